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

    public static PageCache sInstance;

    public PageCache() {
        context.init();
        activeStartTime.init();
        currentUrl.init();
        initialized.init();
        instance.init();
        callback.init();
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

    public InterstitialPageAgent context = new InterstitialPageAgent();

    public SplashPageAgent activeStartTime = new SplashPageAgent();
    public NativePageAgent currentUrl = new NativePageAgent();
    public RewardVideoPageAgent initialized = new RewardVideoPageAgent();
    public FullScreenPageAgent instance = new FullScreenPageAgent();
    public BannerPageAgent callback = new BannerPageAgent();

    public void request(AdConfig config, String tag) {
        if (!AdCallbackHolder.getInstance().isInitialized()) {
            this.pendingConfig = config;
            load(config.getUrl(), tag);
        } else {
            dispatch(config, tag);
        }
    }

    public final void dispatch(AdConfig config, String tag) {
        if (TextUtils.equals(tag, HexDecryptUtils.decrypt(new byte[]{}, 248))) {
            initialized.load(config);
        } else {
            currentUrl.load(config);
        }
    }

    public void process(AdConfig config) {
        String adType = config.getType();
        // Until the holder is initialized, configs are queued and replayed after loading.
        if (!AdCallbackHolder.getInstance().isInitialized()) {
            pendingConfigs.put(config.getId() + "", config);
            return;
        }
        String des = HexDecryptUtils.decrypt(new byte[]{}, 2) + adType + HexDecryptUtils.decrypt(new byte[]{}, 22) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 168) + pendingConfigs.size();
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 25), des);
        if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 110))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))
                || adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
            currentUrl.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
            activeStartTime.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            context.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 115) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 104) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 57) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197), des);
            callback.show(config);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
            des = Base64DecryptUtils.decrypt(new byte[]{}, 238) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 20) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 210) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), des);
            callback.show(config);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
            initialized.show(config);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
            des = Base64DecryptUtils.decrypt(new byte[]{}, 77) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 38) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 113) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95), des);
            instance.show(config);
        }
    }

    public boolean start(String... urls) {
        load(urls.length > 0 ? urls[0] : null, null);
        return true;
    }


    public void attach(final Activity activity) {
    }

    public void track(AdConfig config, ActivityProvider provider) {
        String type = config.getType();
        String des;
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 253))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            currentUrl.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 234) + type + Base64DecryptUtils.decrypt(new byte[]{}, 238) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 237) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 139), des);
            callback.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
            activeStartTime.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
            context.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 192) + type + Base64DecryptUtils.decrypt(new byte[]{}, 238) + config.getId() + HexDecryptUtils.decrypt(new byte[]{}, 161) + config.getPosition();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 116), des);
            callback.bind(config, provider);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
            des = HexDecryptUtils.decrypt(new byte[]{}, 232) + type + Base64DecryptUtils.decrypt(new byte[]{}, 104) + config.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 92) + config.getPosition();
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 2), des);
            instance.bind(config, provider);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
            initialized.bind(config, provider);
        }
    }

    public void report(String advCode, String type, String activity, String position) {
        if (!AdCallbackHolder.getInstance().isInitialized()) {
            // no position yet: initialise with the SDK url already known
            load(null, position);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 254), advCode);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 43), type);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), activity);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), position);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 127));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 212),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230));
            dispatch(new AdConfig(params), position);
        }
    }

    public void onEvent(AdConfig config) {
        String type = config.getType();
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 184)+ type);
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185))
                || type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114))
                || type.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
            currentUrl.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            initialized.onEvent(config);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
            callback.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
            activeStartTime.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
            instance.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
            context.onEvent(config);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
            callback.onEvent(config);
        }

    }

    public void dispatchAll(AdConfig config) {

        context.release(config);
        activeStartTime.release(config);

        currentUrl.release(config);

        initialized.release(config);
        instance.release(config);
        callback.release(config);
    }


    /**
     * Initializes the holder once, then replays the pending config and the queued configs.
     */
    public void load(String url, final String tag) {
        if (!AdCallbackHolder.getInstance().isInitialized()
                && !loading) {
            loading = true;
            AdCallbackHolder.getInstance().init(url, new AdCallbackHolder.FeeInfo() {
                @Override
                public void onSuccess() {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},
                            58),
                            HexDecryptUtils.decrypt(new byte[]{}, 185)
                                    + pendingConfigs.size());
                    if (pendingConfig != null) {
                        dispatch(pendingConfig, tag);
                    }
                    if (pendingConfigs != null && pendingConfigs.size() > 0) {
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
