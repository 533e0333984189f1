/*
 * Base for one ad platform's integration. It holds an optional agent per ad kind (banner,
 * interstitial, native message, reward video, splash, init), which a subclass fills in. loadAD,
 * openAD, closeAD and clearTimeOutAd each map AdConfig.getType() to an index by switching on the
 * string's hashCode and confirming with equals, then call the matching agent. A missing agent
 * makes the call return quietly, while an unmatched type is reported through context.onError.
 * loadAD holds requests back while the init agent is not ready or a load delay is set.
 */
package ad.sdk.core.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.core.agent.AdContainer;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.IntersitialAgent;
import ad.sdk.core.agent.MsgAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;
import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ads.widget.AdData;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;

public abstract class AdPlatformAdapter {
    /**
     * Load delay in seconds. loadAD multiplies it by 1000 and clears it after waiting it once.
     */
    private int delayTime = 0;
    public BannerAgent baseBannerAgent;
    public InitAgent baseInitAgent;
    public IntersitialAgent baseIntersitialAgent;
    public MsgAgent baseMsgAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    /**
     * Evaluated during construction, so an overriding getLogTag runs before the subclass's own
     * field initialisers.
     */
    public String TAG = getLogTag();

    public abstract void checkAD(AdConfig adConfig);

    public abstract String getName();

    public void loadAndShowAD(AdConfig context) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Takes effect on the next loadAD call, which waits this many seconds once before dispatching.
     */
    public void setDelayLoadAdTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDelayLoadAdTime() {
        return this.delayTime;
    }

    public AdData getNativeAd(AdConfig adConfig) {
        return null;
    }

    public String getLogTag() {
        return AdPlatformAdapter.class.getSimpleName();
    }

