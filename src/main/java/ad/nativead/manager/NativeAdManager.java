/*
 * Keeps ad data and the views built from it in two SparseArrays keyed by config id, and picks a
 * view class from each config's mode, type and open type. dispatchNativeAd fetches the ad data,
 * chooses a view and schedules show. show attaches a close listener that drops the id from both
 * arrays, stores the view, then binds it to a tracker. Closing by id or by placement id goes
 * through the stored views. A separate field holds the view made by the latest showNatSplash call,
 * and each call closes the one before it.
 */
package ad.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adscreen.NativeAdActivity;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;

import app.ads.host.launch.AdController;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import ad.adapter.AdConfig;
import ad.adapter.AdManager;
import ad.adapter.ActivityProvider;
import ads.widget.AdData;
import ads.sdk.nativead.widget.callback.NativeAdView;
import ads.sdk.nativead.widget.callback.CloseListener;
import ad.sdk.core.nativead.overlay.AdInfo;
import ad.nativeui.overlay.BannerAdView;
import ad.nativeui.overlay.NativeAdBannerView;
import ad.nativeui.overlay.NativeAdCardView;
import ad.nativeui.overlay.NativeAdLayout;
import ad.nativeui.overlay.NativeAdTemplateView;
import ad.nativeui.overlay.NativeAdStyleView;
import ad.nativeui.overlay.NativeVideoAdView;
import ad.nativeui.overlay.SplashAdView;
import ad.nativeui.overlay.SplashAdView2;
import ad.nativeui.overlay.SplashTemplateView;

