/*
 * Bridges the app's analytics adapter interface to the Umeng SDK, forwarding page, session, event,
 * profile and game-economy calls to MobclickAgent and UMGameAgent. Setup runs in two steps:
 * applicationOnCreate pre-initialises UMConfigure, and init later starts the SDK through
 * UmengStats exactly once, guarded by a flag. Only the activity lifecycle hooks check that flag;
 * page, event, profile and game calls are forwarded whether or not init has run. Events are routed
 * through one overload that builds the attribute map and adjusts it before sending.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import ad.manager.core.DeviceUtil;
import ad.manager.core.LogUtils;
import app.sdk.analytics.AnalyticsAdapter;
import app.analytics.stats.UmengStats;

public class UmengAnalytics extends AnalyticsAdapter {
    /**
     * Set on the first init call and never cleared; gates onResume, onPause and onDestroy so
     * session tracking does not start before the SDK is initialised.
     */
    private boolean inited = false;
    public static final String TAG = null;

    @Override
    public boolean init(Context context) {
        // Repeated init calls skip initSdk, so the SDK is started at most once per adapter
        // instance; the method always reports true.
        if (!inited) {
            UmengStats.initSdk(context);
        }
        inited = true;
        return inited;
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Activity destruction is treated as process exit for Umeng, so session data is flushed
        // here.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        // The single value is stored under the event id itself, giving a one-entry map such as
        // {eventId=value}, then sent through the map overload.
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put(eventId, value);
        event(context, eventId, attributes);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        // Every event overload ends up here, so base parameters added by UmengStats apply to all
        // events.
        HashMap<String, Object> objectAttrs = UmengStats.buildBaseParams(attributes);
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 86),
                Base64DecryptUtils.decrypt(new byte[]{}, 241) + eventId
                + HexDecryptUtils.decrypt(new byte[]{}, 100) + objectAttrs);
        // For one specific event id carrying a specific attribute, the attribute is rewritten so
        // Umeng receives a number rather than text.
        if (TextUtils.equals(eventId, HexDecryptUtils.decrypt(new byte[]{}, 202))
                && objectAttrs.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
            // Replace the string attribute with its integer value
            try {
                String rawValue = (String) objectAttrs.get(HexDecryptUtils.decrypt(new byte[]{}, 113));
                objectAttrs.remove(HexDecryptUtils.decrypt(new byte[]{}, 33));
                objectAttrs.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), Integer.parseInt(rawValue));
            } catch (Throwable e) {
                // A non-numeric or missing value makes parseInt throw; the error is only printed
                // and the event is still sent.
                e.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (objectAttrs.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, objectAttrs);
        }
    }

    @Override
    public void event(Context context, String eventId) {
        // The cast selects the map overload, passing null as the attribute map.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // preInit takes the app key, read here from the manifest meta-data through DeviceUtil, and
        // a channel string taken from DeviceInfo.
        UMConfigure.preInit(application, DeviceUtil.getMetaData(application, HexDecryptUtils.decrypt(new byte[]{}, 170)), DeviceInfo.getCarrierInfo());
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> primaryKeyList) {
        MobclickAgent.setFirstLaunchEvent(context, primaryKeyList);
    }

    @Override
    public void profileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String coins) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String reason) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double coins, int source) {
        // The caller's source code is remapped before reaching Umeng; bonus below passes its
        // source through unchanged.
        UMGameAgent.pay(cash, coins, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coins, int source) {
        UMGameAgent.bonus(coins, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    // Maps a pay source type into the range 1..99, falling back to 1
    private static int convertPayType(int type) {
        // Starts at 1 so any source outside the two accepted ranges falls back to 1.
        int t = 1;
        if (type >= 1 && type <= 29) {
            // Sources 1 to 29 shift up by 20, so 5 becomes 25 and the result lies in 21 to 49.
            t = type + 20;
        } else if (type >= 100 && type < 150) {
            // Sources 100 to 149 become 50 to 99, so 120 becomes 70.
            t = type + 50 - 100;
        }
        if (t > 0 && t < 100)
            return t;
        else
            return 1;
    }

    /**
     * Returns a two-element array of device id and MAC address; with a null context or a failing
     * lookup the unset entries stay null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
