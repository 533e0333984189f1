/*
 * Sends analytics events to the Umeng SDK, plus one debug event to StatsEventSink. initSdk runs
 * once: it records startTime, configures Umeng with an app key and secret read from manifest
 * metadata, and registers a crash client. The event methods build a map from buildBaseParams,
 * which holds device and install identifiers and any stored settings that are present. They add
 * the time elapsed since startTime and a duration capped at 40. sendEvent then merges in
 * withCommonParams and dispatches the event only when AdController holds a context.
 */
package app.analytics.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.ExtraInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.ads.host.launch.AdController;
import app.ads.host.launch.StatReporter;
import app.core.base.common.stats.StatsEventSink;
import ad.manager.core.DeviceUtil;
import ad.manager.core.LogUtils;
import app.crash.CrashReportClient;

public class UmengStats {

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 1);
    /**
     * trackPageView overwrites this with the Wi-Fi SSID when the page name matches one decrypted
     * value. initSdk uses its own local channel and never reads this field.
     */
    private static String channel = "";
    /**
     * Epoch milliseconds, set once in initSdk. buildEventParams measures elapsed time from here.
     */
    private static long startTime;
    /**
     * Set before any setup work, so a second initSdk call returns at once even if the first one
     * failed partway.
     */
    private static boolean initialized;

    public static void trackPageView(String pageName) {
        if (HexDecryptUtils.decrypt(new byte[]{}, 202).equals(pageName)) {
            channel = ExtraInfo.getWifiSsid();
        }
        // A duration of 0 makes buildEventParams derive the duration from StatReporter's start
        // time.
        sendEvent(pageName, buildEventParams(pageName, 0));
    }

    private static HashMap<String, Object> buildEventParams(String eventName, int duration) {
        HashMap<String, Object> data = buildBaseParams(null);
        // Elapsed milliseconds are narrowed to int, and a negative result is clamped to 0.
        int time = (int) (System.currentTimeMillis() - startTime);
        if (time < 0) {
            time = 0;
        }
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 239), time);
        // Zero means "derive it": whole seconds since StatReporter.getStartTime(), so 95,000 ms
        // gives 95.
        if (duration == 0) {
            duration = (int) ((System.currentTimeMillis() - StatReporter.getStartTime()) / 1000);
        }
        // durations above 40 seconds are reported as 40
        if (duration > 40) {
            // The capped branch writes under different keys than the else branch and adds a third
            // marker entry. A duration of 95 yields 40 and "40" plus the marker, while 12 yields
            // 12 and "12" under the other two keys.
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), 40);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 2), "" + 40);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 222));
        } else {
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 247), duration);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 189), "" + duration);
        }
        return data;
    }

    public static void sendEvent(String eventName, Map<String, Object> data) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 112) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 215) + data);
        // Without a context the event is dropped silently, after the log line.
        Context context = AdController.getInstance().getContext();
        if (context != null) {
            if (data != null) {
                // Non-null data gets the common identifiers merged in. Null data is sent as a bare
                // event with no attributes.
                MobclickAgent.onEventObject(context, eventName, withCommonParams(data));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * An explicit duration skips the derivation, but passing 0 still falls back to it.
     */
    public static void trackEventWithDuration(String eventName, int duration) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 144) + eventName);
        sendEvent(eventName, buildEventParams(eventName, duration));
    }

    /**
     * Bypasses Umeng entirely and only takes effect once StatsEventSink.instance has been set. The
     * id is wrapped with one fixed extra entry under a fixed event name.
     */
    public static void trackDebugEvent(String eventId) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 171) + eventId);
        if (StatsEventSink.instance != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), eventId);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 240));
            StatsEventSink.instance.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 205), data);
        }
    }

    /**
     * Adds the same identifiers as buildBaseParams but under its own keys. Caller entries are
     * copied last, so they override any clashing identifier key.
     */
    public static HashMap<String, Object> withCommonParams(Map<String, Object> data) {
        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 172), ExtraInfo.getDeviceId());
        // Optional values are added only when non-empty, so an empty stored setting leaves its key
        // out.
        if (!TextUtils.isEmpty(ExtraInfo.getStoredOrFallback())) {
            baseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), ExtraInfo.getStoredOrFallback());
        }
        if (!TextUtils.isEmpty(ExtraInfo.getStoredSettingC())) {
            baseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), ExtraInfo.getStoredSettingC());
        }
        baseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 51), ExtraInfo.getInstallId());
        if (data != null) {
            for (String key : data.keySet()) {
                baseParams.put(key, data.get(key));
            }
        }
        return baseParams;
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = DeviceUtil.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 209));
        String secret = DeviceUtil.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 238));
        // This local channel is the carrier info and shadows the static field of the same name.
        String channel = ExtraInfo.getCarrierInfo();
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 176) + channel);
        // The 1 is the device-type argument of UMConfigure.init, and the secret from metadata goes
        // in the last position.
        UMConfigure.init(context, appKey, channel, 1, secret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // Page views are not collected automatically in this mode, so pages are reported through
        // the explicit calls in this class.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporter();
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> data) {
        // The caller's entries are applied after the computed ones, so a clashing key replaces the
        // timing or identifier value.
        HashMap<String, Object> params = buildEventParams(eventName, 0);
        if (data != null) {
            params.putAll(data);
        }
        sendEvent(eventName, params);
    }

    /**
     * The caller map holds strings but its values land in an Object map, and they overwrite the
     * identifier entries on a key clash.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> data) {
        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), ExtraInfo.getDeviceId());
        if (!TextUtils.isEmpty(ExtraInfo.getStoredOrFallback())) {
            baseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 162), ExtraInfo.getStoredOrFallback());
        }
        if (!TextUtils.isEmpty(ExtraInfo.getStoredSettingC())) {
            baseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 242), ExtraInfo.getStoredSettingC());
        }
        baseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 194), ExtraInfo.getInstallId());
        if (data != null) {
            for (String key : data.keySet()) {
                baseParams.put(key, data.get(key));
            }
        }
        return baseParams;
    }

    /**
     * Catches any Throwable, such as a missing class or method or a failed invoke, and only logs
     * it, so initSdk still completes.
     */
    private static void initCrashReporter() {
        try {
            CrashReportClient client = new CrashReportClient();
            // registers the crash client through a static method looked up by reflection
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 183));
            // The method is static, which is why the target passed to invoke is null.
            clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 114), ICrashClient.class).invoke(null, client);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 10));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 233) + e);
        }
    }
}
