/*
 * Holds one ad position's parameters and the state of its current opening, and reports events to
 * the game over EventBus. Static parameters come from the constructor map; extras set at runtime
 * take precedence when read back through getExtra. begin and prepare reset the per-opening flags;
 * markShown posts a show event once per opening, and result posts at most one result record until
 * the next begin or prepare. Type comparisons elsewhere use ==, which works because the type is
 * interned and the constants are string literals.
 */
package ad.adapter;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import ad.manager.core.LogUtils;
import app.cache.entry.EventPayload;
import app.cache.entry.JsonRecord;

/**
 * 广告位配置（一个广告位）与其事件上报：点击、展示、结果经 EventBus 交给游戏
 */
public class AdConfig {
    private static final String TAG = "AdConfig";

    // 广告位参数的键
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SLOT_ID = "slot_id";
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_MODE = "mode";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_POSITION = "position";
    public static final String KEY_TEMPLATE_TYPE = "template_type";
    public static final String KEY_LAYOUT_TYPE = "layout_type";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_TITLE = "title";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_URL = "url";
    public static final String KEY_TAG = "tag";

    // 广告种类（type 的取值）
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String VIDEO = "video";
    public static final String NATIVE = "native";

    // JsonRecord.count：0 点击，3 结果
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_RESULT = 3;

    public enum EventType {CLOSE, ERROR, CLICK, SHOW_START, SHOW_END}

    /** 原生素材图片的事件 */
    public enum AdImageLoader {IMAGE_TYPE, ERROR_TYPE, LOAD_ERROR}

    /** 未配置广告位的视图关闭时按名字记下的参数 */
    public enum Keys {initialized, closeListener, views}

    /**
     * Outer key is an ad position name and inner key is a Keys value; putParam creates the inner
     * map on first use.
     */
    private static final HashMap<String, HashMap<Keys, String>> namedParams = new HashMap<>();

    public interface ReadyListener {
        void onReady(AdConfig config);
    }

    /**
     * Constructor parameters; an empty map makes getStatus return -1.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * Runtime overrides from putExtra; getExtra reads here before falling back to params.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    /**
     * Free-form event notes keyed by stage, written by putTrack, trackEvent, reportEvent and
     * loadAd.
     */
    private final HashMap<String, String> tracks = new HashMap<>();
    private final String type;
    private boolean loaded;
    private boolean shown;
    private boolean clicked;
    private boolean finished;
    /**
     * Set by result and cleared by prepare; it is what limits each opening to one result record.
     */
    private boolean resultSent;
    private ReadyListener readyListener;
    /**
     * Empty until the first begin.
     */
    private String requestId = "";

    public AdConfig(HashMap<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        String t = this.params.get(KEY_TYPE);
        // 种类取常量本身，BannerManager 以 == 比较
        this.type = t == null ? "" : t.intern();
    }

    public String getName() {
        return getString(KEY_NAME);
    }

    public int getId() {
        return getInt(KEY_ID);
    }

    public int getAdId() {
        return getId();
    }

    public String getType() {
        return type;
    }

    public String getSlotId() {
        return getString(KEY_SLOT_ID);
    }

    public String getPlacementId() {
        return getSlotId();
    }

    public String getSlotKey() {
        return getSlotId();
    }

    public int getOpenType() {
        return getInt(KEY_OPEN_TYPE);
    }

    public String getMode() {
        return getString(KEY_MODE);
    }

    public int getLayoutType() {
        return getInt(KEY_LAYOUT_TYPE);
    }

    public int getTemplateType() {
        return getInt(KEY_TEMPLATE_TYPE);
    }

    public int getAdType() {
        return getInt(KEY_AD_TYPE);
    }

    public String getPosition() {
        return getString(KEY_POSITION);
    }

    public String getUrl() {
        return getString(KEY_URL);
    }

    public String getTag() {
        return getString(KEY_TAG);
    }

