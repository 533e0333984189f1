/*
 * Sends analytics events to AnalyticsTracker and runs POST requests in the background. reportLevel
 * keeps the highest level reached and the time of the first report in static fields, so each level
 * is reported at most once per process and only in rising order. report, reportKeyValue and
 * reportEvent all end in sendEvent. fetchRemote queues a RemoteFetchRunnable on ExecutorManager,
 * which passes the response body, or an empty string on a status other than 200, to a Callback2.
 */
package app.ads.host.launch;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.AnalyticsTracker;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import ad.manager.core.LogUtils;
import ad.manager.core.PreferenceStore;
import ad.manager.core.SessionCounter;
import app.net.HttpClient;
import app.net.HttpResult;
import app.task.ExecutorManager;

public final class StatReporter {
    /**
     * -1 means no level has been reported yet, so any level of 0 or more passes the check in
     * reportLevel.
     */
    public static int level = -1;
    public static long startTimeMillis = 0;

    public StatReporter() {
    }

    public static void reportEvent(String event) {
        reportKeyValue(event, event);
    }

    public static void reportLevel(final int lev) {
        // Repeated or lower levels are dropped. With level 2 stored, reportLevel(2) and
        // reportLevel(1) return at once, while reportLevel(3) continues.
        if (lev <= level) {
            return;
        }
        level = lev;
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
        String event = "";
        // Only levels 1 to 3 choose an event name. Any other level still updates level and the
        // start time but leaves event blank, so nothing is sent.
        switch (level) {
            case 1:
                event = HexDecryptUtils.decrypt(new byte[]{}, 42);
                break;
            case 2:
                event = HexDecryptUtils.decrypt(new byte[]{}, 7);
                break;
            case 3:
                event = HexDecryptUtils.decrypt(new byte[]{}, 75);
                break;
        }
        if (event.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 96), Build.CPU_ABI);
            long stayTime = System.currentTimeMillis() - startTimeMillis;
            // This is 600000 ms. For example, 12345 ms elapsed becomes 12300, 700000 becomes
            // 600000, and a negative time (clock set back) becomes -1.
            long minutes = 60 * 1000 * 10;
            // capped at ten minutes, otherwise rounded down to 100 ms
            stayTime = stayTime > minutes ? minutes : stayTime < 0 ? -1 : stayTime / 100 * 100;
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 46), stayTime + "");
            // For one event, a second, separately named event is sent with the same params before
            // the main event.
            if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                report(Base64DecryptUtils.decrypt(new byte[]{}, 249), params);
            }
            report(event, params);
            if (TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                // sent only once, the stored flag is set afterwards
                if (PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 114), 0) == 0) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), SessionCounter.getInstance().getActiveSeconds() + "");
                    PreferenceStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 116), 1);
                    report(HexDecryptUtils.decrypt(new byte[]{}, 226), params2);
                }
            }
        }
    }

    public static long getStartTime() {
        return startTimeMillis;
    }

    public static void report(final String event, final Map<String, String> params) {
        sendEvent(event, params, false);
    }

    /**
     * Uses the key as both the event name and the only parameter name. reportEvent also passes the
     * same string as the value, so reportEvent(x) sends event x with params {x: x}.
     */
    public static void reportKeyValue(final String key, final String value) {
        Map<String, String> params = new ArrayMap<>(1);
        params.put(key, value);
        report(key, params);
    }

    public static void sendEvent(String event, Map<String, String> params, boolean value) {
        // Copies the entries into a new HashMap, so null params send the event with an empty map
        // instead of failing.
        HashMap publicParams = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                publicParams.put(key, params.get(key));
            }
        }

        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 196) + event);
        AnalyticsTracker.trackEventWithObjectMap(event, publicParams);

    }

    public static void fetchRemote(String url, Callback2 callback) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 208) + url);
        // Returns at once. The request and the callback run on an executor thread, so callers must
        // not assume the callback runs on their own thread.
        ExecutorManager.getInstance().execute(new RemoteFetchRunnable(url, callback));
    }

    private static class RemoteFetchRunnable implements Runnable {

        private String host;
        private Callback2 callback;

        RemoteFetchRunnable(String url, Callback2 callback2) {
            host = url;
            callback = callback2;
        }

        @Override
        public void run() {
            HttpClient client = new HttpClient();
            String _r = "";
            HttpResult result = client.postForm(host, _r);
            if (result.getCode() == 200) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 233) + result.getBody());
                if (callback != null) {
                    callback.onResult(result.getBody());
                }
            } else {
                if (callback != null) {
                    callback.onResult("");
                }
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 224));
            }
        }
    }

    public interface Callback2 {
        public void onResult(String result);
    }
}
