/*
 * Loads and shows rewarded video ads through the mediation SDK for an AdConfig, and passes SDK
 * events on to that config's callbacks. loadAd builds a request, loads an ad and, on success,
 * stores it in adMap under the config's ad id. showAd later looks the ad up by that id, attaches
 * an interaction listener and shows it on the current activity. The rewarded flag is shared state:
 * showAd clears it, the reward and video-complete callbacks set it, and onFinished reads it when
 * the ad closes. A successful loadAd for an id must come before showAd, or showAd finds no ad and
 * reports a show error.
 */
package app.ad.fullscreen;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import app.ads.report.AdReporter;
import app.config.AgreementStore;
import app.ads.host.launch.AdController;
import ad.manager.core.LogUtils;

public class RewardVideoAdHelper {
    /**
     * One flag serves every ad this helper shows, so it only reflects the most recent show.
     */
    public boolean rewarded;
    /**
     * Prefix joined to the front of each log message built in this class.
     */
    public String context = HexDecryptUtils.decrypt(new byte[]{}, 137);
    /**
     * Loaded ads keyed by AdConfig ad id: written on load, set to null by destroyAd and removed by
     * onFinished.
     */
    public HashMap<Integer, MMRewardVideoAd> adMap = new HashMap<>();

    /**
     * Runs when a shown ad closes. It calls onSuccess if rewarded is true, otherwise onShowError
     * with empty third and fourth arguments, and calls onFinish in both cases. A null provider
     * returns at once.
     */
    public void onFinished(AdConfig provider) {
        if (provider == null) return;

        if (rewarded) {
            provider.onSuccess();
        } else {
            provider.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 241),
                    Base64DecryptUtils.decrypt(new byte[]{}, 236), "", "");
        }
        String message = context + HexDecryptUtils.decrypt(new byte[]{}, 179) + rewarded;
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 134), message);
        // onFinish comes after the success or error callback, so the provider learns the outcome
        // before the finish signal.
        provider.onFinish();

        // Removes every entry whose key matches the provider's ad id. Removing through the
        // iterator avoids the ConcurrentModificationException that removing from the map inside
        // the loop would throw. The ad object itself is not destroyed here.
        if (adMap != null && adMap.size() > 0) {
            Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                if (entry.getKey() == provider.getAdId()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns true for any keys, including none.
     */
    public boolean isEnabled(String... key) {
        return true;
    }

    /**
     * The ad is looked up before the activity check, but with no current activity the show fails
     * even when an ad is stored.
     */
    public void showAd(AdConfig adConfig, ActivityProvider activityProvider) {
        MMRewardVideoAd mmRewardVideoAd = adMap.get(adConfig.getAdId());
        Activity activity = AdController.getInstance().getCurrentActivity();
        if (activity == null) {
            String message = context + HexDecryptUtils.decrypt(new byte[]{}, 185);
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 144), message);
            adConfig.onShowError(HexDecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183), "", "");
            return;
        }
        if (mmRewardVideoAd != null) {
            // Cleared before the listener is attached, so a reward from an earlier show cannot
            // carry over into this one.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String message = context + HexDecryptUtils.decrypt(new byte[]{}, 210);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 19), message);
                    adConfig.onClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String message = context + Base64DecryptUtils.decrypt(new byte[]{}, 56);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 202), message);
                    // Closing is the only path from this listener into onFinished, so success or
                    // failure is decided here.
                    onFinished(adConfig);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String message = context + HexDecryptUtils.decrypt(new byte[]{}, 184) + mmAdError.errorCode
                            + HexDecryptUtils.decrypt(new byte[]{}, 121) + mmAdError.externalErrorCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 230) + mmAdError.errorMessage;
                    LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 125), message);
                    // Only reports the error. onFinished is not called, so onFinish is not sent
                    // and the map entry stays.
                    adConfig.onShowError(Base64DecryptUtils.decrypt(new byte[]{}, 232), "", "" + mmAdError.errorCode,
                            Base64DecryptUtils.decrypt(new byte[]{}, 0) + mmAdError.externalErrorCode
                                    + HexDecryptUtils.decrypt(new byte[]{}, 76) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String message = context + Base64DecryptUtils.decrypt(new byte[]{}, 238);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 236), message);
                    // Either this callback or video completion counts as rewarded. Skipping sets
                    // nothing, so a skip with no earlier reward ends as a show error on close.
                    rewarded = true;
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String message = context + HexDecryptUtils.decrypt(new byte[]{}, 5);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 113), message);
                    // The config is told first, then the show is counted and reported.
                    adConfig.onShow();
                    AdReporter.recordShow();
                    AdReporter.reportShown(adConfig);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String message = context + Base64DecryptUtils.decrypt(new byte[]{}, 31);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 32), message);
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String message = context + Base64DecryptUtils.decrypt(new byte[]{}, 208);
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 252), message);
                }
            });
            // Called only after the listener is set, so events fired as soon as the ad shows still
            // reach the config.
            mmRewardVideoAd.showAd(activity);
        } else {
            // Reached when no ad is stored for this id, for example when no load succeeded or
            // destroyAd set the entry to null.
            String message = context + HexDecryptUtils.decrypt(new byte[]{}, 194);
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 7), message);
            adConfig.onShowError(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 3), "", "");
        }
    }

    /**
     * The key stays mapped to null rather than being removed. Any exception from the lookup or
     * from destroy is swallowed, so the caller never sees a failure.
     */
    public void destroyAd(AdConfig adConfig) {
        try {
            int adId = adConfig.getAdId();
            MMRewardVideoAd mmRewardVideoAd = adMap.get(adId);
            if (mmRewardVideoAd != null) {
                // The entry is nulled before destroy, so a later showAd cannot reach this ad even
                // if destroy throws.
                adMap.put(adId, null);
                mmRewardVideoAd.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    public void loadAd(AdConfig adConfig) {
        // Uses the top activity, while showAd uses the current activity. When it is null, a load
        // error is reported before any request is built.
        Activity activity = AdController.getInstance().getTopActivity();
        if (activity == null) {
            String message = context + HexDecryptUtils.decrypt(new byte[]{}, 178);
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 28), message);
            adConfig.onLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                    HexDecryptUtils.decrypt(new byte[]{}, 56), "", "");
            return;
        }

        // Built with the application rather than the activity, together with the config's slot id.
        final MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), adConfig.getSlotId());

        String message = context + HexDecryptUtils.decrypt(new byte[]{}, 169);
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 57), message);

        //配置广告请求参数
        MMAdConfig adConfigreward = new MMAdConfig();
        // These portrait defaults are overwritten in both branches below, so the branch alone sets
        // the final sizes.
        adConfigreward.imageWidth = 1080;
        adConfigreward.imageHeight = 1920;
        adConfigreward.rewardCount = 5;
        adConfigreward.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 121);
        adConfigreward.userId = Base64DecryptUtils.decrypt(new byte[]{}, 215);
        // orientation 0 selects landscape, anything else portrait
        if (AgreementStore.getInstance().getOrientation() == 0) {
            // For example, orientation 0 gives image and view 1920 wide by 1080 high; 1 or any
            // other value gives 1080 wide by 1920 high.
            adConfigreward.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfigreward.imageHeight = 1080;
            adConfigreward.imageWidth = 1920;
            adConfigreward.viewWidth = 1920;
            adConfigreward.viewHeight = 1080;
        } else {
            adConfigreward.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfigreward.imageHeight = 1920;
            adConfigreward.imageWidth = 1080;
            adConfigreward.viewWidth = 1080;
            adConfigreward.viewHeight = 1920;
        }
        // The activity itself is handed to the SDK here, separate from the application used to
        // build the loader.
        adConfigreward.setRewardVideoActivity(activity);
        mmAdRewardVideo.load(adConfigreward, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String message = context + HexDecryptUtils.decrypt(new byte[]{}, 214) + mmAdError.errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 238) + mmAdError.externalErrorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 135) + mmAdError.errorMessage;
                LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 158), message);
                // The error code goes in as a string in the third argument, and the external code
                // and message are joined into the fourth.
                adConfig.onLoadError(HexDecryptUtils.decrypt(new byte[]{}, 11), "", "" + mmAdError.errorCode,
                        HexDecryptUtils.decrypt(new byte[]{}, 89) + mmAdError.externalErrorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 33) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String message = context + HexDecryptUtils.decrypt(new byte[]{}, 75);
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 127), message);

                // Stored before onLoaded and onReady, so a caller that shows from either callback
                // finds the ad. A second load for the same id replaces the earlier ad without
                // destroying it.
                adMap.put(adConfig.getAdId(), mmRewardVideoAd);
                adConfig.onLoaded();
                adConfig.onReady();
            }
        });
    }

}
