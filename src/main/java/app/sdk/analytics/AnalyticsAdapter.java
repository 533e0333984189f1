/*
 * Defines the contract each analytics backend fulfils: setup, player and account data, item
 * purchase, use and bonus tracking, custom events, payments, level progress, sign-in and sign-out,
 * and forwarding of Activity and Application lifecycle callbacks. Abstract methods must be
 * implemented by every subclass. Methods with empty bodies, such as account id, custom and common
 * parameters, real-time and crash uploads, first-launch data and page start and end, are optional
 * hooks that do nothing unless a backend overrides them.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsAdapter {


    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    public abstract void setPlayerLevel(int level);

    public void setAccountId(String accountId) {
    }

    /**
     * Each purchase is described by a product id, a quantity and the chips it adds; use takes the
     * same three values.
     */
    public abstract void buy(String productId, int num, double addChips);

    public abstract void use(String productId, int num, double addChips);

    /**
     * Same values as buy, plus a useScene code for where the bonus was granted.
     */
    public abstract void bonus(String productId, int num, double addChips, int useScene);

    public abstract void event(Context context, String id);

    public abstract void event(Context context, String id, String label);

    public abstract void event(Context context, String id, HashMap<String, String> data);

    /**
     * Like the map form of event, but also carries an integer value for the event.
     */
    public abstract void eventValue(Context context, String id, HashMap<String, String> data,
                                    int value);

    public void trackCustomParameter(String paramName) {
    }

    public void trackCommonParameter(Map<String, Object> properties) {
    }

    // 购买统计
    public abstract void pay(double cashAmount, double coinAmount, int productMode);

    /**
     * Longer form of pay that adds a channel and caps the coin amount with coinMax.
     */
    public abstract void pay(double cashAmount, String channel, int coinAmount, double coinMax,
                             int productMode);

    // 奖励统计
    public abstract void bonus(double coin, int mode);

    // level 统计
    public abstract void startLevel(String levelId);

    public abstract void finishLevel(String levelId, String consume);

    public abstract void failLevel(String levelId, String consume); // 关卡失败

    /**
     * Empty by default, so a backend without real-time or crash upload silently ignores these
     * calls.
     */
    public void realTimeUpload(String key, HashMap<String, Object> data) {
    }

    public void crashUpload(String key, HashMap<String, Object> data) {
    }

    // 设置首次启动的相关参数
    public void setFirstLaunchEvent(Context context, List<String> data) {
    }

    // 用户账户统计 登录
    public abstract void profileSignIn(String userId);


    /**
     * Sign-in through an external provider, identified by the provider name and the id it issued.
     */
    public abstract void profileSignIn(String provider, String externalId);


    // 用户账户统计  登出
    public abstract void profileSignOff();


    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode,
                                          Intent data);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * Gives the backend the current OpenGL context.
     */
    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void setDebugMode(boolean debuggable);
}