public class NativeAdManager {
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 166);
    /** The extra NativeAdActivity reads the position id under. */
    public static final String EXTRA_ID = Base64DecryptUtils.decrypt(new byte[]{}, 57);
    /**
     * Ad data by config id. putNativeData never overwrites, so the first data stored for an id
     * stays until removeNativeData drops it.
     */
    private SparseArray<AdData> nativeDataArray = new SparseArray();
    /**
     * Views by config id, filled by show and emptied by the close listener or
     * removeBaseNativeView. Unlike the data array, a put replaces any view already stored.
     */
    private SparseArray<NativeAdView> nativeViewArray = new SparseArray();
    /**
     * View from the latest showNatSplash call. Its close listener sets this to null only when the
     * config id is -1.
     */
    private SplashTemplateView nativeSplashView;

    /**
     * Negative ids return null without touching the array, and an id with no entry also gives
     * null.
     */
    public Object getNativeDataById(int id) {
        return id >= 0 ? nativeDataArray.get(id) : null;
    }

    /**
     * Ignores negative ids and ids that already hold data. The cast throws ClassCastException for
     * any object that is not AdData.
     */
    public void putNativeData(int id, Object object) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdData) object);
        }
    }

    /**
     * There is no id check here: a negative or unknown id just finds nothing and logs the miss.
     */
    public void removeNativeData(int id) {
        LogUtils.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 80));
        if (nativeDataArray.get(id) != null) {
            LogUtils.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 144) + id + HexDecryptUtils.decrypt(new byte[]{}, 126) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtils.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 179) + nativeDataArray.size());
            return;
        }
        LogUtils.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 240) + id);
    }

    public void putBaseNativeView(int id, NativeAdView baseNativeView) {
        if (id >= 0) {
            nativeViewArray.put(id, baseNativeView);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public NativeAdView getBaseNativeViewById(int id) {
        return id >= 0 ? nativeViewArray.get(id) : null;
    }

    /**
     * Does nothing when no view is stored for the id.
     */
    public void closeNativeAdById(int id) {
        NativeAdView baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Walks the data array in index order and closes only the first entry whose placement id
     * matches and that has a stored view, so later matches stay open. TextUtils.equals treats two
     * nulls as equal. Any exception, such as a null config, is logged and ends the scan.
     */
    public void closeNativeAD(String placementId) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                AdConfig config = this.nativeDataArray.valueAt(i).getConfig();
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 193) + config.getPlacementId());
                if (TextUtils.equals(config.getPlacementId(), placementId) && this.nativeViewArray.get(config.getId()) != null) {
                    LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 222) + config.getId());
                    closeNativeAdById(config.getId());
                    return;
                }
                // The index moves on only when there is no match, because a match returns.
                i++;
            } catch (Exception e) {
                LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 84), e);
                return;
            }
        }
    }

    /**
     * Only command 1 is handled: it forwards a click to the stored view. Other commands and the
     * object argument are ignored.
     */
    public void eventCallBack(int viewId, int cmd, Object object) {
        NativeAdView nativeView = this.nativeViewArray.get(viewId);
        if (cmd == 1 && nativeView != null) {
            nativeView.onClick();
        }
    }

    /**
     * The first switch turns the type string into an index, using hashCode and then equals so that
     * hash collisions are rejected. The second switch builds the view. Unknown types return null,
     * and so does case 5, which starts NativeAdActivity instead of returning a view.
     */
    private NativeAdView getMsgViewByOpentype(Context context, AdConfig config, AdData data) {
        NativeAdView adInfo = null;
        String type = config.getType();
        int openType = config.getOpenType();
        int index;
        // A null type throws NullPointerException here.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -985760068:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -895866265:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 108417:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 3226745:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 112202875:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                adInfo = new NativeAdLayout(context, data);
                break;
            case 1:
                adInfo = new NativeAdStyleView(context, data);
                break;
            case 2:
                // Open type 5 gives BannerAdView, 6 to 8 give NativeAdBannerView, and any other
                // value, such as 4 or 9, gives NativeAdCardView.
                if (openType != 5) {
                    if (openType <= 5 || openType >= 9) {
                        adInfo = new NativeAdCardView(context, data);
                        break;
                    }
                    adInfo = new NativeAdBannerView(context, data);
                    break;
                }
                adInfo = new BannerAdView(context, data);
                break;
            case 3:
                // Open types 16 to 18 give SplashAdView2, 27 takes the linked-config path below,
                // and every other value gives NativeVideoAdView.
                if (openType != 27) {
                    switch (openType) {
                        case 16:
                        case 17:
                        case 18:
                            adInfo = new SplashAdView2(context, data);
                            break;
                        default:
                            adInfo = new NativeVideoAdView(context, data);
                            break;
                    }
                    break;
                }
                // Open type 27 pairs two linked configs named by the extra value
                String extra = config.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                List<AdConfig> findConfigs = AdManager.getInstance().findConfigs(extra);
                // Exactly two configs plus a non-empty extra build an AdInfo, and fewer than two
                // fall back to the video view. A null list, more than two configs, or two configs
                // with an empty extra leave the result null.
                if (!TextUtils.isEmpty(extra) && findConfigs != null && findConfigs.size() == 2) {
                    adInfo = new AdInfo(context, extra);
                } else if (findConfigs != null && findConfigs.size() < 2) {
                    adInfo = new NativeVideoAdView(context, data);
                }
                break;
            case 4:
                adInfo = new SplashTemplateView(context, data);
                break;
            case 5:
                // Callers pass the Application as the context, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, NativeAdActivity.class);
                // Only the config id reaches the activity, not the ad data.
                intent.putExtra(EXTRA_ID, config.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        return adInfo;
    }

    private NativeAdView getMsgViewByOpentype(Context context, List<AdConfig> configList, List<AdData> adList) {
        for (int i = 0; i < configList.size(); i++) {
            if (!configList.get(i).getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))) {
                return null;
            }
        }
        return null;
    }

    /**
     * The close listener is set before the view is stored and bound. The view then replaces any
     * earlier view for the id and is bound to the given provider, or, when that is null, to the
     * tracker AdManager returns for the config.
     */
    private void show(final AdConfig config, ActivityProvider track, final NativeAdView aView) {
        aView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // An id of -1 marks the splash view, which is not kept in the arrays
                if (config.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(config.getId());
                    NativeAdManager.this.removeNativeData(config.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // putBaseNativeView ignores negative ids, so a splash view with id -1 never enters the
        // array and is reached only through nativeSplashView.
        putBaseNativeView(config.getId(), aView);
        if (track != null) {
            aView.bind(track);
        } else {
            aView.bind(AdManager.getInstance().getTracker(config));
        }
    }

    /**
     * Closes the previous view before the field is reassigned. The tracker always comes from
     * AdManager here rather than from a caller.
     */
    public void showNatSplash(AdData fb) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.close();
        }
        AdConfig config = fb.getConfig();
        this.nativeSplashView = new SplashTemplateView(AdController.getInstance().getApplication(), fb);
        show(config, AdManager.getInstance().getTracker(config), this.nativeSplashView);
    }

    /**
     * Shows at once, unlike the delayed path in dispatchNativeAd. Any Throwable from building or
     * binding the view is printed and reported as false.
     */
    public boolean openEmbeddedAd(AdData data, ActivityProvider ter) {
        try {
            show(data.getConfig(), ter, new NativeAdTemplateView(AdController.getInstance().getApplication(), data));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when AdManager has no config with this id. Otherwise it detaches the passed
     * config from the registered one and closes the stored view, if any.
     */
    public boolean closeEmbeddedAd(AdConfig config) {
        AdConfig adRef = AdManager.getInstance().getConfigById(config.getId());
        if (adRef != null) {
            adRef.detach(config);
            NativeAdView nativeAd = this.nativeViewArray.get(config.getId());
            if (nativeAd != null) {
                nativeAd.close();
            }
        }
        return false;
    }

    /**
     * With no ad data it returns false at once and leaves both arrays untouched. Otherwise the
     * mode string picks index 0, 1 or 2 through the same hashCode-then-equals check used for
     * types.
     */
    public boolean dispatchNativeAd(final AdConfig config, final ActivityProvider tracker) {
        LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 143) + config.getId());
        String mode = config.getMode();
        AdData adData = AdManager.getInstance().getFeeInfo(config);
        Application context = AdController.getInstance().getApplication();
        String url = config.getSlotKey();
        if (adData == null) {
            LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 45));
            return false;
        }
        // Stays -1 when the hash matches no case or equals fails, which sends control to the
        // default branch.
        int index = -1;
        switch (mode.hashCode()) {
            case -1643404568:
                if (mode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 1;
                }
                break;
            case 108417:
                if (mode.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    index = 2;
                }
                break;
            case 115328330:
                if (mode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
                    index = 0;
                }
                break;
            default:
                break;
        }
        NativeAdView aView;
        switch (index) {
            case 0:
                // In mode 0, configs whose type differs from one string get a SplashAdView. One
                // extra is copied before the view is built and another is set after. The matching
                // type goes through the type table instead.
                if (!config.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                    config.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 168), config.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 16)));
                    aView = new SplashAdView(context, adData);
                    config.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 62));
                } else {
                    aView = getMsgViewByOpentype(context, config, adData);
                }
                break;
            case 1:
                aView = new SplashTemplateView(context, adData);
                break;
            case 2:
                aView = getMsgViewByOpentype(context, config, adData);
                // For one type a null view still counts as success, which skips the failure
                // tracking and data removal below.
                if (aView == null && Base64DecryptUtils.decrypt(new byte[]{}, 131).equals(config.getType())) {
                    return true;
                }
                break;
            default:
                // Unknown modes record the slot key in a track entry, drop the stored data and
                // fail.
                config.putTrack(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 8) + url);
                LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 22) + url);
                removeNativeData(config.getId());
                return false;
        }
        // Removing the data lets a later putNativeData for this id succeed, because puts never
        // overwrite.
        if (aView == null) {
            config.putTrack(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 246));
            LogUtils.debugPrint(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 211));
            removeNativeData(config.getId());
            return false;
        }
        // The anonymous Runnable needs an effectively final copy of the view.
        final NativeAdView aView2 = aView;
        // show is posted through MainThread with a 200 ms delay, so true means the view was
        // scheduled. Until the post runs, getBaseNativeViewById returns null for this id and
        // closeNativeAdById does nothing.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(config, tracker, aView2);
            }
        }, 200L);
        return true;
    }
}
