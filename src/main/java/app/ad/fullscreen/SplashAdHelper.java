/*
 * Loads an MMAdSplash splash ad into a full-screen FrameLayout and routes the SDK listener's
 * events to the current slot AdConfig. Before any config is set, events go to static
 * AdConfig.reportEvent calls tagged with the code id instead. One lazily created instance holds
 * the current config, code id and container, so each new load overwrites the previous request's
 * state. Every ending path (no activity, dismissed, skipped, error) calls dismiss, which notifies
 * the slot or reports a close and then removes the container.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.adapter.SplashAdManager;
import app.ads.report.AdReporter;
import app.ads.host.launch.AdController;
import app.core.host.launch.agreement.SplashBackground;
import ad.manager.core.LogUtils;
import app.core.host.util.view.ViewUtils;

public class SplashAdHelper {
    public static SplashAdHelper instance;
    public static SplashAdHelper getInstance(){
        if(instance==null) instance = new SplashAdHelper();
        return instance;
    }

    /**
     * Prefix of the debug log lines built in this class.
     */
    public String context = Base64DecryptUtils.decrypt(new byte[]{},154);
    /**
     * Container the SDK draws into; showSplash creates it for each request that has an activity,
     * and dismiss removes it and sets it to null.
     */
    public FrameLayout loadSdk;
    /**
     * Code id of the current request. It is set only after an activity is found, so a report from
     * the no-activity branch carries the previous id, or null on the first call.
     */
    public String initialized;
    /**
     * Slot config of the current request. It stays null only until the first loadAd or loadOnly;
     * until then events fall back to AdConfig.reportEvent.
     */
    public AdConfig baseContextAttached;

    // Finishes the splash: notifies the slot (or reports without one) and releases the container.
    public final void dismiss(){
        if (baseContextAttached != null) {
            SplashAdManager.getSharedInstance().loadSplash(baseContextAttached.getSlotId());
            baseContextAttached.onShown();
        } else {
            AdConfig.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},202), AdConfig.EventType.CLOSE, initialized);
        }
        // Setting the field to null after removal records that no splash container is on screen
        // until the next showSplash.
        ViewUtils.removeView(loadSdk);
        loadSdk = null;
    }

    public void loadAd(AdConfig config, ActivityProvider provider) {
        // The config is stored before showSplash because its error branch and the SDK listener
        // read it from this field, not from a parameter.
        baseContextAttached = config;
        showSplash(config.getSlotId(), provider);
    }

    /**
     * Same as loadAd without a provider, so the top activity is used and the container goes into
     * the app's own container.
     */
    public void loadOnly(AdConfig adConfig){
        baseContextAttached = adConfig;
        showSplash(adConfig.getSlotId(), null);
    }

    public final void showSplash(final String codeId, ActivityProvider activityProvider) {
        Activity activity;
        // The provider's activity wins; otherwise the last activity AdController saw created or
        // resumed is used, which is null once that activity is destroyed.
        if (activityProvider != null) activity = activityProvider.getActivity();
        else activity = AdController.getInstance().getTopActivity();
        // Without an activity no SDK call is made: the failure is reported and dismiss still runs,
        // so the slot is told the splash is over.
        if (activity == null) {
            if (baseContextAttached != null) baseContextAttached.reportError(Base64DecryptUtils.decrypt(new byte[]{},176),Base64DecryptUtils.decrypt(new byte[]{},148), "", "");
            else AdConfig.reportEvent(HexDecryptUtils.decrypt(new byte[]{},156), AdConfig.EventType.ERROR, initialized);
            dismiss();
            return;
        }
        // Stored so that later listener events and dismiss report under this code id.
        initialized = codeId;
        String code = context+Base64DecryptUtils.decrypt(new byte[]{},175) +initialized;
        LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 25), code);
        MMAdSplash horizontalAd = new MMAdSplash(activity, initialized);
        MMAdConfig mimoAdConfig = new MMAdConfig();
        // Requests a 1080×1920 portrait image, allows deep links and sets a splash load timeout of
        // 6000 ms.
        mimoAdConfig.imageHeight = 1920;
        mimoAdConfig.imageWidth = 1080;
        mimoAdConfig.supportDeeplink = true;
        mimoAdConfig.splashAdTimeOut = 6000;
        mimoAdConfig.setSplashActivity(activity);
        loadSdk = new FrameLayout(activity);
        // If attaching the container throws, the error is only printed and loading goes on; in
        // that case no container is set on the SDK config and the white slogan colour is skipped.
        try {
            addSplashViewFromFrame(activityProvider,loadSdk);
            mimoAdConfig.setSplashContainer(loadSdk);
            mimoAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        code = context+Base64DecryptUtils.decrypt(new byte[]{},142);
        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{},12), code);
        // The callbacks read the helper's fields when each event fires, so if a newer load has
        // started, its config receives these events.
        horizontalAd.load(mimoAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String code = getContext(SplashAdHelper.this)+Base64DecryptUtils.decrypt(new byte[]{},80);
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{},75), code);
                if (activityWhitelist(SplashAdHelper.this)!=null) activityWhitelist(SplashAdHelper.this).onClick();
                else AdConfig.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},222),AdConfig.EventType.CLICK,getInitialized(SplashAdHelper.this));
            }

            @Override
            public void onAdDismissed() {
                String code =getContext(SplashAdHelper.this)+Base64DecryptUtils.decrypt(new byte[]{},57);
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{},90), code);
                if (activityWhitelist(SplashAdHelper.this)!=null) activityWhitelist(SplashAdHelper.this).onDismiss();
                dismissAd(SplashAdHelper.this);
            }

            @Override
            public void onAdShow() {
                String code = getContext(SplashAdHelper.this)+HexDecryptUtils.decrypt(new byte[]{}           ,115);
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{},207), code);
                // Each show raises the persistent show counter: initialize reloads it from
                // preferences before reportShow increments and saves it.
                AdReporter.initialize();AdReporter.reportShow(activityWhitelist(SplashAdHelper.this));
                // With a config, show start and show end are both reported at once on show;
                // without one, the same two events go to reportEvent with the code id.
                if (activityWhitelist(SplashAdHelper.this)!=null) {
                    activityWhitelist(SplashAdHelper.this).onShowStart();
                    activityWhitelist(SplashAdHelper.this).onShowEnd();
                } else {
                    AdConfig.reportEvent(HexDecryptUtils.decrypt(new byte[]{},59), AdConfig.EventType.SHOW_START, getInitialized(SplashAdHelper.this));
                    AdConfig.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},80), AdConfig.EventType.SHOW_END, getInitialized(SplashAdHelper.this));
                }
            }

            @Override
            public void onAdSkip() {
                String code = getContext(SplashAdHelper.this)+Base64DecryptUtils.decrypt(new byte[]{}      ,185);
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{},206), code);
                // A skip is handled like a dismissal: the config gets onDismiss and the splash is
                // closed.
                if (activityWhitelist(SplashAdHelper.this)!=null) activityWhitelist(SplashAdHelper.this).onDismiss();
                dismissAd(SplashAdHelper.this);
            }

            @Override
            public void onError(MMAdError mimoAdError) {
                String code = getContext(SplashAdHelper.this)+HexDecryptUtils.decrypt(new byte[]{},89)+mimoAdError.errorCode+Base64DecryptUtils.decrypt(new byte[]{}, 199)+mimoAdError.externalErrorCode+ HexDecryptUtils.decrypt(new byte[]{},62)+mimoAdError.errorMessage;
                LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{},162), code);
                // The error is reported with the SDK error code as the code and a message that
                // joins the external code and the SDK message.
                if (activityWhitelist(SplashAdHelper.this)!=null) activityWhitelist(SplashAdHelper.this).reportError(HexDecryptUtils.decrypt(new byte[]{},150),"",String.valueOf(mimoAdError.errorCode),HexDecryptUtils.decrypt(new byte[]{},215)+mimoAdError.externalErrorCode+HexDecryptUtils.decrypt(new byte[]{},76)+mimoAdError.errorMessage);
                else AdConfig.reportEvent(HexDecryptUtils.decrypt(new byte[]{},233),AdConfig.EventType.ERROR,getInitialized(SplashAdHelper.this));
                // Errors also call dismiss, so the container is removed after a failed load too.
                dismissAd(SplashAdHelper.this);
            }
        });
    }

    // Puts the splash container on screen: through the provider if there is one, else into the app's own container.
    private void addSplashViewFromFrame(ActivityProvider activityProvider, FrameLayout loadSdk){
         // With a provider, the provider places the container and the app's splash background is
         // not added.
         if (activityProvider != null){
             activityProvider.addSplashView(loadSdk,HexDecryptUtils.decrypt(new byte[]{},32));
         } else {
                // Without a provider, the app's splash background fills the container first, then
                // the container is added at full size to the container AdManager returns.
                View view = SplashBackground.getInstance().createView(AdController.getInstance().getCurrentActivity(),false);
                if (view!=null) loadSdk.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                AdManager.getInstance().getContainer(Base64DecryptUtils.decrypt(new byte[]{},135)).addView(loadSdk, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
    }

    /**
     * Ready events forwarded by SplashPageAgent.onEvent are ignored.
     */
    public void onAdReady(AdConfig config) {
    }

    /**
     * These static accessors let the anonymous listener read the helper's current fields and call
     * dismiss.
     */
    public static String getContext(SplashAdHelper adInfo){
        return adInfo.context;
    }

    public static AdConfig activityWhitelist(SplashAdHelper adInfo){
        return adInfo.baseContextAttached;
    }

    public static String getInitialized(SplashAdHelper adInfo){
        return adInfo.initialized;
    }

    public static void dismissAd(SplashAdHelper adInfo){
        adInfo.dismiss();
    }

}
