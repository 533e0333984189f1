package app.analytics.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务关注的事件：列表内的事件回调监听（SettingsHub 查询的记录在隐藏键下，这里不写）
 */
public final class WatchedEventRelay {
    private static final WatchedEventRelay INSTANCE = new WatchedEventRelay();

    private final ArrayList<String> keyList = new ArrayList<>();
    private SettingsHub.EventCallback listener;

    public static WatchedEventRelay getInstance() {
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
        }
        SettingsHub.EventCallback callback = listener;
        if (callback != null) {
            callback.onEvent(event, params);
        }
    }
}
