package app.analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.manager.core.PreferenceStore;

/**
 * 业务关注的事件：记录是否触发过、最近触发时间与次数（由 SettingsHub 查询），并回调监听
 */
public final class EventTracker2 {
    private static final EventTracker2 INSTANCE = new EventTracker2();

    private final ArrayList<String> keyList = new ArrayList<>();
    private SettingsHub.EventCallback listener;

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public synchronized void setKeyList(ArrayList<String> keys) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (key != null && !keyList.contains(key)) {
                keyList.add(key);
            }
        }
    }

    public void setListener(SettingsHub.EventCallback eventCallback) {
        listener = eventCallback;
    }

    public void track(String event, HashMap<String, String> params) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            if (!keyList.contains(event)) {
                return;
            }
            // the same keys SettingsHub reads
            PreferenceStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 188) + event, true);
            PreferenceStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 108) + event, System.currentTimeMillis());
            String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 173) + event;
            PreferenceStore.putInt(countKey, PreferenceStore.getInt(countKey, 0) + 1);
        }
        SettingsHub.EventCallback callback = listener;
        if (callback != null) {
            callback.onEvent(event, params);
        }
    }
}
