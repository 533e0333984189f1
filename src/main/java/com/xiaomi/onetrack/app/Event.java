/*
 * Holds one analytics event as a plain object and builds the JSON payloads that carry an event
 * together with device, app and configuration data. Event instances come from the public setters
 * or from Builder, whose static getters feed the private constructor; isValid then checks the
 * required fields. The static build methods are separate from the instance fields: each fills a
 * new JSONObject under the key names in EventKeys. buildEvent passes an empty plugin id to
 * buildEventWithPluginId. buildEventFromRequest takes the name, time, app id, channel and plugin
 * details from an EventRequest. In both build paths, an internal event leaves out the
 * device-identifier and plugin block.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.ExtraProvider;
import com.xiaomi.onetrack.util.HashUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private static final String TAG = null;

    /**
     * 未发送
     */
    public static final int STATUS_IDLE = 0;

    /**
     * 发送中
     */
    public static final int STATUS_SENDING = 1;

    /**
     * 发送成功
     */
    public static final int STATUS_SENT = 2;

    /**
     * Set through setTimestamp or the Builder. isValid does not check it, and the static build
     * methods never read it.
     */
    private long timestamp;
    // 事件名称
    private String eventName;
    // 本应用包名
    private String packageName;
    // 事件分类
    private String category;
    // 事件类型
    private int type;
    // 事件内容
    private JSONObject extraParams;
    // 创建事件的时间戳
    private long createTime;
    // 发出事件的 SDK
    private String sdk;


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * 检查实例是否合法
     */
    public boolean isValid() {
        // Returns true only when extraParams is present and has both required keys, and eventName
        // and packageName are non-empty. category, type, the two times and sdk are never checked.
        // Any exception thrown during the checks is logged and counts as invalid.
        try {
            if (extraParams == null
                    || !extraParams.has(Base64DecryptUtils.decrypt(new byte[]{}, 90))
                    || !extraParams.has(HexDecryptUtils.decrypt(new byte[]{}, 129))
                    || TextUtils.isEmpty(eventName)
                    || TextUtils.isEmpty(packageName)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    HexDecryptUtils.decrypt(new byte[]{}, 239), e);
            return false;
        }
    }

    /**
     * Leaves every field at its default, null or 0. An Event made this way fails isValid until
     * extraParams, eventName and packageName are all set.
     */
    public Event() {

    }


    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Copies each builder value through Builder's static getters. sdk is not one of them, so a
     * built Event has a null sdk until setSdk is called.
     */
    private Event(Builder builder) {
        timestamp = Builder.getTimestamp(builder);
        eventName = Builder.getEventName(builder);
        packageName = Builder.getPackageName(builder);
        category = Builder.getCategory(builder);
        type = Builder.getType(builder);
        extraParams = Builder.getExtraParams(builder);
        createTime = Builder.getCreateTime(builder);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Holds the JSON key names used by both build methods, each worked out once when the class is
     * loaded. The fields are public, static and not final, so reassigning one changes that key in
     * every event built afterwards.
     */
    public static class EventKeys {
        public static String eventNameKey = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        public static String imeiKey = Base64DecryptUtils.decrypt(new byte[]{}, 234);
        public static String oaidKey = HexDecryptUtils.decrypt(new byte[]{}, 169);
        public static String appVersionKey = Base64DecryptUtils.decrypt(new byte[]{}, 29);
        public static String recommendedDeviceIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        public static String macKey = HexDecryptUtils.decrypt(new byte[]{}, 243);
        public static String packageNameKey = HexDecryptUtils.decrypt(new byte[]{}, 224);
        public static String modelKey = HexDecryptUtils.decrypt(new byte[]{}, 58);
        public static String brandKey = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        public static String sdkVersionKey = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        public static String osVersionKey = Base64DecryptUtils.decrypt(new byte[]{}, 193);
        public static String regionKey = HexDecryptUtils.decrypt(new byte[]{}, 169);
        public static String countryKey = HexDecryptUtils.decrypt(new byte[]{}, 44);
        public static String appIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        public static String sessionIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        public static String processNameKey = HexDecryptUtils.decrypt(new byte[]{}, 199);
        public static String channelKey = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        public static String eventTimeKey = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        public static String miuiKey = HexDecryptUtils.decrypt(new byte[]{}, 175);
        public static String networkTypeKey = HexDecryptUtils.decrypt(new byte[]{}, 154);
        public static String localeKey = HexDecryptUtils.decrypt(new byte[]{}, 13);
        public static String pluginIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        public static String sdkTagKey = Base64DecryptUtils.decrypt(new byte[]{}, 5);
        public static String pluginNameKey = HexDecryptUtils.decrypt(new byte[]{}, 249);
        public static String pluginVersionKey = Base64DecryptUtils.decrypt(new byte[]{}, 88);
        public static String debugKey = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        public static String modeKey = HexDecryptUtils.decrypt(new byte[]{}, 186);
        public static String networkStatusKey = HexDecryptUtils.decrypt(new byte[]{}, 98);
        public static String debugEnabledKey = HexDecryptUtils.decrypt(new byte[]{}, 143);
        public static String extraKey = HexDecryptUtils.decrypt(new byte[]{}, 66);
        public static String userAgentKey = HexDecryptUtils.decrypt(new byte[]{}, 216);
        public static String isAdEventKey = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        public static String isInternalKey = HexDecryptUtils.decrypt(new byte[]{}, 177);
        public static String abTestKey = Base64DecryptUtils.decrypt(new byte[]{}, 124);
        public static String requestIdKey = HexDecryptUtils.decrypt(new byte[]{}, 183);
    }

    /**
     * 创建Event，不指定插件id
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook, ExtraProvider extraProvider, boolean isInternal, boolean isAdEvent)
            throws JSONException {
        // The empty plugin id makes putPluginId fall back to configuration.getPluginId().
        return buildEventWithPluginId(eventName, configuration, iEventHook, "", extraProvider, isInternal,
                isAdEvent);
    }

    /**
     * 创建Event
     *
     * @param pluginId 插件id
     */
    public static JSONObject buildEventWithPluginId(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook, String pluginId, ExtraProvider extraProvider, boolean isInternal, boolean isAdEvent)
            throws JSONException {
        // Each call builds a new JSONObject and puts keys in order. A later put with the same key
        // replaces the earlier value.
        JSONObject eventJSON = new JSONObject();
        Context context = AppContext.getContext();

        eventJSON.put(EventKeys.eventNameKey, eventName);

        // An internal event skips this whole block: no IMEI, OAID or recommended device id, no
        // package name, plugin id or plugin name/version, and no debug flag.
        if (!isInternal) {

            // 海外包取recommendedDeviceID
            if (SystemInfoUtils.isAvailable() ? SystemInfoUtils.isInternational() : configuration.isInternational()) {
                // The international test uses SystemInfoUtils when it reports itself available and
                // otherwise uses the configuration. On that path the recommended device id is
                // added only when a hook is given, the hook marks this event name as a recommend
                // event, and the id is non-empty. Otherwise no device id is sent at all.
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String recommendedDeviceId = DeviceUtil.getRecommendedDeviceId(context);
                    if (!TextUtils.isEmpty(recommendedDeviceId)) {
                        eventJSON.put(EventKeys.recommendedDeviceIdKey, recommendedDeviceId);
                    }
                }

            } else {
                // The domestic path adds both IMEI and OAID with no emptiness check. With
                // org.json, a null value removes the key, so a missing id just leaves that key
                // out.
                String imei = DeviceUtil.getImei(context);
                eventJSON.put(EventKeys.imeiKey, imei);
                eventJSON.put(EventKeys.oaidKey, OaidProvider.getInstance().getOaid(context));
            }
            eventJSON.put(EventKeys.packageNameKey, SessionManager.getInstance().getPackageName());

            // An explicit pluginId wins over the configured one. Plugin name and version come from
            // OneTrackPrefs and are added only when both are non-empty.
            putPluginId(eventJSON, configuration, pluginId);
            putPackageInfo(eventJSON, context);

            eventJSON.put(EventKeys.debugKey, SystemInfoUtils.getDebugFlag());
        }

        // From here on, fields are added for every event, internal or not. The event time below is
        // the moment of building, not a time supplied by the caller.
        eventJSON.put(EventKeys.modelKey, DeviceUtil.getModel());
        eventJSON.put(EventKeys.brandKey, DeviceUtil.getBrand());
        eventJSON.put(EventKeys.sdkVersionKey, HexDecryptUtils.decrypt(new byte[]{}, 16));
        eventJSON.put(EventKeys.osVersionKey, SystemInfoUtils.getOsVersion());
        eventJSON.put(EventKeys.regionKey, SystemInfoUtils.getRegion());
        eventJSON.put(EventKeys.countryKey, SystemInfoUtils.getCountry());
        eventJSON.put(EventKeys.sessionIdKey, AppContext.getSessionId());
        eventJSON.put(EventKeys.eventTimeKey, System.currentTimeMillis());
        eventJSON.put(EventKeys.miuiKey, SystemInfoUtils.getMiuiVersion());
        eventJSON.put(EventKeys.networkTypeKey, NetworkUtils.getNetType(context).toString());
        eventJSON.put(EventKeys.localeKey, SystemInfoUtils.getLocale());
        eventJSON.put(EventKeys.sdkTagKey, HexDecryptUtils.decrypt(new byte[]{}, 134));

        // Ad events put the configuration's ad app id under the normal app-id key. The separate
        // isAdEvent flag, added next, lets a receiver tell the two apart.
        if (isAdEvent) {
            eventJSON.put(EventKeys.appIdKey, configuration.getAdEventAppId());
        } else {
            eventJSON.put(EventKeys.appIdKey, configuration.getAppId());
        }

        eventJSON.put(EventKeys.isAdEventKey, isAdEvent);
        eventJSON.put(EventKeys.processNameKey, AppContext.getProcessName());
        // A null or empty channel in the configuration is replaced by a fixed default string.
        String channel = TextUtils.isEmpty(configuration.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 71) : configuration.getChannel();
        eventJSON.put(EventKeys.channelKey, channel);

        // A null mode falls back to OneTrack.Mode.APP, so getType() is never called on null.
        OneTrack.Mode mode = (configuration.getMode() != null) ? configuration.getMode() : OneTrack.Mode.APP;
        String modeStr = mode.getType();
        eventJSON.put(EventKeys.modeKey, modeStr);

        // The stored network state is sent as its HashUtil.digest value, not as raw text.
        String netStatus = HashUtil.digest(OneTrackPrefs.getNetworkState());
        eventJSON.put(EventKeys.networkStatusKey, netStatus);
        // The debug-enabled key is present only when Logger2.debugMode is on. When it is off the
        // key is missing, not false.
        if (Logger2.debugMode) {
            eventJSON.put(EventKeys.debugEnabledKey, true);
        }

        // extraProvider is dereferenced without a check, so callers must pass a non-null provider.
        eventJSON.put(EventKeys.extraKey, extraProvider.getExtra());
        eventJSON.put(EventKeys.userAgentKey, DeviceUtil.getUserAgent());
        eventJSON.put(EventKeys.isInternalKey, isInternal);

        return eventJSON;
    }

    /**
     * 根据EventRequest创建Event
     */
    public static JSONObject buildEventFromRequest(EventRequest eventRequest, Configuration configuration, OneTrack.IEventHook iEventHook, ExtraProvider extraProvider, boolean isInternal, boolean isAdEvent)
            throws JSONException {
        // Follows buildEventWithPluginId step for step, with these differences. The event name,
        // event time, app id, channel and plugin name/version come from the request instead of the
        // clock, the configuration or OneTrackPrefs. A request id is also added at the end.
        JSONObject eventJSON = new JSONObject();
        Context context = AppContext.getContext();

        eventJSON.put(EventKeys.eventNameKey, eventRequest.getEventName());

        if (!isInternal) {
            // 海外包取recommendedDeviceID
            if (SystemInfoUtils.isAvailable() ? SystemInfoUtils.isInternational() : configuration.isInternational()) {
                if (iEventHook != null && iEventHook.isRecommendEvent(eventRequest.getEventName())) {
                    String recommendedDeviceId = DeviceUtil.getRecommendedDeviceId(context);
                    if (!TextUtils.isEmpty(recommendedDeviceId)) {
                        eventJSON.put(EventKeys.recommendedDeviceIdKey, recommendedDeviceId);
                    }
                }
            } else { // 取oaid
                String imei = DeviceUtil.getImei(context);
                eventJSON.put(EventKeys.imeiKey, imei);
                eventJSON.put(EventKeys.oaidKey, OaidProvider.getInstance().getOaid(context));
            }
            eventJSON.put(EventKeys.packageNameKey, SessionManager.getInstance().getPackageName());
            // The plugin id always comes from the configuration here; this path has no per-call
            // override.
            eventJSON.put(EventKeys.pluginIdKey, configuration.getPluginId());

            // The request's plugin name and version are added only when both are non-empty, the
            // same rule putPackageInfo applies to the stored values.
            if (!TextUtils.isEmpty(eventRequest.getPluginName()) && !TextUtils.isEmpty(eventRequest.getPluginVersion())) {
                eventJSON.put(EventKeys.pluginNameKey, eventRequest.getPluginName());
                eventJSON.put(EventKeys.pluginVersionKey, eventRequest.getPluginVersion());
            }

            eventJSON.put(EventKeys.debugKey, SystemInfoUtils.getDebugFlag());
        }

        eventJSON.put(EventKeys.isAdEventKey, isAdEvent);
        eventJSON.put(EventKeys.modelKey, DeviceUtil.getModel());
        eventJSON.put(EventKeys.brandKey, DeviceUtil.getBrand());
        eventJSON.put(EventKeys.sdkVersionKey, HexDecryptUtils.decrypt(new byte[]{}, 32));
        eventJSON.put(EventKeys.osVersionKey, SystemInfoUtils.getOsVersion());
        eventJSON.put(EventKeys.regionKey, SystemInfoUtils.getRegion());
        eventJSON.put(EventKeys.countryKey, SystemInfoUtils.getCountry());
        eventJSON.put(EventKeys.sessionIdKey, AppContext.getSessionId());
        // The request's own event time is used, so a queued request keeps the time it was made
        // rather than the time it is built.
        eventJSON.put(EventKeys.eventTimeKey, eventRequest.getEventTime());
        eventJSON.put(EventKeys.miuiKey, SystemInfoUtils.getMiuiVersion());
        eventJSON.put(EventKeys.networkTypeKey, NetworkUtils.getNetType(context).toString());
        eventJSON.put(EventKeys.localeKey, SystemInfoUtils.getLocale());
        eventJSON.put(EventKeys.sdkTagKey, HexDecryptUtils.decrypt(new byte[]{}, 201));
        // The app id comes from the request whether or not isAdEvent is set. The configuration's
        // ad app id is not used on this path.
        eventJSON.put(EventKeys.appIdKey, eventRequest.getAppId());
        eventJSON.put(EventKeys.processNameKey, AppContext.getProcessName());

        // A null or empty request channel falls back to a fixed default string.
        String channel = TextUtils.isEmpty(eventRequest.getChannel()) ? Base64DecryptUtils.decrypt(new byte[]{}, 193) : eventRequest.getChannel();
        eventJSON.put(EventKeys.channelKey, channel);

        OneTrack.Mode mode = (configuration.getMode() != null) ? configuration.getMode() : OneTrack.Mode.APP;
        String modeStr = mode.getType();
        eventJSON.put(EventKeys.modeKey, modeStr);

        String netStatus = HashUtil.digest(OneTrackPrefs.getNetworkState());
        eventJSON.put(EventKeys.networkStatusKey, netStatus);
        if (Logger2.debugMode) {
            eventJSON.put(EventKeys.debugEnabledKey, true);
        }

        // As in the other builder, extraProvider must be non-null.
        eventJSON.put(EventKeys.extraKey, extraProvider.getExtra());
        eventJSON.put(EventKeys.userAgentKey, DeviceUtil.getUserAgent());
        eventJSON.put(EventKeys.isInternalKey, isInternal);
        // The request id written here is a constant string, the same for every call.
        eventJSON.put(EventKeys.requestIdKey, HexDecryptUtils.decrypt(new byte[]{}, 67));

        return eventJSON;
    }

    /**
     * Reads the plugin name and version from OneTrackPrefs. If either is empty, neither key is
     * written.
     */
    private static void putPackageInfo(JSONObject eventJSON, Context context) throws JSONException {
        if (!TextUtils.isEmpty(OneTrackPrefs.getPluginName()) && !TextUtils.isEmpty(OneTrackPrefs.getPluginVersion())) {
            eventJSON.put(EventKeys.pluginNameKey, OneTrackPrefs.getPluginName());
            eventJSON.put(EventKeys.pluginVersionKey, OneTrackPrefs.getPluginVersion());
        }
    }

    /**
     * The plugin-id key is always written: the given id when it is non-empty, otherwise the
     * configured one, even if that is null or empty.
     */
    private static void putPluginId(JSONObject eventJSON, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJSON.put(EventKeys.pluginIdKey, pluginId);
        } else {
            eventJSON.put(EventKeys.pluginIdKey, configuration.getPluginId());
        }
    }

    /**
     * Each setter returns the same builder, so calls can be chained. Each build() call makes a new
     * Event from the builder's current values, so one builder can produce several events. Fields
     * never set keep their defaults.
     */
    public static class Builder {

        private long timestamp;
        private String eventName;
        private String packageName;
        private String category;
        private int type;
        private JSONObject extraParams;
        private long createTime;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setExtraParams(JSONObject extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Event build() {
            return new Event(this);
        }

        /**
         * These static getters take the builder as an argument and exist for Event's private
         * constructor, which reads every field except sdk through them.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static JSONObject getExtraParams(Builder builder) {
            return builder.extraParams;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }
    }
}
