/*
 * Process-wide gate that stores a URL and posts a main-thread task. The task marks the gate
 * initialized and then calls the success callback if one was given. No failure path exists here,
 * so each init call ends in the callback once the posted task runs.
 */
package app.ad.fullscreen;

import android.text.TextUtils;

import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;

/**
 * 聚合 SDK 的初始化闸门：初始化一次，成功后回调；之前到达的广告请求由 PageCache 暂存
 */
public class SdkInitGate {
    private static final String TAG = "SdkInitGate";
    private static final SdkInitGate INSTANCE = new SdkInitGate();

    public interface InitCallback {
        void onSuccess();
    }

    private boolean initialized;
    private String url;

    public static SdkInitGate getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getUrl() {
        return url;
    }

    public void init(String url, final InitCallback callback) {
        // An empty or null URL keeps the previously stored one, so a later init without a URL
        // still logs the earlier value.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        LogUtils.debug(TAG, "init " + this.url);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
