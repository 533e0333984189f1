/*
 * Keeps the table of ad positions and sends the game's open, close, load and query calls by name
 * to the agents of the current AdPlatformAdapter. Positions come from loadConfigs or addConfig and
 * are keyed by name; each position's type picks the agent by reference comparison against the
 * AdConfig constants. openAd checks the source, the hide flag and the daily video limit before
 * starting an opening; every refusal after the position is found still calls begin and then an
 * error method, so the game receives a failure result for that opening. Containers, fee data and
 * the top Activity are resolved through AdController.
 */
package ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.manager.core.LogUtils;
import ad.sdk.core.adapter.AdPlatformAdapter;
import app.ads.host.launch.AdController;
import app.ads.report.AdReporter;
import app.core.util.util.settings.SettingsFacade;

/**
 * 广告管理：广告位表，按广告位名打开 / 关闭 / 查询，交给广告平台适配器（AdPlatformAdapter）的各类代理
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /** The app's ad positions (a JSON array for loadConfigs), read at application start. */
    public static final String POSITIONS_ASSET = "ad_positions.json";
    /** Setting (sdk_settings.properties): rewarded videos that may be opened a day; unset or -1: no limit. */
    public static final String KEY_VIDEO_LIMIT = "video_limit";
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Insertion ordered, so getConfigNames, checkAds and getConfigById follow load order;
     * re-adding a name replaces the config but keeps its original position.
     */
    private final Map<String, AdConfig> configs = new LinkedHashMap<>();
    /**
     * Native ad material stored by position name; the generic getters cast to whatever type the
     * caller expects.
     */
    private final Map<String, Object> feeInfos = new HashMap<>();
    /**
     * One bottom container per tag, reused by createView while it is still attached to the current
     * content view.
     */
    private final Map<String, ViewGroup> containers = new HashMap<>();
    private AdPlatformAdapter source;
    /**
     * 1 hides every type except video; any other value allows ads.
     */
    private int hideAdFlag;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // ---------- 平台与广告位 ----------

    public void setAdSource(AdPlatformAdapter source) {
        this.source = source;
    }

    public AdPlatformAdapter getAdSource() {
        return source;
    }

    public void addConfig(AdConfig config) {
        // Unnamed configs are dropped because the name is the map key.
        if (config != null && !TextUtils.isEmpty(config.getName())) {
            configs.put(config.getName(), config);
        }
    }

    /**
     * 广告位表：JSON 数组，每项一个广告位，键为 AdConfig.KEY_* 与素材键
     */
    public int loadConfigs(String json) {
        // Returns how many named items were added; non-object items and items without a name are
        // skipped, and a duplicate name is counted again while replacing the earlier entry. Values
        // are read with optString, so numbers become text. A JSONException can only come from
        // parsing the array, which gives 0.
        int count = 0;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, item.optString(key));
                }
                AdConfig config = new AdConfig(params);
                if (!TextUtils.isEmpty(config.getName())) {
                    addConfig(config);
                    checkAd(config);
                    count++;
                }
            }
        } catch (JSONException e) {
            LogUtils.debugWithThrowable(TAG, "bad ad config", e);
        }
        return count;
    }

    /**
     * 交给平台的 checkAD 预加载（激励视频未加载时加载）；加载要当前 Activity，没有时等 Activity 建立后再查
     */
    private void checkAd(AdConfig config) {
        // Preloading needs a foreground Activity; with none, nothing is loaded until checkAds is
        // called again.
        if (source != null && AdController.getInstance().getTopActivity() != null) {
            source.checkAD(config);
        }
    }

    public void checkAds() {
        // Loops over a copy, so configs changing during a checkAD call does not break the
        // iteration.
        for (AdConfig config : new ArrayList<>(configs.values())) {
            checkAd(config);
        }
    }

    public List<String> getConfigNames() {
        return new ArrayList<>(configs.keySet());
    }

    public AdConfig getConfig(String name) {
        return name == null ? null : configs.get(name);
    }

    /**
     * First match in load order; positions without an id parse as -1, so getConfigById(-1) returns
     * the first of them.
     */
    public AdConfig getConfigById(int id) {
        for (AdConfig config : configs.values()) {
            if (config.getId() == id) {
                return config;
            }
        }
        return null;
    }

    /**
     * 名称列表（以逗号分隔）中的广告位
     */
    public List<AdConfig> findConfigs(String names) {
        List<AdConfig> list = new ArrayList<>();
        if (TextUtils.isEmpty(names)) {
            return list;
        }
        // "a, b,,c" gives a, b and c in that order; an empty piece or an unknown name is skipped.
        for (String name : names.split(",")) {
            AdConfig config = configs.get(name.trim());
            if (config != null) {
                list.add(config);
            }
        }
        return list;
    }

    public ActivityProvider getTracker(AdConfig config) {
        return new ActivityProvider(AdController.getInstance().getTopActivity(), config);
    }

    // ---------- 原生广告素材 ----------

    public void putFeeInfo(AdConfig config, Object data) {
        feeInfos.put(config.getName(), data);
    }


    @SuppressWarnings("unchecked")
    public <T> T getFeeInfo(AdConfig config) {
        return config == null ? null : (T) feeInfos.get(config.getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T getFeeInfoByName(String name) {
        return (T) feeInfos.get(name);
    }

    // ---------- 容器 ----------

    public ViewGroup getContainer(String tag) {
        // The tag is ignored; every tag maps to the top Activity's content view.
        Activity activity = AdController.getInstance().getTopActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public ViewGroup findContainer(String tag) {
        return getContainer(tag);
    }

    /**
     * 当前 Activity 上一个贴底的广告容器（每个 tag 一个）
     */
    public ViewGroup createView(String tag) {
        // A cached frame attached to another screen's content is not reused; a new bottom-aligned
        // frame is added to the current screen and replaces the map entry.
        ViewGroup content = getContainer(tag);
        if (content == null) {
            return null;
        }
        ViewGroup view = containers.get(tag);
        if (view != null && view.getParent() == content) {
            return view;
        }
        FrameLayout frame = new FrameLayout(content.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        content.addView(frame, lp);
        containers.put(tag, frame);
        return frame;
    }

    public void showAd(View view, String tag) {
        new ActivityProvider(AdController.getInstance().getTopActivity(), null).show(view, tag);
    }

    public Application getApplication() {
        return AdController.getInstance().getApplication();
    }

    public Context getContext() {
        return AdController.getInstance().getContext();
    }

    // ---------- 游戏的调用（经 SdkBridge） ----------

    /**
     * 打开广告位：按种类交给平台的代理；结果经 AdConfig 的事件回到游戏
     */
    public boolean openAd(String name) {
        // Checks run in order: position exists, source set, ads not hidden for non-video types,
        // daily video limit. Calling begin before each error resets the result guard, so the
        // failure is reported even if an earlier opening already sent a result.
        AdConfig config = getConfig(name);
        if (config == null) {
            LogUtils.debug(TAG, "no ad position " + name);
            return false;
        }
        if (source == null) {
            config.begin();
            config.onError("", "no ad source");
            return false;
        }
        if (hideAdFlag == 1 && !AdConfig.VIDEO.equals(config.getType())) {
            config.begin();
            config.onError("", "ads hidden");
            return false;
        }
        int videoLimit = getVideoLimit();
        // With a limit of 3 and 3 videos shown today, 3 >= 3 blocks the opening; a limit of -1
        // skips the check.
        if (AdConfig.VIDEO.equals(config.getType()) && videoLimit >= 0
                && AdReporter.getVideoShowCountToday() >= videoLimit) {
            config.begin();
            config.onShowError("", "", "", "video limit");
            return false;
        }
        config.begin();
        ActivityProvider provider = getTracker(config);
        String type = config.getType();
        // The == comparisons work because AdConfig interns its type; only splash and banner agents
        // receive the ActivityProvider.
        if (AdConfig.SPLASH == type) {
            if (source.baseSplashAgent == null) {
                config.onError("", "no splash agent");
                return false;
            }
            source.baseSplashAgent.openAd(config, provider);
        } else if (AdConfig.BANNER == type) {
            if (source.baseBannerAgent == null) {
                config.onError("", "no banner agent");
                return false;
            }
            source.baseBannerAgent.openAd(config, provider);
        } else if (AdConfig.INTERSTITIAL == type) {
            if (source.baseIntersitialAgent == null) {
                config.onError("", "no interstitial agent");
                return false;
            }
            source.baseIntersitialAgent.openAd(config);
        } else if (AdConfig.VIDEO == type) {
            if (source.baseRewardVideoAgent == null) {
                config.onError("", "no video agent");
                return false;
            }
            source.baseRewardVideoAgent.openAd(config);
        } else if (AdConfig.NATIVE == type) {
            if (source.baseMsgAgent == null) {
                config.onError("", "no native agent");
                return false;
            }
            // Native positions only load material here; the view is shown by the native agent.
            source.baseMsgAgent.loadMsgAd(config);
        } else {
            config.onError("", "unknown ad type " + type);
            return false;
        }
        return true;
    }

    public void closeAd(String name) {
        AdConfig config = getConfig(name);
        if (config == null || source == null) {
            return;
        }
        String type = config.getType();
        // Unknown types, or a type whose agent is missing, are ignored without any report.
        if (AdConfig.BANNER == type && source.baseBannerAgent != null) {
            source.baseBannerAgent.closeAd(config);
        } else if (AdConfig.SPLASH == type && source.baseSplashAgent != null) {
            source.baseSplashAgent.closeAd();
        } else if (AdConfig.INTERSTITIAL == type && source.baseIntersitialAgent != null) {
            source.baseIntersitialAgent.closeAd(config);
        } else if (AdConfig.VIDEO == type && source.baseRewardVideoAgent != null) {
            source.baseRewardVideoAgent.closeAd(config);
        } else if (AdConfig.NATIVE == type && source.baseMsgAgent != null) {
            source.baseMsgAgent.closeAd(config);
        }
    }

    /**
     * 广告位存在且当前可以打开（激励视频：已加载）
     */
    public boolean isAdReady(String name) {
        // A video is ready only after its agent marked it loaded and before it was shown; other
        // types depend only on the hide flag.
        AdConfig config = getConfig(name);
        if (config == null || source == null) {
            return false;
        }
        if (AdConfig.VIDEO == config.getType()) {
            return config.isLoaded();
        }
        return hideAdFlag != 1;
    }

    /**
     * 有无该种类的广告位
     */
    public boolean isAdTypeExist(String type) {
        for (AdConfig config : configs.values()) {
            // Uses equals, not ==, so a non-interned type string also matches.
            if (TextUtils.equals(config.getType(), type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 预加载广告位（激励视频）
     */
    public void loadAd(String name) {
        AdConfig config = getConfig(name);
        // Only video positions are preloaded on demand; other types are ignored.
        if (config != null && source != null && AdConfig.VIDEO == config.getType() && source.baseRewardVideoAgent != null) {
            source.baseRewardVideoAgent.loadAd(config);
        }
    }

    /**
     * 横幅高度（px）：宽取屏幕短边，高 = 宽 · 54 / 360
     */
    public int getBannerHeight(String name) {
        Context context = getContext();
        if (context == null || getConfig(name) == null) {
            return 0;
        }
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        // Integer arithmetic on the shorter screen side: 1080 x 2340 gives 1080 * 54 / 360 = 162
        // px, and 720 gives 108.
        return Math.min(w, h) * 54 / 360;
    }

    public String getAdPositionValue(String name, String key) {
        AdConfig config = getConfig(name);
        if (config == null) {
            return "";
        }
        // Runtime extras take precedence over the position's loaded parameters; a missing key
        // gives "".
        String value = config.getExtra(key);
        return value == null ? "" : value;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    /**
     * 激励视频每日可打开次数的上限（设置 video_limit；-1 不限）
     */
    private static int getVideoLimit() {
        try {
            // An unset setting defaults to "-1"; a non-numeric value also gives -1, meaning no
            // limit.
            return Integer.parseInt(SettingsFacade.getInstance().getConfigValue(KEY_VIDEO_LIMIT, "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 今日还可打开激励视频的次数（-1 不限）
     */
    public int getVideoLimitOpenNum() {
        int videoLimit = getVideoLimit();
        if (videoLimit < 0) {
            return -1;
        }
        // Never negative: a limit of 5 with 7 shown today gives max(0, -2) = 0.
        return Math.max(0, videoLimit - AdReporter.getVideoShowCountToday());
    }
}
