package sdk.ads;

import android.content.Context;

import app.config.AgreementStore;

/**
 * 隐私协议弹窗的结果：同意时记下同意，拒绝时清除；banners 收到弹窗关闭（dismiss）或退出（close）
 */
public class FeeInfo {
    private static FeeInfo instance;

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
    }

    public void reset() {
        AgreementStore.getInstance().setAgreed(false);
    }

    public interface AgreementListener {
        void dismiss();

        void close();
    }
}
