/*
 * Stores whether the user has accepted the privacy agreement in private SharedPreferences, and
 * reads startup settings through SettingsFacade. init should run first so the store holds the
 * application context; until then, prefs falls back to AdController's context. showIfNeeded
 * launches the agreement activity by its class name. The typed getters turn setting strings into
 * ints, booleans, class names and tag arrays, with fallback values.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.host.launch.AdController;
import app.core.util.util.settings.SettingsFacade;

/**
 * 隐私协议状态与启动配置（assets/sdk_settings.properties）
 */
public final class AgreementStore {
    public static final String PREFS = "agreement";
    public static final String KEY_AGREED = "agreed";
    public static final String AGREEMENT_ACTIVITY = "com.app.agreement.AgreementDialogActivity";
    private static final AgreementStore INSTANCE = new AgreementStore();

    private Context context;

    public static AgreementStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the context passed in, so a passed Activity is
        // not held by the singleton.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : AdController.getInstance().getContext();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    /**
     * 未同意隐私协议时打开协议弹窗
     */
    public void showIfNeeded(Activity activity) {
        // Returns early when the current activity is the agreement screen itself, so the screen
        // does not open a second copy on top of itself.
        if (isAgreed() || AGREEMENT_ACTIVITY.equals(activity.getClass().getName())) {
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, AGREEMENT_ACTIVITY));
    }

    public String getString(String key) {
        return SettingsFacade.getInstance().getString(key);
    }

    /**
     * Surrounding spaces are trimmed first; a value that is not a whole number, such as "1.5" or
     * "abc", returns defaultValue.
     */
    private int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 屏幕方向：0 横屏，1 竖屏
     */
    public int getOrientation() {
        // Falls back to Android's landscape constant when the setting is not a number.
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public boolean isHideUpdate() {
        return Boolean.parseBoolean(getString("hide_update"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(getString("force_update"));
    }

    public String getSplashClassName() {
        String name = getString("splash_activity");
        return TextUtils.isEmpty(name) ? "app.startup.splash.SplashActivity" : name;
    }

    public String getTopClassName() {
        String name = getString("main_activity");
        return TextUtils.isEmpty(name) ? "com.game.GameActivity" : name;
    }

    public String[] getTags() {
        String tags = getString("agreement_tags");
        // Splits on commas without trimming, so "a, b" gives "a" and " b"; an empty setting gives
        // an empty array.
        return TextUtils.isEmpty(tags) ? new String[0] : tags.split(",");
    }

    public int getAgreementType() {
        return getInt("agreement_type", 0);
    }

    public String getSubtitle() {
        return getString("agreement_subtitle");
    }

    /**
     * The context argument is not used; flag only chooses the setting key, so flag 2 reads
     * agreement_link_2.
     */
    public String getLink(Context context, int flag) {
        return getString("agreement_link_" + flag);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the view intent start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