    /**
     * Drops the stored ad with the config's id from the agent responsible for its type. Like the
     * other routing methods, a null type throws NullPointerException at hashCode.
     */
    public void clearTimeOutAd(AdConfig context) {
        char c;
        LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 165) + context.getType());
        String type = context.getType();
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1733298371:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 108417:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 3091780:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 3226745:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 115328330:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case 797318756:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 2027751386:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Pick the agent that holds ads of this type
        AdContainer agent;
        // Thirteen indices map to five agents. Indices 0, 1, 5, 6, 7, 9, 11 and 12 all use the
        // message agent, 3 and 10 the interstitial agent, 2 banner, 4 splash and 8 reward video.
        switch (c) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case '\f':
                agent = this.baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 2:
                agent = this.baseBannerAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 3:
            case '\n':
                agent = this.baseIntersitialAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 4:
                agent = this.baseSplashAgent;
                if (agent == null) {
                    return;
                }
                break;
            case '\b':
                agent = this.baseRewardVideoAgent;
                if (agent == null) {
                    return;
                }
                break;
            case '\t':
                agent = this.baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            default:
                // An unrecognised type is reported to the config with an empty first argument, and
                // nothing is removed.
                context.onError("", HexDecryptUtils.decrypt(new byte[]{}, 148));
                return;
        }
        // Reached only with a non-null agent, since every branch that finds null returns first.
        agent.removeAd(context.getAdId());
    }

    /**
     * Recognises five types. Banner, interstitial and reward video agents receive the config, the
     * splash agent's closeAd takes no argument, and index 4 closes a full-screen ad through the
     * interstitial agent.
     */
    public void closeAD(AdConfig context) {
        char c;
        LogUtils.debugPrint(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 94) + context.getType());
        String type = context.getType();
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            BannerAgent bannerAgent = this.baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.closeAd(context);
            }
        } else if (c == 1) {
            IntersitialAgent intersitialAgent = this.baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.closeAd(context);
            }
        } else if (c == 2) {
            SplashAgent splashAgent = this.baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.closeAd();
            }
        } else if (c == 3) {
            RewardVideoAgent rewardVideoAgent = this.baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.closeAd(context);
            }
        } else if (c != 4) {
            context.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 162));
        } else {
            IntersitialAgent intersitialAgent2 = this.baseIntersitialAgent;
            if (intersitialAgent2 != null) {
                intersitialAgent2.closeFullScreenAd(context);
            }
        }
    }

    /**
     * Passes the source to the init agent only while it exists and has not yet become ready.
     * Otherwise the call does nothing.
     */
    public void loadAdSource(AdSource source) {
        InitAgent initAgent = this.baseInitAgent;
        if (initAgent == null || initAgent.ready) {
            return;
        }
        this.baseInitAgent.loadSource(source, new InitAgent.Callback() {
        });
    }

    /**
     * Without a splash agent the request is only logged. Otherwise the splash agent is given this
     * adapter's init agent, which may be null, before it opens.
     */
    public void openSplash(String appId, String appKey, String adPlacementID, String adPlacementIc) {
        SplashAgent splashAgent = this.baseSplashAgent;
        if (splashAgent == null) {
            LogUtils.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 176));
            return;
        }
        splashAgent.initAgent = this.baseInitAgent;
        splashAgent.openSplash(appId, appKey, adPlacementID, adPlacementIc);
    }

    /**
     * Either defers and retries itself on the main thread with the same config, or hands the
     * request to dispatch once nothing is holding it back.
     */
    public void loadAD(final AdConfig context) {
        LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 216) + context.getType());
        String type = context.getType();
        InitAgent initAgent = this.baseInitAgent;
        // Retry later while the SDK is still initialising or a load delay is set
        if ((initAgent != null && !initAgent.ready) || this.delayTime != 0) {
            LogUtils.debugPrint(this.TAG, context.getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 171) + context.getType());
            // The delay is 2000 ms while the init agent is not ready, otherwise delayTime seconds.
            // Example: delayTime 3 with init not ready retries every 2000 ms; once ready it waits
            // 3000 ms, clears delayTime, and the next call dispatches.
            long delay = (initAgent == null || initAgent.ready) ? this.delayTime * 1000 : 2000L;
            if (initAgent == null || initAgent.ready) {
                // the load delay is waited once
                this.delayTime = 0;
            }
            // Each retry runs loadAD again from the top, so the readiness and delay checks are
            // repeated rather than assumed.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdPlatformAdapter.this.loadAD(context);
                }
            }, delay);
            return;
        }
        dispatch(type, context);
    }

    // Routes a load request to the agent that handles the ad type
    private void dispatch(final String type, final AdConfig context) {
        char c;
        MsgAgent msgAgent;
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 108417:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 3091780:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 3226745:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 115328330:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 797318756:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Every branch returns. A missing agent drops the request without reporting an error,
        // while only the default branch reports to the config.
        switch (c) {
            case 0:
                MsgAgent msgAgent2 = this.baseMsgAgent;
                if (msgAgent2 != null) {
                    msgAgent2.loadNativeAd(context);
                    return;
                }
                return;
            case 1:
                BannerAgent bannerAgent = this.baseBannerAgent;
                if (bannerAgent != null) {
                    bannerAgent.loadAd(context);
                    return;
                }
                return;
            case 2:
                IntersitialAgent intersitialAgent = this.baseIntersitialAgent;
                if (intersitialAgent != null) {
                    intersitialAgent.loadAd(context);
                    return;
                }
                return;
            case 3:
                SplashAgent splashAgent = this.baseSplashAgent;
                if (splashAgent != null) {
                    splashAgent.loadAd(context);
                    return;
                }
                return;
            case 4:
                msgAgent = this.baseMsgAgent;
                if (msgAgent == null) {
                    return;
                }
                msgAgent.loadMsgAd(context);
                return;
            case 5:
                msgAgent = this.baseMsgAgent;
                if (msgAgent != null) {
                    msgAgent.loadFeedAd(context);
                    return;
                }
                return;
            case 6:
            // Two different type strings share this branch and load through the message agent's
            // plain loadAd.
            case '\n':
                msgAgent = this.baseMsgAgent;
                if (msgAgent == null) {
                    return;
                }
                msgAgent.loadAd(context);
                return;
            case 7:
                RewardVideoAgent rewardVideoAgent = this.baseRewardVideoAgent;
                if (rewardVideoAgent != null) {
                    rewardVideoAgent.loadAd(context);
                    return;
                }
                return;
            case '\b':
                MsgAgent msgAgent3 = this.baseMsgAgent;
                if (msgAgent3 != null) {
                    msgAgent3.loadExpressAd(context);
                    return;
                }
                return;
            case '\t':
                IntersitialAgent intersitialAgent2 = this.baseIntersitialAgent;
                if (intersitialAgent2 != null) {
                    intersitialAgent2.loadFullScreenAd(context);
                    return;
                }
                return;
            default:
                context.onError("", HexDecryptUtils.decrypt(new byte[]{}, 131));
                return;
        }
    }

    /**
     * Recognises six types. Banner and splash agents also receive the ActivityProvider, while
     * interstitial and reward video get only the config. Index 5 opens a full-screen ad through
     * the interstitial agent.
     */
    public void openAD(AdConfig context, ActivityProvider eventTracker) {
        char c;
        LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 138) + context.getType());
        String type = context.getType();
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -985760068:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -895866265:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 112202875:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 433879839:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Index 0 matches a type that dispatch loads through loadNativeAd. Here it is accepted
        // without calling any agent and without reporting an error.
        if (c == 0) {
            // this type has nothing to open
        } else if (c == 1) {
            BannerAgent bannerAgent = this.baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.openAd(context, eventTracker);
            }
        } else if (c == 2) {
            IntersitialAgent intersitialAgent = this.baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.openAd(context);
            }
        } else if (c == 3) {
            SplashAgent splashAgent = this.baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.openAd(context, eventTracker);
            }
        } else if (c == 4) {
            RewardVideoAgent rewardVideoAgent = this.baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.openAd(context);
            }
        } else {
            // Any index other than 0 to 5 is reported to the config and returns; only index 5
            // reaches the full-screen open below.
            if (c != 5) {
                context.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 66));
                return;
            }
            IntersitialAgent intersitialAgent2 = this.baseIntersitialAgent;
            if (intersitialAgent2 != null) {
                intersitialAgent2.openFullScreenAd(context);
            }
        }
    }
}
