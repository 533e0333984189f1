/*
 * Platform adapter whose constructor fills every agent slot: init, splash, reward video, banner,
 * message and interstitial. Reward videos go through one shared helper that reloads a slot through
 * checkAD after each finished video. One NativeAdAgent serves as the message agent and also backs
 * interstitial opening. At application start the init agent is marked ready with no source or
 * callback.
 */
package app.ad.fullscreen;

import android.app.Application;

import java.util.HashMap;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.sdk.core.adapter.AdPlatformAdapter;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.IntersitialAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;

/**
 * 聚合广告 SDK 的平台适配器：各类代理交给本包的开屏（SplashAdHelper）、横幅（MediationBannerAgent / BannerManager）、
 * 激励视频（RewardVideoAdHelper）与原生、插屏（NativeAdAgent）实现
 */
public class MediationAdSource extends AdPlatformAdapter {
    /**
     * The reward agent and checkAD share this helper, so both see the same adMap of loaded videos.
     */
    public final RewardVideoAdHelper rewardVideoAdHelper = new RewardVideoAdHelper() {
        @Override
        public void onFinished(AdConfig provider) {
            super.onFinished(provider);
            // 视频关闭后加载下一个
            if (provider != null) {
                checkAD(provider);
            }
        }
    };

    public MediationAdSource() {
        baseInitAgent = new InitAgent();
        baseSplashAgent = new SplashAgent() {
            /**
             * 冷启动开屏：按广告位 id 找开屏广告位（没有则按它新建一个）并在当前 Activity 上展示
             */
            @Override
            public void openSplash(String appId, String appKey, String adPlacementID, String adPlacementIc) {
                AdConfig config = null;
                // Scans all configs, and the last splash config whose slot id equals adPlacementID
                // wins; a null id never matches.
                for (String name : AdManager.getInstance().getConfigNames()) {
                    AdConfig c = AdManager.getInstance().getConfig(name);
                    if (AdConfig.SPLASH == c.getType() && adPlacementID != null && adPlacementID.equals(c.getSlotId())) {
                        config = c;
                    }
                }
                // When nothing matches, it builds a splash config whose name and type are both
                // SPLASH and whose slot id is the given one, then registers it so later lookups
                // find it.
                if (config == null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AdConfig.KEY_NAME, AdConfig.SPLASH);
                    params.put(AdConfig.KEY_TYPE, AdConfig.SPLASH);
                    params.put(AdConfig.KEY_SLOT_ID, adPlacementID);
                    config = new AdConfig(params);
                    AdManager.getInstance().addConfig(config);
                }
                // begin runs before loadOnly for found and newly built configs alike.
                config.begin();
                SplashAdHelper.getInstance().loadOnly(config);
            }

            @Override
            public void openAd(AdConfig config, ActivityProvider provider) {
                SplashAdHelper.getInstance().loadAd(config, provider);
            }

            @Override
            public void closeAd() {
                // Dismisses only when the helper holds a loadSdk; otherwise closing does nothing.
                if (SplashAdHelper.getInstance().loadSdk != null) {
                    SplashAdHelper.getInstance().dismiss();
                }
            }
        };
        baseRewardVideoAgent = new RewardVideoAgent() {
            @Override
            public void loadAd(AdConfig config) {
                rewardVideoAdHelper.loadAd(config);
            }

            @Override
            public void openAd(final AdConfig config) {
                // An adMap entry under this ad id means the video is loaded and can be shown at
                // once.
                if (rewardVideoAdHelper.adMap.get(config.getAdId()) != null) {
                    rewardVideoAdHelper.showAd(config, null);
                    return;
                }
                // 未加载：加载完成后展示
                config.setReadyListener(new AdConfig.ReadyListener() {
                    @Override
                    public void onReady(AdConfig c) {
                        rewardVideoAdHelper.showAd(c, null);
                    }
                });
                rewardVideoAdHelper.loadAd(config);
            }

            @Override
            public void closeAd(AdConfig config) {
                // super removes the stored config first, then the helper destroys its loaded
                // video.
                super.closeAd(config);
                rewardVideoAdHelper.destroyAd(config);
            }
        };
        baseBannerAgent = new MediationBannerAgent();
        // Held in a final local so the anonymous interstitial agent below can call it.
        final NativeAdAgent nativeAdAgent = new NativeAdAgent();
        baseMsgAgent = nativeAdAgent;
        // 插屏：以原生素材展示
        baseIntersitialAgent = new IntersitialAgent() {
            @Override
            public void openAd(AdConfig config) {
                // Opening an interstitial loads it as a native ad. Load and the full-screen
                // methods keep the base behaviour, so openFullScreenAd also ends here.
                nativeAdAgent.loadAd(config);
            }

            @Override
            public void closeAd(AdConfig config) {
                // Removes the config from this agent's own map first, then closes the native ad.
                super.closeAd(config);
                nativeAdAgent.closeAd(config);
            }
        };
    }

    /**
     * 预加载：激励视频广告位未加载时加载
     */
    @Override
    public void checkAD(AdConfig adConfig) {
        // Only reward video configs that are not yet loaded trigger a load; any other type, or a
        // video that is already loaded, is ignored.
        if (AdConfig.VIDEO == adConfig.getType() && !adConfig.isLoaded()) {
            rewardVideoAdHelper.loadAd(adConfig);
        }
    }

    @Override
    public String getName() {
        return "mediation";
    }

    @Override
    public void applicationOnCreate(Application application) {
        // A null source and callback still set ready, because InitAgent only skips the callback
        // call when it is null.
        baseInitAgent.loadSource(null, null);
    }
}
