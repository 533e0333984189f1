/*
 * Loads and shows banner ads anchored to the bottom of the screen through the Xiaomi mediation
 * banner API, keyed by each AdConfig's id. loadBanner builds a container, adds it through the
 * ActivityProvider and starts an MMAdBanner load. It records the banner, the container and a
 * trigger id in the shared maps. A successful load of a BANNER config passes the first ad to
 * showBanner. initSize should run before loading, because the view width is derived from headers.
 * When an ad shows, queued configs with the same id go through putConfig, which drops every
 * recorded banner entry and hides its container.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ad.adapter.ActivityProvider;
import ad.adapter.AdConfig;
import app.ads.report.AdReporter;
import ad.manager.core.DeviceInfo;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import ad.manager.core.Size;
import app.sdk.core.internal.ui.DensityUtils;
import app.core.host.util.view.ViewUtils;
import app.ads.host.launch.AdController;

public class BannerManager  {

    /**
     * Banner loaders keyed by AdConfig id; entries are added in loadBanner and removed by
     * destroyAll, putConfig or removeConfig.
     */
    public SparseArray<MMAdBanner> activeStartTime = new SparseArray<>();
    /**
     * Banner containers under the same ids, hidden and dropped together with their banner entry.
     */
    public SparseArray<FrameLayout> currentUrl = new SparseArray<>();
    /**
     * Configs queued by putConfig; onAdShow reads this and then clears it.
     */
    public SparseArray<AdConfig> initialized = new SparseArray<>();
    /**
     * Trigger ids from generateTriggerId keyed by config id; while this is non-empty, onAdShow
     * reports a trigger show.
     */
    public HashMap<Integer, String> instance = new HashMap<>();
    /**
     * Banner width in pixels set by initSize; it stays 0 until initSize runs.
     */
    public int headers;
    /**
     * Delay handed to MainThread.postDelayed by loadWithDelay; 0 unless changed.
     */
    public int delay = 0;

    // Uses the shorter side of the screen as the banner width
    public boolean initSize(String... path) {
        // For a 2340x1080 landscape screen, the width 2340 exceeds the height 1080, so headers
        // becomes 1080; the method always returns true.
        Context context = AdController.getInstance().getApplication();
        Size screen = DeviceInfo.getScreenSize(context);
        headers = screen.getWidth();
        int shift = screen.getHeight();
        if (headers > shift) {
            headers = shift;
        }
        return true;
    }

    public void destroyAll() {
        // Walks from the last index down, so removing the key at index i leaves the lower indexes
        // still to visit unchanged; a container is hidden only if one was recorded for that key.
        for (int i = activeStartTime.size() - 1; i >= 0; i--) {
            int key = activeStartTime.keyAt(i);
            activeStartTime.remove(key);
            FrameLayout v = currentUrl.get(key);
            if (v != null) {
                ViewUtils.hide(v);
                currentUrl.remove(key);
            }
        }
    }

    public void loadBanner(final AdConfig config, final ActivityProvider provider) {
        Activity activity = provider.getActivity();

        // Without an activity no container can be built, so the failure is logged on the config
        // and nothing is recorded in the maps.
        if (activity == null) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 7));
            config.logSummary(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 207), "", "");
            return;
        }

        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 117));
        final MMAdConfig app = new MMAdConfig();

        //初始化广告容器
        FrameLayout bannerContainer = new FrameLayout(activity);
        // Full width, height from its content, pinned to the bottom centre of its parent.
        bannerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) bannerContainer.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The container is attached before loading, since it is the one handed to the SDK through
        // setBannerContainer below.
        provider.addView(bannerContainer, Base64DecryptUtils.decrypt(new byte[]{}, 67));

        app.supportDeeplink = true;
        app.imageWidth = 640;
        app.imageHeight = 100;
        // If initSize has not run, headers is 0 and the scaled width is 0 too.
        app.viewWidth = DensityUtils.scaleWidth(activity, headers);
        // Height keeps a 360:54 ratio with integer division; a width of 350 gives 350*54/360 =
        // 52.5, truncated to 52.
        app.viewHeight = app.viewWidth * 54 / 360;
        app.setBannerContainer(bannerContainer);
        app.setBannerActivity(activity);
        final MMAdBanner app2 = new MMAdBanner(activity, config.getSlotId());
        // onCreate is called on the banner before load.
        app2.onCreate();
        app2.load(app, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 237) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 182) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 227) + mmAdError.errorMessage;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 80), msg);
                config.logSummary(HexDecryptUtils.decrypt(new byte[]{}, 62), "", mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 52) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 74) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // The config is marked loaded before the type check, so a non-banner config also
                // counts as loaded but is only logged, never shown.
                config.markLoaded();
                if (config.getType() == AdConfig.BANNER) {
                    if (list != null && list.size() > 0) {
                        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 25));
                        // Only the first ad in the list is shown.
                        showBanner(config, list.get(0));
                    } else {
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 155));
                        config.logSummary(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 129), "", "");
                    }
                } else {
                    config.logSummary(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 84), "", "");
                }
            }
        });
        // Entries are written right after load is started, not when it completes; a later load
        // with the same id replaces the earlier banner and container entries.
        activeStartTime.put(config.getId(), app2);
        currentUrl.put(config.getId(), bannerContainer);
        if (instance != null) {
            instance.put(config.getId(), app2.generateTriggerId());
        }
    }

    public final void showBanner(final AdConfig config, MMBannerAd banner) {

        banner.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                config.markShown();
                AdReporter.reportShow();
                // A trigger show is reported whenever the map holds any entry; afterwards only
                // this config's entry is removed.
                if (instance != null && instance.size() > 0) {
                    AdReporter.reportTriggerShow(config);
                    instance.remove(config.getId());
                }
                for (int i = 0; i < initialized.size(); i++) {
                    int key = initialized.keyAt(i);
                    AdConfig pending = initialized.get(key);
                    // putConfig puts the same key back into initialized, so the size used by this
                    // loop does not change; the whole queue is cleared after the loop.
                    if (pending.getId() == config.getId()) {
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 206) + key;
                        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 114), msg);
                        putConfig(pending);
                    }
                }
                initialized.clear();
                config.markFinished();
            }

            @Override
            public void onAdClicked() {
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 114));
                config.markClicked();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 106));
                // Dismissal closes the config; a render failure also logs the SDK error code and
                // message before closing.
                config.close();
            }

            @Override
            public void onAdRenderFail(int errorCode, String mesg) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 47));
                config.logSummary(HexDecryptUtils.decrypt(new byte[]{}, 182), "", errorCode + "", mesg);
                config.close();
            }
        });
    }

    public void putConfig(AdConfig conf) {
        // Every recorded banner entry is dropped and its container hidden before the config is
        // queued.
        destroyAll();
        if (conf != null) {
            if (activeStartTime.get(conf.getId()) != null) activeStartTime.remove(conf.getId());
            // The config is queued here and closed; onAdShow later re-handles queued configs whose
            // id matches the shown ad.
            initialized.put(conf.getId(), conf);
            conf.close();
        }
    }

    public void removeConfig(AdConfig conf) {
        // Any Exception, such as the NullPointerException from a null conf, is swallowed, so the
        // caller never sees one.
        try {
            int id = conf.getId();
            activeStartTime.remove(id);
            FrameLayout v = currentUrl.get(id);
            if (v != null) {
                ViewUtils.hide(v);
                currentUrl.remove(id);
            }
            initialized.remove(id);
        } catch (Exception ignored) {
        }

    }

    public void releaseConfig(AdConfig config) {
        // Only delegates to AdConfig.destroy; the maps keep any entries held for this id.
        config.destroy();
    }

    public void loadWithDelay(final AdConfig config, final ActivityProvider provider) {
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 195));
        // The activity is read from the provider inside loadBanner, so it is taken when the
        // runnable runs, not when this method is called.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(config, provider);
            }
        }, delay);
    }

}
