/*
 * Singleton reading agreement settings from AgreementStore: a numeric flag, and three
 * comma-separated URL lists, from which one entry is picked by company index and opened in the
 * given activity.
 */
package sdk.common.util.core.privacy;

import android.app.Activity;
import android.text.TextUtils;

import app.config.AgreementStore;

/**
 * 隐私协议的配置与页面：协议标识、用户协议、隐私政策与第三方清单的地址（assets/sdk_settings.properties，
 * 多个公司的地址以逗号分隔，按公司序号取）
 */
public final class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 协议标识，未配置时为 -1
     */
    public int getFlag() {
        try {
            // Spaces around the value are trimmed before parsing, so " 3 " gives 3, while a
            // non-numeric value gives -1.
            return Integer.parseInt(AgreementStore.getInstance().getString("agreement_flag").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, "user_agreement_url", companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, "privacy_policy_url", companyIndex);
    }

    public void openThirdPartyList(Activity activity, int companyIndex) {
        open(activity, "third_party_list_url", companyIndex);
    }

    private void open(Activity activity, String key, int companyIndex) {
        String[] urls = AgreementStore.getInstance().getString(key).split(",");
        // An index outside the list falls back to the first entry: for "a,b", index 1 opens "b"
        // and index 5 or -1 opens "a"; an entry that is blank after trimming opens nothing.
        String url = urls[companyIndex >= 0 && companyIndex < urls.length ? companyIndex : 0].trim();
        if (!TextUtils.isEmpty(url)) {
            AgreementStore.getInstance().openUrl(activity, url);
        }
    }
}
