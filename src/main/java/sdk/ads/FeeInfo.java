/*
 * Records the answer to the privacy-agreement prompt and reports it: confirm stores agreement and
 * dispatches 1 to AdController, reset clears it and dispatches 0. getInstance creates one shared
 * instance on first use and runs AgreementStore init with the given context on every call, even
 * when the instance already exists.
 */
package sdk.ads;

import android.content.Context;

import app.ads.host.launch.AdController;
import app.config.AgreementStore;

/**
 * 隐私协议弹窗的结果：同意时记下同意、拒绝时清除，并把结果（1 同意，0 拒绝）发给 AdController 的结果监听；banners 收到弹窗关闭（dismiss）或退出（close）
 */
public class FeeInfo {
    private static FeeInfo instance;

    /**
     * Public listener for the prompt being dismissed or closed; nothing in this class calls it.
     */
    public AgreementListener banners;

    public static synchronized FeeInfo getInstance(Context context) {
        if (instance == null) {
            instance = new FeeInfo();
        }
        AgreementStore.getInstance().init(context);
        return instance;
    }

    public void confirm() {
        AgreementStore.getInstance().setAgreed(true);
        AdController.getInstance().dispatchResult(1);
    }

    public void reset() {
        AgreementStore.getInstance().setAgreed(false);
        AdController.getInstance().dispatchResult(0);
    }

    public interface AgreementListener {
        void dismiss();

        void close();
    }
}
