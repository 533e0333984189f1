/*
 * Routes ad configs to six page agents through one shared instance. Calls made before SdkInitGate
 * reports initialized are parked: request and report keep a single config in pendingConfig, and
 * process queues configs by id in pendingConfigs. request and report also call load, whose success
 * callback dispatches pendingConfig and then replays the queue through process. Once the gate is
 * initialized, request and report go straight to dispatch. process, track and onEvent pick an
 * agent by the config's type string, and dispatchAll hands the config to every agent's release.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.manager.core.LogUtils;

public class PageCache {

    /**
     * Created lazily by getInstance on the first call and returned by every later call. Being
     * public, it can also be replaced from outside.
     */
    public static PageCache sInstance;

    /**
     * Field initializers run before this body, so all six agents already exist when init is called
     * on each of them.
     */
    public PageCache() {
        interstitialAgent.init();
        splashAgent.init();
        nativeAgent.init();
        rewardVideoAgent.init();
        fullScreenAgent.init();
        bannerAgent.init();
    }

    public static PageCache getInstance() {
        if (sInstance == null) {
            sInstance = new PageCache();
        }
        return sInstance;
    }

    public boolean loading;
    public Map<String, AdConfig> pendingConfigs = new HashMap<>();
    public AdConfig pendingConfig;

    public InterstitialPageAgent interstitialAgent = new InterstitialPageAgent();

    public SplashPageAgent splashAgent = new SplashPageAgent();
    public NativePageAgent nativeAgent = new NativePageAgent();
    public RewardVideoPageAgent rewardVideoAgent = new RewardVideoPageAgent();
    public FullScreenPageAgent fullScreenAgent = new FullScreenPageAgent();
    public BannerPageAgent bannerAgent = new BannerPageAgent();

    /**
     * When the gate is not ready, the config goes into the single pendingConfig slot, so a second
     * request before init finishes replaces the first one. Its URL is also dropped if init is
     * already in flight.
     */
    public void request(AdConfig config, String tag) {
        if (!SdkInitGate.getInstance().isInitialized()) {
            this.pendingConfig = config;
            load(config.getUrl(), tag);
        } else {
            dispatch(config, tag);
        }
    }

    /**
     * TextUtils.equals tolerates null, so a null tag, as passed by start, always takes the native
     * branch. Only an exact match with the decoded string selects the reward video agent.
     */
    public final void dispatch(AdConfig config, String tag) {
        if (TextUtils.equals(tag, HexDecryptUtils.decrypt(new byte[]{}, 248))) {
            rewardVideoAgent.load(config);
        } else {
            nativeAgent.load(config);
        }
    }

    public void process(AdConfig config) {
        String adType = config.getType();
        // Until the SDK init gate is initialized, configs are queued and replayed after loading.
        if (!SdkInitGate.getInstance().isInitialized()) {
            // The key is the id turned into a string, so a second config with the same id replaces
            // the queued one rather than adding to the queue.
            pendingConfigs.put(config.getId() + "", config);
            return;
        }
        // Builds a debug line from the type, the id and the current queue size, joined with
        // decoded separator strings.
        String des = HexDecryptUtils.decrypt(new byte[]{}, 2) + adType + HexDecryptUtils.decrypt(new byte[]{}, 22) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 168) + pendingConfigs.size();
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 25), des);
        // adType must be non-null, since equals is called on it. Four separate type strings all
        // lead to the native agent, and a type that matches no branch is silently ignored.
        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 110))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
            nativeAgent.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
            splashAgent.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            interstitialAgent.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
            // Both banner branches log the type, id and position before calling bannerAgent.show,
            // so two distinct type strings reach the same agent.
            des = HexDecryptUtils.decrypt(new byte[]{}, 115) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 104) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 57) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197), des);
            bannerAgent.show(config);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
            des = Base64DecryptUtils.decrypt(new byte[]{}, 238) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 20) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 210) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), des);
            bannerAgent.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
            rewardVideoAgent.show(config);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
            des = Base64DecryptUtils.decrypt(new byte[]{}, 77) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 38) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 113) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95), des);
            fullScreenAgent.show(config);
        }
    }

    /**
     * Only the first URL is used. For example, start() with no arguments calls load(null, null).
     * The result is true whether or not init actually starts.
     */
    public boolean start(String... urls) {
        load(urls.length > 0 ? urls[0] : null, null);
        return true;
    }


    public void attach(final Activity activity) {
    }

    /**
     * Mirrors process but calls bind with the provider instead of show. It performs no init check
     * and does no queueing. Two different type strings route to bannerAgent.bind, and unmatched
     * types do nothing.
     */
    public void track(AdConfig config, ActivityProvider provider) {
        String type = config.getType();
        String des;
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 253))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            nativeAgent.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 234) + type + Base64DecryptUtils.decrypt(new byte[]{}, 238) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 237) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 139), des);
            bannerAgent.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
            splashAgent.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
            interstitialAgent.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 192) + type + Base64DecryptUtils.decrypt(new byte[]{}, 238) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 161) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 116), des);
            bannerAgent.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 232) + type + Base64DecryptUtils.decrypt(new byte[]{}, 104) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 92) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 2), des);
            fullScreenAgent.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
            rewardVideoAgent.bind(config, provider);
        }
    }

    /**
     * Packs four arguments and two fixed decoded values into a six-entry map, wraps it in an
     * AdConfig, and uses position as the dispatch tag.
     */
    public void report(String advCode, String type, String activity, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 254), advCode);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 43), type);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), activity);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), position);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 127));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 212),
                Base64DecryptUtils.decrypt(new byte[]{}, 230));
        if (!SdkInitGate.getInstance().isInitialized()) {
            // no position yet: initialise with the SDK url already known; the report is sent once it is done
            this.pendingConfig = new AdConfig(params);
            load(null, position);
        } else {
            dispatch(new AdConfig(params), position);
        }
    }

    /**
     * Logs the type, then forwards the event to the matching agent. Two separate type strings
     * route to bannerAgent.onEvent, and unmatched types are dropped.
     */
    public void onEvent(AdConfig config) {
        String type = config.getType();
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 184)+ type);
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
            nativeAgent.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            rewardVideoAgent.onEvent(config);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
            bannerAgent.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
            splashAgent.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
            fullScreenAgent.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
            interstitialAgent.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
            bannerAgent.onEvent(config);
        }

    }

    /**
     * Ignores the config's type: each of the six agents receives release with the same config, in
     * the fixed order shown.
     */
    public void dispatchAll(AdConfig config) {

        interstitialAgent.release(config);
        splashAgent.release(config);

        nativeAgent.release(config);

        rewardVideoAgent.release(config);
        fullScreenAgent.release(config);
        bannerAgent.release(config);
    }


    /**
     * Initializes the SDK init gate once, then replays the pending config and the queued configs.
     */
    public void load(String url, final String tag) {
        // Both guards must pass, so only the first call made while the gate is uninitialized
        // starts init. Setting loading first makes later calls during init do nothing, which
        // discards their url and tag.
        if (!SdkInitGate.getInstance().isInitialized()
                && !loading) {
            loading = true;
            // The callback captures the tag of the call that started init. That tag is what
            // pendingConfig is dispatched with, even if a later request set pendingConfig.
            SdkInitGate.getInstance().init(url, new SdkInitGate.InitCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},
                            58),
                            HexDecryptUtils.decrypt(new byte[]{}, 185)
                                    + pendingConfigs.size());
                    // pendingConfig is dispatched before the queued configs are processed, and it
                    // is not cleared afterwards.
                    if (pendingConfig != null) {
                        dispatch(pendingConfig, tag);
                    }
                    if (pendingConfigs != null && pendingConfigs.size() > 0) {
                        // The map is cleared only after the loop, because removing entries from a
                        // HashMap while iterating its values would throw
                        // ConcurrentModificationException.
                        for (AdConfig config : pendingConfigs.values()) {
                            process(config);
                        }
                        pendingConfigs.clear();
                    }
                }
            });
        }
    }
}
