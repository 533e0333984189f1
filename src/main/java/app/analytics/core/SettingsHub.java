/*
 * Lazily created singleton that hands events, key lists and a callback to WatchedEventRelay, and
 * reads PreferenceStore values. Each getter builds its key by appending the caller's key to a
 * decrypted prefix, so the same key can hold separate values per getter.
 */
package app.analytics.core;

import ad.manager.core.PreferenceStore;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsHub {
    public static SettingsHub getInstance() {

        // Creates the instance on first call, with no locking.
        if(instance==null){
            instance = new SettingsHub();
        }
        return instance;
    }
    /**
     * Public, so code can also set or replace the instance directly.
     */
    public static SettingsHub instance;
    /**
     * Not used here; registerListener passes an implementation on to the relay.
     */
    public interface EventCallback {
        void onEvent(String event, HashMap<String, String> params);
    }

    public void onEvent(String event, HashMap<String, String> params) {
        WatchedEventRelay.getInstance().track(event, params);
    }

    public void onEventList(ArrayList<String> keys) {
        WatchedEventRelay.getInstance().setKeyList(keys);
    }

    public boolean getBoolean(String key) {
        return PreferenceStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 188)+key, false);
    }

    public long getLong(String key){
        // Returns -1 when nothing is stored under the prefixed key.
        return PreferenceStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 108)+key,-1);

    }
    public int getInt(String key) {

        // getInt and getIntByKey differ only in the decrypted prefix; both default to 0.
        return PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 173)+key,0);
    }
    public int getIntByKey(String key) {

        return PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123)+key,0);
    }

    public void registerListener(EventCallback eventCallback) {
        WatchedEventRelay.getInstance().setListener(eventCallback);
    }
}
