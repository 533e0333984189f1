/*
 * Scans an array of entries in a JSON payload. For each named entry, it compares the reported
 * frequency with the stored integer limit, ConfigManager's due check and the shared switch map.
 * When all of them pass, it posts a what-0 message carrying the name to ConfigManager's handler
 * after a random delay, then flags the name in the map.
 */
package com.xiaomi.onetrack.storage2;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedSendTask implements Runnable {
    public final JSONObject payload;

    public DelayedSendTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(
                HexDecryptUtils.decrypt(new byte[]{}, 240),
                Base64DecryptUtils.decrypt(new byte[]{}, 71));
        // optJSONArray gives null when the field is missing or is not an array, so nothing is
        // scheduled.
        JSONArray entries = payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                // An element that is not an object gives an empty name; it is logged and then
                // skipped by the emptiness check.
                String name = entry == null
                        ? ""
                        : entry.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 164),
                        Base64DecryptUtils.decrypt(new byte[]{}, 254) + name);
                if (!TextUtils.isEmpty(name)) {
                    // optInt gives 0 for a missing or non-numeric field, and 0 fails the frequency
                    // > 0 test below.
                    int frequency = entry == null
                            ? 0
                            : entry.optInt(HexDecryptUtils.decrypt(new byte[]{}, 167));
                    int limit = CloudConfigStore.getInstance().getIntValue(name);
                    boolean isDue = ConfigManager.isRequestDue(name);
                    // Only a key that is present and mapped to true blocks the entry; a missing
                    // key does not.
                    boolean blocked =
                            ConfigManager.getSwitches().containsKey(name)
                                    && ConfigManager.getSwitches().get(name);
                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{}, 73),
                            Base64DecryptUtils.decrypt(new byte[]{}, 60)
                                    + limit
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 242)
                                    + frequency
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 10)
                                    + isDue
                                    + HexDecryptUtils.decrypt(new byte[]{}, 92)
                                    + blocked);
                    // Both comparisons are strict. With a limit of 3, a frequency of 4 passes and
                    // 3 does not; a frequency of 0 never passes.
                    if (frequency > 0 && frequency > limit && isDue && !blocked) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = name;
                        // random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1800000L);
                        Logger2.debug(
                                HexDecryptUtils.decrypt(new byte[]{}, 173),
                                HexDecryptUtils.decrypt(new byte[]{}, 7)
                                        + delay
                                        + HexDecryptUtils.decrypt(new byte[]{}, 134));
                        ConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Once this flag is set, the blocked test is true for the name on later
                        // runs, so no second message is queued while it stays true.
                        ConfigManager.getSwitches().put(name, true);
                    }
                }
            }
        }
    }
}