    /**
     * Never returns null: a missing key gives "".
     */
    public String getString(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing or non-numeric value gives -1, because "" fails parsing; " 12 " trims to 12.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * 本次打开的请求 id
     */
    public String getRequestId() {
        return requestId;
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getConfigValue(String key) {
        String value = getExtra(key);
        return value == null ? "" : value;
    }

    public void setValue(String key, String value) {
        putExtra(key, value);
    }

    public String getTitle() {
        return getString(KEY_TITLE);
    }

    public String getConfig(String key) {
        return getConfigValue(key);
    }

    public int getIntConfig(String key) {
        try {
            return Integer.parseInt(getConfigValue(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putConfig(String key, String value) {
        putExtra(key, value);
    }

    public String getExtra() {
        return getString(KEY_EXTRA);
    }

    public String getOs() {
        return "android";
    }

    public String getPlatform() {
        return getString(KEY_PLATFORM);
    }

    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * May return null when neither extras nor params has the key; getConfigValue and getStyleJson
     * turn that into "".
     */
    public String getExtra(String key) {
        String value = extras.get(key);
        return value != null ? value : params.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void putTrack(String key, String value) {
        tracks.put(key, value);
    }


    public boolean isLoaded() {
        return loaded;
    }




    /**
     * 广告位的状态：-1 未配置
     */
    public int getStatus() {
        // Returns 1 after markShown in the current opening and 0 otherwise, since begin clears
        // shown.
        return params.isEmpty() ? -1 : (shown ? 1 : 0);
    }

    public String getFlag() {
        return getPosition();
    }

    public String getStyleJson(String key) {
        String value = getExtra(key);
        return value == null ? "" : value;
    }

    public void reportStatus(String stage, String detail) {
        fail(stage, "", detail);
    }

    /**
     * 广告位参数拼出的地址：url 后接该键的值
     */
    public String buildUrl(String key) {
        // Missing parts become "": a url of "a/" and a key value of "b" give "a/b".
        return getUrl() + getString(key);
    }

    public void trackEvent(String stage, String detail, String code, String message) {
        putTrack(stage, detail + " " + code + " " + message);
    }

    /**
     * 原生广告视图关闭：本次展示结束，原生广告另告诉游戏
     */
    public void save() {
        // onDismiss runs first, so a shown native ad has its result sent before event 21 tells the
        // game it closed.
        putTrack("closed", String.valueOf(System.currentTimeMillis()));
        onDismiss();
        if (NATIVE == type) {
            EventBus.getDefault().post(new EventPayload(21, getName()));
        }
    }

    /**
     * 素材已填充：准备好被展示
     */
    public void load() {
        markLoaded();
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    /**
     * 新的一次打开：清除上次展示的状态
     */
    public void begin() {
        // The name plus the current milliseconds, so each opening of the same position gets a
        // different id.
        requestId = getName() + "-" + System.currentTimeMillis();
        shown = false;
        clicked = false;
        prepare();
    }

    /**
     * 素材就要展示：本次展示的结果尚未发出
     */
    public void prepare() {
        finished = false;
        resultSent = false;
    }

    /**
     * Clears both the other config's listener and this one; passing this or null clears only this
     * one.
     */
    public void detach(AdConfig config) {
        if (config != null && config != this) {
            config.readyListener = null;
        }
        readyListener = null;
    }

    // ---------- 加载 ----------

    public void markLoaded() {
        loaded = true;
    }

    public void onLoaded() {
        markLoaded();
    }

    /**
     * The listener is cleared before it is called, so it fires once; a listener set from inside
     * the callback is kept.
     */
    public void onReady() {
        loaded = true;
        ReadyListener listener = readyListener;
        readyListener = null;
        if (listener != null) {
            listener.onReady(this);
        }
    }

    /**
     * Clears the listener so a later onReady for a failed load does not call it; the failure goes
     * out as result status 1.
     */
    public void onLoadError(String stage, String detail, String code, String message) {
        loaded = false;
        readyListener = null;
        fail(stage, code, message);
    }

    // ---------- 展示与点击 ----------

    public void markShown() {
        // Guarded by shown, so repeated show callbacks post event 20 once per opening. loaded is
        // cleared because an ad that has been shown is used up, and isAdReady then reports a video
        // as not ready.
        if (!shown) {
            shown = true;
            loaded = false;
            EventBus.getDefault().post(new EventPayload(20, true, getName()));
            CloseListener.getDefaultManager().notifyShown(this);
        }
    }

    public void onShow() {
        markShown();
    }

    public void onShowStart() {
        markShown();
    }

    public void onShowEnd() {
    }

    /**
     * Not guarded: every click posts a click record (status 0, count EVENT_CLICK) and notifies the
     * CloseListener manager.
     */
    public void markClicked() {
        clicked = true;
        post(0, EVENT_CLICK, "");
        CloseListener.getDefaultManager().notifyClicked(this);
    }

    public void onClick() {
        markClicked();
    }

    // ---------- 结果 ----------

    /**
     * 广告正常结束（激励视频：已发放奖励）
     */
    public void onSuccess() {
        result(0, "");
    }

    /**
     * 已展示完毕
     */
    public void onShown() {
        result(0, "");
    }

    public void markFinished() {
        finished = true;
    }

    public void onFinish() {
        markFinished();
    }

    public void onDismiss() {
        // A success result is sent only when the ad was shown, so dismissing an unshown ad reports
        // nothing to the game; if a result was already sent, result ignores this one.
        if (shown) {
            result(0, "");
        }
        finished = true;
        CloseListener.getDefaultManager().notifyDismissed(this);
    }

    public void close() {
        onDismiss();
    }

    public boolean isVideoAd() {
        return VIDEO == type;
    }

    /**
     * 素材绑定到视图时记下的事件
     */
    public void loadAd(String key, String value) {
        putTrack(key, value);
    }

    /**
     * 素材已绑定到视图并显示
     */
    public void refresh() {
        markShown();
    }

    public void reset() {
        extras.clear();
        tracks.clear();
    }

    public void release() {
        readyListener = null;
    }

    public void destroy() {
        loaded = false;
        readyListener = null;
    }

    public void onShowError(String stage, String detail, String code, String message) {
        fail(stage, code, message);
    }

    public void reportError(String stage, String detail, String code, String message) {
        fail(stage, code, message);
    }

    public void logSummary(String stage, String detail, String code, String message) {
        fail(stage, code, message);
    }

    public void reportError(String code, String message) {
        fail("", code, message);
    }

    public void reportEvent(String stage, String detail, String code, String message) {
        putTrack(stage, detail + " " + code + " " + message);
    }

    public void onError(String code, String message) {
        fail("", code, message);
    }

    private void fail(String stage, String code, String message) {
        // The note is the message alone when code is empty, else code and message: code "404" with
        // "no fill" gives "404 no fill", sent with status 1.
        LogUtils.debug(TAG, getName() + " " + stage + " " + code + " " + message);
        result(1, TextUtils.isEmpty(code) ? message : code + " " + message);
    }

    private void result(int status, String note) {
        // Only the first result after begin or prepare is posted: onSuccess followed by onDismiss
        // sends one success, and an error after that is dropped.
        if (resultSent) {
            return;
        }
        resultSent = true;
        finished = true;
        post(status, EVENT_RESULT, note);
    }

    private void post(int status, int count, String note) {
        // getType is passed twice and getId is sent as text, so a position without an id is sent
        // as "-1".
        EventBus.getDefault().post(new JsonRecord(getName(), String.valueOf(getId()), getType(), getSlotId(),
                getUrl(), note == null ? "" : note, getPosition(), getType(), status, count));
    }

    public static void reportEvent(String tag, EventType event, String slotId) {
        LogUtils.debug(TAG, tag + " " + event + " " + slotId);
    }

    public static void reportEvent(String tag, AdImageLoader event, String slotId) {
        LogUtils.debug(TAG, tag + " " + event + " " + slotId);
    }

    public static void trackEvent(String tag, AdImageLoader event, int id) {
        LogUtils.debug(TAG, tag + " " + event + " " + id);
    }

    public static void putParam(String name, Keys key, String value) {
        // The inner map for a name is created on first use and then updated in place.
        HashMap<Keys, String> map = namedParams.get(name);
        if (map == null) {
            map = new HashMap<>();
            namedParams.put(name, map);
        }
        map.put(key, value);
    }


    @Override
    public String toString() {
        return getName() + "#" + getId() + "(" + type + ")";
    }
}
