/*
 * Hosts the Unity player and bridges the game code and the GameManager singleton in both
 * directions. Most public methods forward their arguments to GameManager.getInstance(), and many
 * first hand the call to UiThread.run instead of running it on the caller's thread. Results come
 * back as EventPayload, JsonRecord or String events on the EventBus. The @Subscribe handlers
 * receive them on the main thread and relay them with UnityPlayer.UnitySendMessage, usually as
 * text joined by separators. Successful payments are also kept in three in-memory lists that can
 * be read and cleared. Lifecycle callbacks are forwarded to gameLifecycle, and init must run
 * during onCreate before any method that reads the gameManager field.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.binding.ServiceBindings;
import app.sdk.core.internal.binding.types.RefreshableService;
import app.binding.types.RegisteredType21;
import ad.manager.core.UiThread;
import ad.manager.core.LogUtils;
import ad.manager.core.TextCodec;
import app.config.AgreementStore;
import app.core.util.util.settings.SettingsFacade;
import app.sdk.core.internal.ui.DensityUtils;
import app.cache.entry.JsonRecord;
import app.cache.entry.ActivityLifecycleHelper;
import app.cache.entry.EventPayload;
import app.cache.entry.GameManager;
import app.ui.page.host.ReflectiveLauncher;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Time in milliseconds of the first tap in the current run of taps on the hidden view added by
     * test. Zero means no run is open, so the next tap always starts a new run.
     */
    private long clickStartTime;
    // the hidden debug entry, added once
    private View debugEntry;
    /**
     * Taps counted in the current run. It resets to zero after five taps trigger the reflective
     * call, and to one when a tap starts a new run.
     */
    private int clickTime;

    /**
     * Set by init to the GameManager singleton. onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read this field directly, so they assume onCreate has already run init.
     */
    public GameManager gameManager;

    /**
     * Created with this activity when the instance is built, so it exists before onCreate. The
     * lifecycle callbacks below forward to it, and getLifecycle returns its Lifecycle.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);

    /**
     * Log tag used by most log calls in this class; some callbacks pass their own tag instead.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 191);

    /**
     * 支付成功列表
     */
    public ArrayList<Integer> payList = new ArrayList<>();

    /**
     * One entry per paid order, built in PayResultCallUnity as the order id, a separator and the
     * amount. ClearTradeIdList removes entries and GetLostTradeIdList copies them out.
     */
    public ArrayList<String> tradeList = new ArrayList<>();

    /**
     * Like tradeList, but each entry also ends with a separator and the extra text of the payment.
     * A lookup by order id still matches, because clearing uses contains.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Reports a permission result to Unity as one JSON object. It holds the request code, the
     * resultCode chosen by onRequestPermissionsResult (0 to 3) and an array with one object per
     * permission. grantResults must be at least as long as permissions, because both arrays are
     * read with the same index.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int resultCode) {
        try {
            JSONObject resultJson = new JSONObject();
            JSONArray permissionResults = new JSONArray();

            for (int i = 0; i < permissions.length; i++) {
                // Each entry is made by joining fixed text around the permission name and its
                // grant value and then parsing the result. A parse failure in any entry jumps to
                // the catch, so Unity gets no message at all for that request.
                String jsonData = Base64DecryptUtils.decrypt(new byte[]{}, 6) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 124) + grantResults[i] + Base64DecryptUtils.decrypt(new byte[]{}, 0);
                JSONObject jsonObject = new JSONObject(jsonData);
                permissionResults.put(jsonObject);
            }

            resultJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), requestCode);
            resultJson.put(HexDecryptUtils.decrypt(new byte[]{}, 237), resultCode);
            resultJson.put(HexDecryptUtils.decrypt(new byte[]{}, 118), permissionResults);
            LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149) + resultJson.toString());
            // The result JSON goes to Unity as text; the target object and method names are fixed
            // strings.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 49), resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击
     */
    public void AdClickedCall(String adName) {
        // Passes the ad name through unchanged; adevent calls this when an ad event has count 0.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 6), adName);
    }

    /**
     * 广告结果回调
     *
     * @param result
     * @param jsonRecord
     */
    public void AdResultCall(boolean result, JsonRecord jsonRecord) {
        // The format string takes eight values: the record's name, the result flag, then the
        // record's id, title, summary, link, note and flag. Unity then gets two messages in turn:
        // this formatted string and the record's own toString text.
        String resultstr = String.format(HexDecryptUtils.decrypt(new byte[]{}, 39), jsonRecord.getName(), result, jsonRecord.getId(), jsonRecord.getTitle(), jsonRecord.getSummary(), jsonRecord.getLink(), jsonRecord.getNote(), jsonRecord.getFlag());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 32), resultstr);

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 142), jsonRecord.toString());
    }

    /**
     * 判断cdkey与设置是否开启
     *
     * @return
     */
    public boolean CDKeyIsSupport() {
        return GameManager.getInstance().CDKeyIsSupport();
    }

    /**
     * 清除本地缓存
     *
     * @param money
     */
    public void ClearPayList(int money) {
        // Removes only the first entry equal to money. With payList [600, 600, 300] and money 600
        // the result is [600, 300]. remove(i) takes the int index, not the value, and the break
        // stops the loop before the shifted list is read again. If nothing matches, the list is
        // unchanged.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == money) {
                payList.remove(i);
                break;
            }
        }
    }

    //清除丢单记录
    public void ClearTradeIdList(String tradeid) {
        // Matches by substring. A tradeid of "A1" removes the first entry that contains "A1"
        // anywhere, such as one built from order id "A1" in PayResultCallUnity; later matches
        // stay.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeid)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    //清除丢单记录
    public void ClearTradeInfoList(String tradeinfo) {
        // Uses the same first-match substring rule as ClearTradeIdList, applied to tradeInfoList.
        // The two lists are cleared separately, so both methods must be called to drop one order
        // from both.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeinfo)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns a snapshot array of tradeList in insertion order and logs each entry. An empty list
     * gives an empty array, not null. Changing the array does not change the list.
     */
    public String[] GetLostTradeIdList() {
        String[] trades = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 123) + tradeList.get(i));
            trades[i] = tradeList.get(i);
        }
        return trades;
    }

    /**
     * Builds a snapshot of tradeInfoList the same way as GetLostTradeIdList, but without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] trades = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            trades[i] = tradeInfoList.get(i);
        }
        return trades;
    }

    /**
     * 获取未回调支付列表
     *
     * @return
     */
    public int[] GetPayList() {
        // Unboxes each Integer into a new array in the order the payments succeeded; entries are
        // removed one at a time with ClearPayList.
        int[] paymoneys = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            paymoneys[i] = (payList.get(i));
        }
        return paymoneys;
    }

    public void OpenWebGLGame(String url) {
        GameManager.getInstance().OpenWebGLGame(url);
    }

    //充值回调
    /** The pay status that PayResultCallUnity books as paid (the bridge sends it for a paid order). */
    public static final String PAY_SUCCESS = Base64DecryptUtils.decrypt(new byte[]{}, 207);

    /**
     * Handles a pay result that event() receives as code 11. Only the PAY_SUCCESS status records
     * the order, adding to all three lists. The other two known statuses only build the text for
     * Unity, and an unknown status keeps the default text in moneys. For payMoney 600, orderId
     * "A1" and success, payList gains 600 and tradeList gains "A1", a separator and "600". data
     * must not be null, because equals is called on it.
     */
    public void PayResultCallUnity(String data, int payMoney, String extra, String orderId) {
        String moneys = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        if (data.equals(PAY_SUCCESS)) {
            payList.add(payMoney);
            tradeList.add(orderId + Base64DecryptUtils.decrypt(new byte[]{}, 75) + payMoney);
            tradeInfoList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 206) + payMoney + Base64DecryptUtils.decrypt(new byte[]{}, 109) + extra);
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 171) + orderId + HexDecryptUtils.decrypt(new byte[]{}, 213) + payMoney + Base64DecryptUtils.decrypt(new byte[]{}, 210) + extra);
            // moneys starts as a default string and is replaced only when the status matches one
            // of the three known values.
            moneys = payMoney + HexDecryptUtils.decrypt(new byte[]{}, 59) + extra;
        } else if (data.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
            moneys = payMoney + HexDecryptUtils.decrypt(new byte[]{}, 63) + extra;
        } else if (data.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
            moneys = payMoney + HexDecryptUtils.decrypt(new byte[]{}, 42) + extra;
        }
        // Every status, known or not, ends with the order id appended and exactly one message to
        // Unity.
        String info = moneys + HexDecryptUtils.decrypt(new byte[]{}, 148) + orderId;
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 152) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 57), info);
    }


    /**
     * The TJ methods in this group pass their values to GameManager unchanged; only TJPayCharge
     * adds a value of its own.
     */
    public void TJBonus(double amout, int bonutype) {
        GameManager.getInstance().bonus(amout, bonutype);
    }


    public void TJBuy(String itemname, int itemamout, double itemprice) {
        GameManager.getInstance().buy(itemname, itemamout, itemprice);
    }

    public void TJChargeResult(String result) {
        GameManager.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventid) {
        GameManager.getInstance().TJCustomEvent(eventid);
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int amount) {
        GameManager.getInstance().TJEventValue(eventId, map, amount);
    }

    public void TJPay(double paycash, double getcash, int paychannel) {
        GameManager.getInstance().TJPay(paycash, getcash, paychannel);
    }

    public void TJPayAndBuy(double paycash, String itemname, int amount, double Price, int paychannel) {
        GameManager.getInstance().TJPayAndBuy(paycash, itemname, amount, Price, paychannel);
    }

    public void TJPayCharge(String orderId, int money, int payCount) {
        // Fills in the pay type from GameManager's default, so the caller only supplies the order,
        // the amount and the count.
        GameManager.getInstance().reportPayResult(orderId, GameManager.getInstance().getDefaultPayType(), money, payCount);
    }

    public void TJProfileSignIn(String userid, String usertype) {
        GameManager.getInstance().profileSignIn(userid, usertype);
    }

    public void TJProfileSignOff() {
        GameManager.getInstance().profileSignOff();
    }

    public void TJUse(String itemname, int itemamout, double itemprice) {
        GameManager.getInstance().use(itemname, itemamout, itemprice);
    }

    //账号等级回调
    public void accountLevelUnity(String level) {
        // Sent to Unity after event() receives code 28. The level becomes text by concatenation
        // with an empty string.
        LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 77) + level);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 86), "" + level);
    }

    //广告回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(JsonRecord jsonRecord) {
        // Ad events arrive on the main thread. Count 0 is reported as a click. Count 3 is reported
        // as a result unless the material type equals one fixed value. Any other count is ignored.
        // Status 0 means success for AdResultCall; any other status means failure. The material
        // type must not be null for count 3, because equals is called on it.
        if (jsonRecord != null) {
            String name = jsonRecord.getName();
            String materialtyp = jsonRecord.getMaterialType();
            int status = jsonRecord.getStatus();
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 186) + jsonRecord.getCount() + HexDecryptUtils.decrypt(new byte[]{}, 182) + name);
            if (jsonRecord.getCount() == 0) {
                AdClickedCall(name);
            } else if (jsonRecord.getCount() == 3) {
                if (!materialtyp.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                    LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 40) + status);
                    if (status == 0) {
                        AdResultCall(true, jsonRecord);
                    } else {
                        AdResultCall(false, jsonRecord);
                    }
                }
            }
        }
    }

    /**
     * 退出应用
     */
    public void applicationExit() {
        // Exit runs through UiThread.run rather than on the caller's thread; the exit callback set
        // in onCreate destroys the Unity player.
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().applicationExit();
            }
        });
    }

    //实名认证回调
    public void authCertifyCallUnity(String json) {
        // Handles the certify result relayed as event code 24. status starts at 1 and authStatus
        // at 0. status changes only if the outer key is present; authStatus changes only if status
        // is 0 and the inner data decodes to JSON holding its own key. Unity gets exactly one of
        // three messages from the finally block, each joining status, the raw json and an auth
        // value.
        LogUtils.debugPrint(TAG, json);
        if (!TextUtils.isEmpty(json)) {
            int status = 1;
            int authStatus = 0;
            boolean parsed = false;
            boolean parseFailed = false;
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                    status = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 86));
                    if (status == 0 && jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 29))) {
                        String data = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                        // The data field passes through TextCodec.decode before it is parsed as
                        // JSON. A JSONException here reaches the catch, just like one from the
                        // outer parse.
                        String decode = TextCodec.decode(data);
                        JSONObject decodeObj = new JSONObject(decode);
                        if (decodeObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                            authStatus = decodeObj.getInt(HexDecryptUtils.decrypt(new byte[]{}, 245));
                        }
                    }
                }
                // Reached when every parse step either succeeded or was skipped because a key was
                // missing. A valid object without the keys therefore still reports status 1 and
                // authStatus 0.
                parsed = true;
            } catch (JSONException e) {
                LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[]{}, 22));
                parseFailed = true;
            } finally {
                // 解析成功、解析失败、其它异常分别回调
                if (parsed) {
                    // Only on success is the real authStatus sent. Both failure branches send "0"
                    // for it, together with whatever status held when parsing stopped.
                    UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 16), status + Base64DecryptUtils.decrypt(new byte[]{}, 50) + json + HexDecryptUtils.decrypt(new byte[]{}, 58) + authStatus);
                } else if (parseFailed) {
                    UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 101), status + Base64DecryptUtils.decrypt(new byte[]{}, 155) + json + Base64DecryptUtils.decrypt(new byte[]{}, 70) + "0");
                } else {
                    // Runs only when an exception other than JSONException left the try. After
                    // this message is sent, that exception keeps propagating to the caller.
                    UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 246), status + Base64DecryptUtils.decrypt(new byte[]{}, 206) + json + Base64DecryptUtils.decrypt(new byte[]{}, 238) + "0");
                }
            }
        } else {
            //认证返回为空
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 1) + json + Base64DecryptUtils.decrypt(new byte[]{}, 213));
        }

    }

    public int authState() {
        return GameManager.getInstance().authState();
    }

    /**
     * 提现
     *
     * @param type
     * @param reqid
     * @param paycash
     * @param changes
     */
    public void cashMoney(int type, String userid, String reqid, float paycash, int changes) {
        GameManager.getInstance().cashMoney(type, userid, reqid, paycash, changes);
    }

    /**
     * 登录实名认证
     *
     * @param realName
     * @param idCard
     */
    public void certification(String realName, String idCard) {
        GameManager.getInstance().certification(realName, idCard);
    }

    /**
     * Reflection exceptions from GameManager are not caught here and reach the caller.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().checkHasCutout();
    }

    /**
     * 重新确认未充值订单数据
     *
     * @param orderId
     */
    public void checkOrderId(String orderId) {
        GameManager.getInstance().checkOrderId(orderId);
    }

    /**
     * 关闭账号
     */
    public void closeAccount() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * 关闭广告
     *
     * @param adName
     */
    public void closeAd(String adName) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().closeAd(adName);
            }
        });
    }

    public void closeAutoPos(String adid) {
        GameManager.getInstance().closeAutoPos(adid);
    }

    public void closeMSGAD(String key) {
        GameManager.getInstance().closeMSGAD(key);
    }

    /**
     * Returns GameManager's answer unchanged; the order id is not checked against the local pay
     * lists.
     */
    public String consumePayOrder(String orderId) {
        return GameManager.getInstance().consumePayOrder(orderId);
    }

    //开屏回调
    public void coolSplashCallUnity(String adName, String materialType) {
        // Relayed from event code 25; Unity receives the ad name and the material type joined by
        // one separator.
        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[]{}, 36) + adName + Base64DecryptUtils.decrypt(new byte[]{}, 202) + materialType);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 214), adName + HexDecryptUtils.decrypt(new byte[]{}, 188) + materialType);
    }

    public void d(String tag, String msg) {
        GameManager.getInstance().d(tag, msg);
    }

    public void downloadApp(String downloadUrl) {
        GameManager.getInstance().downloadApp(downloadUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventPayload eventPayload) {
        if (eventPayload != null) {
            Object[] arrayList = eventPayload.getArgs();
            switch (eventPayload.getCode()) {
                case 0:
                    boolean isSuccess = (boolean) arrayList[0];
                    loginResultCallUnity(isSuccess);
                    break;
                case 1:
                    isSuccess = (boolean) arrayList[0];
                    String info = (String) arrayList[1];
                    getUserInfoResultCallUnity(isSuccess, info);
                    break;
                case 2:
                    isSuccess = (boolean) arrayList[0];
                    info = (String) arrayList[1];
                    getUserInfoResultCallUnity(isSuccess, info);
                    break;
                case 3:
                    isSuccess = (boolean) arrayList[0];
                    requestPushInfoCallUnity(isSuccess);
                    break;
                case 4:
                    info = (String) arrayList[0];
                    // Casting an Object to int unboxes an Integer, so argument 1 must be an
                    // Integer here and in case 23.
                    int result = (int) arrayList[1];
                    requestGameParamCallUnity(info, result);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) arrayList[0], (Integer) arrayList[1], (String) arrayList[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) arrayList[0], (String) arrayList[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) arrayList[0], (String) arrayList[1], (String) arrayList[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) arrayList[0], (String) arrayList[1], (String) arrayList[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 is the only route in this class that fills the pay lists, through
                    // PayResultCallUnity.
                    PayResultCallUnity((String) arrayList[0], (Integer) arrayList[1], (String) arrayList[2], (String) arrayList[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) arrayList[0], (String) arrayList[1], ((String) arrayList[2]));
                    break;
                case 13:
                    requestQuestionCallUnity((String) arrayList[0], ((String) arrayList[1]));
                    break;
                case 14:
                    requestCDKeyCallUnity((String) arrayList[0], ((String) arrayList[1]), ((String) arrayList[2]));
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) arrayList[0], ((String) arrayList[1]), ((String) arrayList[2]));
                    break;
                case 16:
                    requestSurveyCallUnity((String) arrayList[0], ((String) arrayList[1]));
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) arrayList[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((boolean) arrayList[0], (String) arrayList[1]);
                    break;
                case 21:
                    msgAdResultCall((String) arrayList[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) arrayList[0], (String) arrayList[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) arrayList[0], (int) arrayList[1], (String) arrayList[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) arrayList[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) arrayList[0], (String) arrayList[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) arrayList[0], (String) arrayList[1]);
                    break;
                case 27:
                    questionnaireUnity((boolean) arrayList[0]);
                    break;
                case 28:
                    accountLevelUnity((String) arrayList[0]);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 曝光上报
     */
    public void exposure(String posId, String type) {
        GameManager.getInstance().exposure(posId, type);
    }

    /**
     * 关卡失败
     *
     * @param level
     * @param score
     */
    public void failLevel(String level, String score) {
        // Level events go through UiThread.run. The Runnable captures the String arguments and
        // uses them when it runs.
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().failLevel(level, score);
            }
        });
    }

    /**
     * 结束游戏关卡
     *
     * @param level
     * @param score
     */
    public void finishLevel(String level, String score) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().finishLevel(level, score);
            }
        });
    }

    public void gameHolidays() {
        GameManager.getInstance().gameHolidays();
    }

    public void gameSystemBind(String sessionID, String userID, String aleAccount, String aleName, String wxCode, int unshipped) {
        GameManager.getInstance().gameSystemBind(sessionID, userID, aleAccount, aleName, wxCode, unshipped);
    }

    /**
     * The gameSystem overloads each call GameManager.gameSystemLogin or gameSystemReport with a
     * leading code: 1001 for the login and register forms, 1002 for the query forms and 2001 for
     * report. This form passes its own arguments in order after the code.
     */
    public void gameSystemLogin(String sessionID, String userID, String queryID, String alePID, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, HashMap<String, String> aleInfo, String weChatCode, String phoneNum, String verificode) {
        GameManager.getInstance().gameSystemLogin(1001, sessionID, userID, queryID, alePID, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemQuery(String sessionID, String userID, String queryID, String alePID, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, HashMap<String, String> aleInfo, String weChatCode, String phoneNum, String verificode) {
        GameManager.getInstance().gameSystemLogin(1002, sessionID, userID, queryID, alePID, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemRegister(String sessionID, String aleAccount, String aleName, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, HashMap<String, String> aleInfo, String weChatCode, String phoneNum, String verificode) {
        // Passes an empty string right after the code, then sessionID, aleAccount and aleName.
        // Compared with gameSystemLogin, each argument sits one slot later.
        GameManager.getInstance().gameSystemLogin(1001, "", sessionID, aleAccount, aleName, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemReport(String sessionID, int gameMoney, int cumulationgold, int qualification, HashMap<String, String> aleInfo, String weChatCode, String phoneNum) {
        GameManager.getInstance().gameSystemReport(2001, sessionID, gameMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum);
    }

    // 获取自己的玩家等级
    public void getAccountLevel() {
        GameManager.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String adid, String key) {
        return GameManager.getInstance().getAdPositionParam(adid, key);
    }

    public String getAndroidId() {
        return GameManager.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return GameManager.getInstance().getAppKey();
    }

    public String getAppName() {
        return GameManager.getInstance().getAppName();
    }

    public String getAppid() {
        return GameManager.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return GameManager.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return GameManager.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameManager.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String adid) {
        return GameManager.getInstance().getBannerHeight(adid);
    }

    public void getBlackConfig(String key) {
        GameManager.getInstance().getBlackConfig(key);
    }

    public int getButtonType(int buttonType) {
        return GameManager.getInstance().getButtonType(buttonType);
    }

    public String getBuyChannel() {
        return GameManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameManager.getInstance().getBuyUserId();
    }

    public String getCLsn() {
        return GameManager.getInstance().getCLsn();
    }

    public void getCashConfig() {
        GameManager.getInstance().getCashConfig();
    }

    public String getChannel() {
        return GameManager.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return GameManager.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameManager.getInstance().getChatList();
    }

    public String getCity() {
        return GameManager.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return GameManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameManager.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return GameManager.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return GameManager.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return GameManager.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return GameManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int money) {
        return GameManager.getInstance().getDefaultFeeItem(money);
    }

    public int getDefaultPayType() {
        return GameManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String type) {
        GameManager.getInstance().getDhmInfo(type);
    }

    public String getDnid() {
        return GameManager.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return GameManager.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return GameManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return GameManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        GameManager.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int flag) {
        return GameManager.getInstance().getGiftCtrlFlagUse(flag);
    }

    public void getHbGroupMsg(int groupId, String request) {
        GameManager.getInstance().getHbGroupMsg(groupId, request);
    }

    public int getHideAdFlag() {
        return GameManager.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String type, String check) {
        return GameManager.getInstance().getHostUrl(type, check);
    }

    public String getImei() {
        return GameManager.getInstance().getImei();
    }

    public String getImsi() {
        return GameManager.getInstance().getImsi();
    }

    public void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int page, int pageSize) {
        GameManager.getInstance().getInviteDevoteList(page, pageSize);
    }

    public void getInviteDrawList(int page, int pageSize) {
        GameManager.getInstance().getInviteDrawList(page, pageSize);
    }

    public void getInviteInfo() {
        GameManager.getInstance().getInviteInfo();
    }

    public String getIp() {
        return GameManager.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameManager.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameManager.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return GameManager.getInstance().getLaunchOption();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Supplies the LifecycleOwner contract from the helper's Lifecycle. init registers
        // GameManager as an observer on it, so GameManager follows the lifecycle events that
        // gameLifecycle dispatches.
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        GameManager.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameManager.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return GameManager.getInstance().getLsn();
    }

    public void getMailConfig(String key) {
        GameManager.getInstance().getMailConfig(key);
    }

    public int getMarketType() {
        return GameManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return GameManager.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return GameManager.getInstance().getNetState();
    }

    public String getOaid() {
        return GameManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameManager.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String orderNum) {
        GameManager.getInstance().getOrderData(orderNum);
    }

    public void getOrderDataV3(String orderNum) {
        GameManager.getInstance().getOrderDataV3(orderNum);
    }

    public String getPkgName() {
        return GameManager.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameManager.getInstance().getPrjid();
    }

    public void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameManager.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return GameManager.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameManager.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return GameManager.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameManager.getInstance().getReportUserData();
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameManager.getInstance().getScreenSafeRect();
    }

    public String getSignature() {
        return GameManager.getInstance().getSignature();
    }

    public String getSubChannel() {
        return GameManager.getInstance().getSubChannel();
    }

    public int getSurveyResState() {
        return GameManager.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameManager.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameManager.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return GameManager.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return GameManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return GameManager.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int code) {
        // The callback posts EventPayload code 1, which moves the result to the main-thread
        // event() handler; that handler calls getUserInfoResultCallUnity.
        GameManager.getInstance().getUserInfo(code, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String info) {
                EventBus.getDefault().post(new EventPayload(1, isSuccess, info));
            }
        });
    }

    //初始化用户信息回调
    public void getUserInfoResultCallUnity(boolean isSuccess, String info) {
        // A suffix chosen by success or failure is appended before info goes to Unity. A null info
        // becomes the text "null" followed by the suffix, following Java string concatenation.
        if (isSuccess) {
            info = info + HexDecryptUtils.decrypt(new byte[]{}, 32);
        } else {
            info = info + HexDecryptUtils.decrypt(new byte[]{}, 166);
        }

        LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 58) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 171), info);
    }

    public void getUserSysInfo(String key) {
        GameManager.getInstance().getUserSysInfo(key);
    }

    public String getUuid() {
        return GameManager.getInstance().getUuid();
    }

    public void getVerForNet() {
        GameManager.getInstance().getVerForNet();
    }

    public String getVerName() {
        return GameManager.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return GameManager.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int flag) {
        GameManager.getInstance().getWeChatInfo(flag);
    }

    public String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameManager.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return GameManager.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        GameManager.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return GameManager.getInstance().identityCardVerification(idCard);
    }

    public void init() {
        // Order matters here. gameManager is set before the key and pause handlers can read it,
        // and GameManager receives its context before it is attached as a lifecycle observer.
        ReflectiveLauncher.getInstance().setActivity(this);
        gameManager = GameManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int level) {
        GameManager.getInstance().initGameConfig(level);
    }

    public void inviteADReport(int taskId) {
        GameManager.getInstance().inviteADReport(taskId);
    }

    public void inviteBindWX(String wxAppId, String wxScrect, String wxCode, String inviteCode) {
        GameManager.getInstance().inviteBindWX(wxAppId, wxScrect, wxCode, inviteCode);
    }

    public void inviteGetRankInfo() {
        GameManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameManager.getInstance().inviteLogin();
    }

    public void invitePassReport(int taskId) {
        GameManager.getInstance().invitePassReport(taskId);
    }

    public void inviteShare() {
        GameManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float money) {
        GameManager.getInstance().inviteWithDraw(type, money);
    }

    public boolean isAdBeOpenInLevel(String adId, int linenum) {
        return GameManager.getInstance().isAdBeOpenInLevel(adId, linenum);
    }

    public boolean isAdReady(String positionId) {
        return GameManager.getInstance().isAdReady(positionId);
    }

    public boolean isAdTypeExist(String adSign) {
        return GameManager.getInstance().isAdTypeExist(adSign);
    }

    public boolean isBillingPointExist(String point) {
        return GameManager.getInstance().isBillingPointExist(point);
    }

    public boolean isExistModule(String moduleName) {
        // Uses the gameManager field rather than getInstance(), so it needs init to have run.
        return gameManager.isExistModule(moduleName);
    }

    public boolean isMoreGameBtn() {
        return GameManager.getInstance().isMoreGameBtn();
    }

    public boolean isPatch() {
        return GameManager.getInstance().isPatch();
    }

    public boolean isPayReady() {
        return GameManager.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return GameManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return GameManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int code, String value) {
        GameManager.getInstance().kafkaReport(code, value);
    }

    public void login(int type) {
        // Only the success flag is posted, as event code 0; the callback's info string is dropped.
        GameManager.getInstance().login(type, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String info) {
                EventBus.getDefault().post(new EventPayload(0, isSuccess));
            }
        });
    }

    public void loginAndGetUserInfo(int type) {
        // Posts code 2, which event() handles the same way as code 1.
        GameManager.getInstance().loginAndGetUserInfo(type, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String info) {
                EventBus.getDefault().post(new EventPayload(2, isSuccess, info));
            }
        });
    }

    //登录回调
    public void loginResultCallUnity(boolean result) {
        // Unity receives one of two fixed strings, not the boolean itself.
        String retuslt = result ? Base64DecryptUtils.decrypt(new byte[]{}, 7) : Base64DecryptUtils.decrypt(new byte[]{}, 183);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 234), retuslt);
    }

    public void msgAdResultCall(String result) {
        // Relayed from event code 21; the result text goes to Unity unchanged.
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 227) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 60), result);
    }

    public String nativeGetConfigString() {
        return GameManager.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int flag) {
        GameManager.getInstance().netCashAwardCoins(flag);
    }

    public void netCashBindAL(String aleCode) {
        GameManager.getInstance().netCashBindAL(aleCode);
    }

    /**
     * 网赚绑定微信
     *
     * @param wxAppId
     * @param wxScrect
     * @param wxCode
     * @param inviteuserID
     */
    public void netCashBindWX(String wxAppId, String wxScrect, String wxCode, String inviteuserID) {
        GameManager.getInstance().netCashBindWX(wxAppId, wxScrect, wxCode, inviteuserID);
    }

    public void netCashCustomWithDraw(String name, float money) {
        GameManager.getInstance().netCashCustomWithDraw(name, money);
    }

    public void netCashEnterWallet() {
        GameManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameManager.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String id, String name, float money) {
        GameManager.getInstance().netCashGetNewWithDraw(id, name, money);
    }

    public void netCashGetPiggly() {
        GameManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String name) {
        GameManager.getInstance().netCashGetRecordRequire(name);
    }

    public void netCashGetRequireWithDraw(String id, String aleid, int flag) {
        GameManager.getInstance().netCashGetRequireWithDraw(id, aleid, flag);
    }

    public void netCashGetUserInfo(String wxAppId, String wxScrect) {
        GameManager.getInstance().netCashGetUserInfo(wxAppId, wxScrect);
    }

    public void netCashGetWithDrawConfig() {
        GameManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int withdrawNum, float cost) {
        // Fills in a fixed identifier string as the first argument of GameManager's three-argument
        // call. netCashWithdraw below does the same with a different fixed string.
        GameManager.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 92), withdrawNum, cost);
    }

    public void netCashLogin() {
        GameManager.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String msgId, int money) {
        GameManager.getInstance().netCashQuickAward(type, msgId, money);
    }

    /**
     * 网赚微信登录
     *
     * @param wxAppId
     * @param wxScrect
     * @param wxCode
     * @param inviteuserID
     */
    public void netCashWXLogin(String wxAppId, String wxScrect, String wxCode, String inviteuserID) {
        GameManager.getInstance().netCashWXLogin(wxAppId, wxScrect, wxCode, inviteuserID);
    }

    public void netCashWithDrawCoins(String id, int count, float cost) {
        GameManager.getInstance().netCashWithDrawCoins(id, count, cost);
    }

    public void netCashWithdraw(int withdrawNum, float cost) {
        GameManager.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 99), withdrawNum, cost);
    }

    public void notifyNotification(final int id, final String title, final long time, final int repeatInterval, final HashMap<String, String> extraData) {
        // The arguments are final so the Runnable can hold them until UiThread.run executes it.
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().notifyNotification(id, title, time, repeatInterval, extraData);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the Unity base class handles the result before gameLifecycle
        // receives it with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * SDK result call
     *
     * @param isSuccess
     * @param state
     */
    public void onAdStart(boolean isSuccess, String state) {
        // Unity receives the success flag as "true" or "false", then a separator, then the state
        // text.
        state = Boolean.toString(isSuccess) + Base64DecryptUtils.decrypt(new byte[]{}, 239) + state;
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 146) + state);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 111), state);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does only what gameLifecycle does
        // with it.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both services come from static fields that may be unset. Each is refreshed only when
        // present, and only after super has applied the new configuration.
        RefreshableService refreshable = ServiceBindings.refreshable;
        if (refreshable != null) {
            refreshable.refresh();
        }
        RegisteredType21 floatingWindow = ServiceBindings.registeredType21;
        if (floatingWindow != null) {
            floatingWindow.update();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The stored orientation is requested before super.onCreate builds the Unity player.
            // Any failure while reading it is ignored, and the default orientation stays.
            setRequestedOrientation(AgreementStore.getInstance().getOrientation());
        } catch (Exception exception) {

        }
        // Resets the tap counter used by the hidden view from test.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // 此处注册订阅
        EventBus.getDefault().register(this);
        // init runs after EventBus registration, so events posted on the main thread during
        // GameManager setup reach the subscribers. gameLifecycle.onCreate follows, so the
        // gameManager field is already set by then.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // The store flags are read after init. The update window is hidden only when its flag
            // is true, and force update is only switched on here, never off. Exceptions are
            // ignored so that onCreate still finishes.
            boolean isHide = AgreementStore.getInstance().isHideUpdate();
            if (isHide) {
                hideUpdateWin();
            }
            boolean isForceUp = AgreementStore.getInstance().isForceUpdate();
            if (isForceUp) {
                GameManager.getInstance().setForceUpdate(isForceUp);
            }
        } catch (Exception e) {
        }

        // GameManager's exit path invokes this callback, which destroys the Unity player held by
        // the base activity.
        GameManager.getInstance().setExitCallBack(new GameManager.ExitCallback() {
            @Override
            public void exit() {
                LogUtils.debugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 141));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering comes after super.onDestroy; from then on no EventBus event reaches this
        // activity.
        super.onDestroy();
        // 此处取消订阅
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves the key unconsumed while keys are disabled.
        // onPause disables keys, and onResume sets them again from GameManager's isKey().
        if (!gameManager.getKeyEnable()) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Uses the same gate as onKeyDown, so key down and key up are always blocked or passed
        // together.
        if (!gameManager.getKeyEnable()) {
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The base class handles the new intent before gameLifecycle gets it with this activity.
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String title) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageEnd(title);
            }
        });
    }

    public void onPageStart(final String title) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().onPageStart(title);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled, with a zero second argument, as soon as the activity pauses; onResume
        // calls setKeyEnable again with 600.
        gameManager.setKeyEnable(false, 0);

        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1 is reported with resultCode 3, and the method returns
        // without calling super. For code 1 on API 23 and later, the result is 0 if nothing was
        // denied. Otherwise it is 1 or 2, depending on shouldShowRequestPermissionRationale for
        // the first permission only. Below API 23, code 1 sends nothing to Unity and only super
        // runs.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        // An empty permissions array leaves isAsk false, so Unity gets 0 with an empty list.
        boolean isAsk = false;
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAsk = true;
                }
            }
            if (isAsk == false) {
                //用户同意授权 完成事件通知
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                // Only permissions[0] is checked. With two permissions where only the second was
                // denied, the outcome depends on the first permission's rationale state.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    //用户拒绝授权，同时勾选了“不再提醒”
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    //用户仅仅拒绝了授权请求（没有勾选“不再提醒”）
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }

            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isKey() supplies the enable flag, and 600 is passed as the second argument where onPause
        // passes 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);

        gameLifecycle.onResume(this);
        // onWindowFocusChanged is called directly with true, so gameLifecycle gets a focus event
        // on every resume as well as the ones from the system.
        onWindowFocusChanged(true);

        // test adds the hidden view only on the first resume; later calls return early.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change goes to super, then to gameLifecycle, then to the debug log.
        gameLifecycle.onWindowFocusChanged(hasFocus);
        LogUtils.debugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 65));
    }

    public void openActivityNotice() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * 打开活动中心
     */
    public void openActivityPage() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String sence) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openActivityWeb(url, sence);
            }
        });
    }

    public void openAd(String adName) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(adName);
            }
        });
    }

    public void openAppraise() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        GameManager.getInstance().openAuth();
    }

    public void openAutoPos(String adid) {
        GameManager.getInstance().openAutoPos(adid);
    }

    public void openClientCenter(String aleAts, String ataId, boolean execute) {
        GameManager.getInstance().openClientCenter(aleAts, ataId, execute);
    }

    public void openDB() {
        GameManager.getInstance().openDB();
    }

    public int openDeepLink(String Json) {
        // Returns GameManager's int result unchanged; openZfbDp calls the same method with JSON
        // read from an asset.
        return GameManager.getInstance().openDeepLink(Json);
    }

    public void openDialogWeb(String url, String sence) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openDialogWeb(url, sence);
            }
        });
    }

    public void openExitGame() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(String type) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openInnerUrl(type);
            }
        });
    }

    public void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    public void openMarket(String url) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(String pkgname, String jsonArrayInfo) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMarketPlus(pkgname, jsonArrayInfo);
            }
        });
    }

    public void openMiniProgram(String userName, String signed) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMiniProgram(userName, signed);
            }
        });
    }

    public void openMoreGame() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String type) {
        GameManager.getInstance().openNewIntegralActivity(type);
    }

    public void openNewIntegralActivityV3(String type) {
        GameManager.getInstance().openNewIntegralActivityV3(type);
    }

    public boolean openNotificationSettings() {
        return GameManager.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String title) {
        GameManager.getInstance().openQuestionH5(title);
    }

    public void openQuestionnaire(String title) {
        GameManager.getInstance().openQuestionnaire(title);
    }

    public void openRank() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String title) {
        GameManager.getInstance().openSurveyH5(title);
    }

    public void openUrl(String url) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * 打开微信客服
     *
     * @param customServiceUrl
     * @param goodName
     */
    public void openWxCustomer(String customServiceUrl, String goodName) {
        // The callback parses info for a session id and a corp id, then posts event code 22, so
        // openWxCustomerResultCallUnity runs on the main thread. If parsing fails, any id not yet
        // read stays an empty string, and the event is still posted.
        GameManager.getInstance().openWxCustomer(customServiceUrl, goodName, new GameManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String info) {
                String corpId = "";
                String sessionId = "";
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    sessionId = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    corpId = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventPayload(22, sessionId, corpId));
            }
        });
    }

    //打开微信客服回调
    public void openWxCustomerResultCallUnity(String sessionId, String corpId) {
        // Unity receives the session id, a separator and the corp id. Empty strings come through
        // unchanged when openWxCustomer could not read them.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sessionId);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 220));
        stringBuilder.append(corpId);
        LogUtils.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 179) + stringBuilder.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 163), stringBuilder.toString());
    }

    public void openYsAd(String posId, int linenum, int lineheight, int fontsize, int backcolor) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openYsAd(posId, linenum, lineheight, fontsize, backcolor);
            }
        });
    }

    public int openZfbDp() {
        // Reads an asset file named by a fixed string and hands its text to openDeepLink; the
        // returned int comes from GameManager.
        String json = getAssetsFileData(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        return GameManager.getInstance().openDeepLink(json);
    }

    public void orderPay(final int money) {
        // The amount is final so the Runnable can carry it to UiThread.run; nothing is returned to
        // the caller.
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(money);
            }
        });
    }

    public void orderPayWithType(final int payType, final int money, int itemnum, String orderid) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPayWithType(payType, money, itemnum, orderid);
            }
        });
    }

    /**
     * 拉活token
     *
     * @param token
     */
    public void pullLaunchAppList(String token) {
        GameManager.getInstance().pullLaunchAppList(token);
    }

    public void pvpAdReport(int taskId) {
        GameManager.getInstance().pvpAdReport(taskId);
    }

    public void pvpBindWX(String wxAppId, String wxScrect, String wxCode) {
        GameManager.getInstance().pvpBindWX(wxAppId, wxScrect, wxCode);
    }

    public void pvpGameStart(String gamename) {
        GameManager.getInstance().pvpGameStart(gamename);
    }

    public void pvpLogin(String wxAppId, String wxScrect, String wxCode) {
        GameManager.getInstance().pvpLogin(wxAppId, wxScrect, wxCode);
    }

    public void pvpReceiveAward(String gameName) {
        GameManager.getInstance().pvpReceiveAward(gameName);
    }

    public void pvpTicketReport(int taskId, int ticket) {
        GameManager.getInstance().pvpTicketReport(taskId, ticket);
    }

    public void pvpWithDraw(String gameName) {
        GameManager.getInstance().pvpWithDraw(gameName);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        GameManager.getInstance().pvpWithDrawList(page, pageSize);
    }

    public void questionnaireUnity(boolean isSuccess) {
        // Relayed from event code 27; the flag reaches Unity as "true" or "false".
        LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 8) + isSuccess);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 26), "" + isSuccess);
    }

    public boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        GameManager.getInstance().replenishmentPayOrder();
    }

    /**
     * 上报abtest标签行为
     *
     * @param tag
     */
    public void reportAbTestAction(String tag) {
        GameManager.getInstance().reportAbTestAction(tag);
    }

    public void reportBalance(int curMoney, int totalInvestMoney) {
        GameManager.getInstance().reportBalance(curMoney, totalInvestMoney);
    }

    /**
     * 上报积分
     *
     * @param integralType
     */
    public void reportIntegral(String integralType) {
        GameManager.getInstance().reportIntegral(integralType);
    }

    //上传自定义数据
    public void reportUserData(String json) {
        GameManager.getInstance().reportUserData(json);
    }

    //上传自定义数据回调
    public void reportUserDataCallUnity(String errorCode, int isSucc, String recvData) {
        LogUtils.debugPrint(TAG, recvData);
        // Any isSucc other than 0 picks the second string. With errorCode "E1", isSucc 0 and
        // recvData "{}", Unity receives "E1", "#", the first string, "#" and "{}", joined in that
        // order.
        String result = 0 == isSucc ? HexDecryptUtils.decrypt(new byte[]{}, 69) : Base64DecryptUtils.decrypt(new byte[]{}, 201);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 85), errorCode + "#" + result + "#" + recvData);
    }

    public void reportUserGameInfo(String username, String sessionId, int level, String createTime, String cTime, String viptype, int appid, int viplevel, String viptime) {
        GameManager.getInstance().reportUserGameInfo(username, sessionId, level, createTime, cTime, viptype, appid, viplevel, viptime);
    }

    //检查根据APK是否需要更新
    public void requestApkUpdateCallUnity(String json) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 47), json);
    }

    //请求CDKEY回调
    public void requestCDKeyCallUnity(String tips, String type, String status) {
        // Event code 14 feeds this. Tips, type and status are joined with two separators into one
        // message, in that order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 132), tips + HexDecryptUtils.decrypt(new byte[]{}, 13) + type + Base64DecryptUtils.decrypt(new byte[]{}, 139) + status);
    }

    /**
     * 现金信息回调
     *
     * @param type
     */
    public void requestCashInfoCallUnity(int type, int isSucc, String jsonData) {
        // The JSON data comes first here, then type, then isSucc. The HbGroup, invite, net-cash
        // and PVP callbacks instead start with type.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 212), jsonData + HexDecryptUtils.decrypt(new byte[]{}, 248) + type + Base64DecryptUtils.decrypt(new byte[]{}, 125) + isSucc);
    }

    //请求初始化参数回调
    public void requestGameParamCallUnity(String data, int isSucc) {
        // data is not sent; Unity only receives isSucc as text.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 43), "" + isSucc);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        // The node-info and scene-name callbacks carry an empty payload, so the call itself is the
        // whole message.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 150), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 181), "");
    }

    /**
     * 红包群信息回调
     *
     * @param type
     */
    public void requestHbGroupInfoCallUnity(int type, String jsonData, String tips) {
        // type, jsonData and tips are joined in that order with separators. The invite, net-cash
        // and PVP callbacks below use the same layout with their own separators.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 99), type + HexDecryptUtils.decrypt(new byte[]{}, 162) + jsonData + Base64DecryptUtils.decrypt(new byte[]{}, 65) + tips);
    }

    /**
     * 积分数据回调
     */
    public void requestIntegralDataCallUnity(String data, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 240), data + Base64DecryptUtils.decrypt(new byte[]{}, 254) + result);
    }

    /**
     * 请求好友邀请回调
     *
     * @param type
     */
    public void requestInviteInfoCallUnity(int type, String jsonData, String tips) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 71), type + Base64DecryptUtils.decrypt(new byte[]{}, 68) + jsonData + Base64DecryptUtils.decrypt(new byte[]{}, 65) + tips);
    }

    /**
     * 现金信息回调
     *
     * @param type
     */
    public void requestNetCashInfoCallUnity(int type, String jsonData, String tips) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 180), type + HexDecryptUtils.decrypt(new byte[]{}, 189) + jsonData + Base64DecryptUtils.decrypt(new byte[]{}, 188) + tips);
    }

    /**
     * 申请权限
     */
    public void requestPermissions(String permissionName) {
        GameManager.getInstance().requestPermissions(permissionName);
    }

    // 请求通知栏权限回调
    public void requestPushInfoCallUnity(boolean isSucc) {
        // Unity gets one of two fixed strings for the result that arrives as event code 3.
        String msgSucc = isSucc ? Base64DecryptUtils.decrypt(new byte[]{}, 91) : HexDecryptUtils.decrypt(new byte[]{}, 123);

        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 173), msgSucc);
    }

    /**
     * PVP信息回调
     *
     * @param type
     */
    public void requestPvpInfoCallUnity(int type, String jsonData, String tips) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 255), type + Base64DecryptUtils.decrypt(new byte[]{}, 8) + jsonData + Base64DecryptUtils.decrypt(new byte[]{}, 78) + tips);
    }

    //请求问卷调查回调
    public void requestQuestionCallUnity(String tips, String result) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 49), tips + HexDecryptUtils.decrypt(new byte[]{}, 41) + result);
    }

    //请求调研回调
    public void requestSurveyCallUnity(String tips, String result) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 84), tips + HexDecryptUtils.decrypt(new byte[]{}, 185) + result);
    }

    public void requestXyxConfig(String homeRank) {
        GameManager.getInstance().requestXyxConfig(homeRank);
    }

    public void setALiYunUpData(String ossLogName) {
        GameManager.getInstance().setALiYunUpData(ossLogName);
    }

    public void setAccountId(String accountId) {
        GameManager.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean flag) {
        GameManager.getInstance().setAuthForceClose(flag);
    }

    public void setCommonParameter(String key) {
        GameManager.getInstance().setCommonParameter(key);
    }

    public void setConsumeOrderSwitch(boolean flag) {
        GameManager.getInstance().setConsumeOrderSwitch(flag);
    }

    public void setDebug(boolean isDebug) {
        GameManager.getInstance().setDebug(isDebug);
    }

    public void setDomainType(int type) {
        GameManager.getInstance().setDomainType(type);
    }

    public void setGameName(String gameName) {
        GameManager.getInstance().setGameName(gameName);
    }

    public void setGameSystemUrl(String url) {
        // The one-argument form supplies a fixed second argument; setGameSystemUrl(String, String)
        // takes the caller's own value instead.
        GameManager.getInstance().setGameSystemUrl(url, HexDecryptUtils.decrypt(new byte[]{}, 201));
    }

    public void setHideAdFlag(int id) {
        GameManager.getInstance().setHideAdFlag(id);
    }

    public void setKeyEnable(boolean enable) {
        // Uses 0 as the second argument, like onPause; onResume calls setKeyEnable again with
        // isKey() on every resume.
        GameManager.getInstance().setKeyEnable(enable, 0);
    }

    public void setLogFlag(boolean isLog) {
        GameManager.getInstance().setLogFlag(isLog);
    }

    public void setNodeInfo(String json) {
        GameManager.getInstance().setNodeInfo(json);
    }

    public void setPayWxFirst() {
        GameManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameManager.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String name) {
        GameManager.getInstance().setSceneName(name);
    }

    public void setTjParameter(String key) {
        GameManager.getInstance().setTjParameter(key);
    }

    public void setTrackArtifact(String ActivityName) {
        GameManager.getInstance().setTrackArtifact(ActivityName);
    }

    /**
     * @param map
     */
    public void share(HashMap<String, String> map) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().share(map);
            }
        });
    }

    public void shockPhone() {
        GameManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long duration) {
        GameManager.getInstance().shockPhoneTime(duration);
    }

    public void showMsgAD(String json, String rect) {
        GameManager.getInstance().showMsgAD(json, rect);
    }

    public void showPayFailDialog() {
        GameManager.getInstance().showPayFailDialog();
    }

    public void showToast(final String msg) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().showToast(msg);
            }
        });
    }

    public void showYXDebugDialog() {
        // Makes the same ReflectiveLauncher call that five quick taps on the hidden view make.
        ReflectiveLauncher.getInstance().invokeActivityMethod();
    }

    public void startLevel(final String level) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().startLevel(level);
            }
        });
    }

    public void sumbitRankData(final String gameName, final int achievement, final int targetscore, final int currentscore, final int coffer) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().sumbitRankData(gameName, achievement, targetscore, currentscore, coffer);
            }
        });
    }

    //右上角透明区域：2秒内连续点击5次时，反射调用配置中的类和方法
    public void test() {
        if (debugEntry != null) {
            return;
        }
        // The view is 10dp wide and 60dp tall, pinned to the top right corner, with a transparent
        // background.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp(this, 10), DensityUtils.dp(this, 60));
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        final FrameLayout button = new FrameLayout(this);
        button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTimer = System.currentTimeMillis();
                // The two-second window is measured from the first tap of the run, not from the
                // previous tap. From a reset state (clickStartTime 0), taps at 0, 300, 600, 900
                // and 1200 ms count 1 to 5, and the fifth triggers the call. A tap 2100 ms after
                // the run began instead starts a new run at 1.
                if (nowTimer - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        ReflectiveLauncher.getInstance().invokeActivityMethod();
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = nowTimer;
                }

                LogUtils.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 216) + clickTime);
            }
        });
        // addContentView lays the view over the Unity content. Storing it in debugEntry stops
        // later resumes from adding another one.
        addContentView(button, params);
        debugEntry = button;
    }

    //未充值订单通知
    public void unshippedCallUnity(String orderId, String tax) {
        // Relayed from event code 26; the order id and the tax are placed between fixed strings.
        LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 33) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 21) + tax);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 237) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 184) + tax);
    }

    public void updateADCfg() {
        GameManager.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderId) {
        GameManager.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        GameManager.getInstance().updateOrderStateV3(orderId);
    }

    public void useCDKey(String cdkey) {
        GameManager.getInstance().useCDKey(cdkey);
    }

    public String wordFilter(String word) {
        return GameManager.getInstance().wordFilter(word);
    }

    public void wordFilterUpdate() {
        GameManager.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean isExpose, String jsonData) {
        GameManager.getInstance().xyxAdClickExposure(isExpose, jsonData);
    }

    /**
     * 奖励
     *
     * @param itemname
     * @param itemamout
     * @param money
     * @param bonutype
     */
    public void TJBonus(String itemname, int itemamout, double money, int bonutype) {
        // This form adds an item name and count; the two-argument TJBonus sends only the amount
        // and the type.
        GameManager.getInstance().bonus(itemname, itemamout, money, bonutype);
    }

    /**
     * 自定义事件埋点
     *
     * @param eventId
     * @param strData
     */
    public void TJCustomEvent(String eventId, String strData) {
        GameManager.getInstance().TJCustomEvent(eventId, strData);
    }

    /**
     * 记录自定义事件
     *
     * @param eventId
     * @param json
     * @param amount
     */
    public void TJEventValue(String eventId, String json, int amount) {
        // Turns a flat JSON object into a String map. The map goes out as a custom event when
        // amount is -1, and as a valued event otherwise. A null or empty json sends nothing, and
        // empty keys are skipped. getString turns numbers and booleans into text. Any parse error
        // is printed and nothing is sent.
        try {
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value);
                    }
                }
                if (amount == -1) {
                    GameManager.getInstance().TJCustomEvent(eventId, map);

                } else {
                    GameManager.getInstance().TJEventValue(eventId, map, amount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值
     *
     * @param virencurrencyamount 充值的数量
     * @param currencyAmount      充值金额
     * @param payway              充值的平台
     */
    public void TJPay(String virencurrencyamount, String currencyAmount, int payway) {
        // Both strings are parsed with Double.parseDouble. Non-numeric text throws
        // NumberFormatException to the caller, because nothing here catches it.
        GameManager.getInstance().TJPay(Double.parseDouble(virencurrencyamount), Double.parseDouble(currencyAmount), payway);
    }

    /**
     * 充值并购买
     *
     * @param coinsPay  充值的数量
     * @param itemname  道具名字
     * @param itemamout 数量
     * @param money     总额
     * @param payway    充值的平台
     */
    public void TJPayAndBuy(String coinsPay, String itemname, int itemamout, String money, int payway) {
        // coinsPay and money follow the same parsing rule as TJPay(String, String, int); itemamout
        // passes through as an int.
        GameManager.getInstance().TJPayAndBuy(Double.parseDouble(coinsPay), itemname, itemamout, Double.parseDouble(money), payway);
    }

    public void gameSystemLogin(String sessionID, String userID, String aleAccount, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, HashMap<String, String> aleInfo, String weChatCode, String phoneNum, String verificode) {
        // Passes an empty string right after code 1001, then its own arguments in order.
        GameManager.getInstance().gameSystemLogin(1001, "", sessionID, userID, aleAccount, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemQuery(String cpPushID, String sessionID, String userID, String aleAccount, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, String aleInfo, String weChatCode, String phoneNum, String verificode) {
        GameManager.getInstance().gameSystemLogin(1002, cpPushID, sessionID, userID, aleAccount, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemReport(String sessionID, int gameMoney, int cumulationMoney, int cumulationgold, String aleInfo, String weChatCode, String phoneNum) {
        GameManager.getInstance().gameSystemReport(2001, sessionID, gameMoney, cumulationMoney, cumulationgold, aleInfo, weChatCode, phoneNum);
    }

    public void netCashGetRequireWithDraw(String id, String aleid, float coins) {
        // Unlike the int-flag form of netCashGetRequireWithDraw, this one takes coins as a float;
        // Java picks the overload from the argument types at each call site.
        GameManager.getInstance().netCashGetRequireWithDraw(id, aleid, coins);
    }

    public void netCashLimitWithdraw(String bossid, int COSTCONFIG, float paycash) {
        GameManager.getInstance().netCashLimitWithdraw(bossid, COSTCONFIG, paycash);
    }

    public void netCashWithdraw(String bossid, int COSTCONFIG, float paycash) {
        GameManager.getInstance().netCashWithdraw(bossid, COSTCONFIG, paycash);
    }

    public void openAd(String adName, int linenum, int lineheight, int fontsize, int backcolor) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openAd(adName, linenum, lineheight, fontsize, backcolor);
            }
        });
    }

    public void openFeedback(String aleatify) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(aleatify);
            }
        });
    }

    public void openYsAd(String posId, int linenum, int lineheight, int fontsize, int backcolor, int posy) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                // The six-argument form calls openYsAdLimitSize and adds posy, while the
                // five-argument openYsAd calls openYsAd.
                GameManager.getInstance().openYsAdLimitSize(posId, linenum, lineheight, fontsize, backcolor, posy);
            }
        });
    }

    public void orderPay(int money, int payType) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(money, payType);
            }
        });
    }

    public void setGameSystemUrl(String url, String inviteCode) {
        GameManager.getInstance().setGameSystemUrl(url, inviteCode);
    }

    public void share(final String jsonData) {
        // The JSON becomes a map on the caller's thread, and only the finished map is handed to
        // UiThread.run. Invalid JSON prints the error and shares nothing. Unlike TJEventValue,
        // empty keys are kept.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> iterator = jsonObject.keys();
            final HashMap<String, String> map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }

            UiThread.run(new Runnable() {
                @Override
                public void run() {
                    GameManager.getInstance().share(map);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件埋点
     *
     * @param eventId
     * @param map
     */
    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        GameManager.getInstance().TJCustomEvent(eventId, map);
    }

    public void gameSystemLogin(String sessionID, String userID, String aleAccount, int gameMoney, int cumulationMoney, int cumulationgold, int qualification, String aleInfo, String weChatCode, String phoneNum, String verificode) {
        GameManager.getInstance().gameSystemLogin(1001, "", sessionID, userID, aleAccount, gameMoney, cumulationMoney, cumulationgold, qualification, aleInfo, weChatCode, phoneNum, verificode);
    }

    public void gameSystemQuery(String sessionID) {
        // Fills every other field with an empty string or zero, so a query needs only a session
        // id.
        GameManager.getInstance().gameSystemLogin(1002, "", sessionID, "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(String aleatify, String perfection) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().openFeedback(aleatify, perfection);
            }
        });
    }

    /**
     * 唤起支付
     *
     * @param money
     */
    public void orderPay(int money, String prjName) {
        // These locals copy the arguments for the Runnable. The orderPay overloads below do the
        // same and differ only in which GameManager.orderPay form they call.
        final int OrderPayMoney = money;
        final String Extra = prjName;
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(OrderPayMoney, Extra);
            }
        });
    }

    /**
     * 唤起支付
     *
     * @param money
     */
    public void orderPay(int money, int payType, String prjName) {
        final int Type = payType;
        final int OrderPayMoney = money;
        final String PayExtra = prjName;
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(OrderPayMoney, Type, PayExtra);
            }
        });
    }

    /**
     * 唤起支付
     *
     * @param money   唤起支付的钱数
     * @param payType 支付类型
     * @param prjName
     */
    public void orderPay(int money, int payType, int itemnum, String prjName) {
        final int Type = payType;
        final int OrderPayMoney = money;
        final String PayExtra = prjName;
        final int num = itemnum;
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(OrderPayMoney, Type, num, PayExtra);
            }
        });
    }

    public void orderPay(int money, int payType, String orderId, String prjName, int itemnum, String callbackurl, String proName, String sdkNumber) {
        final int Type = payType;
        final int OrderPayMoney = money;
        final String PayExtra = prjName;
        final String OrderId = orderId;
        final int num = itemnum;
        final String CallUrl = callbackurl;
        final String ProName = proName;
        final String SdkNumber = sdkNumber;
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(OrderPayMoney, Type, OrderId, PayExtra, num, CallUrl, ProName, SdkNumber);
            }
        });
    }

    /**
     * Adds Ratio as a ninth argument to the eight-argument form.
     */
    public void orderPay(int money, int payType, String orderId, String prjName, int itemnum, String callbackurl, String proName, String sdkNumber, String Ratio) {
        final int Type = payType;
        final int OrderPayMoney = money;
        final String PayExtra = prjName;
        final String OrderId = orderId;
        final int num = itemnum;
        final String CallUrl = callbackurl;
        final String ProName = proName;
        final String SdkNumber = sdkNumber;
        final String ratio = Ratio;
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(OrderPayMoney, Type, OrderId, PayExtra, num, CallUrl, ProName, SdkNumber, ratio);
            }
        });
    }

    public void orderPay(final HashMap<String, String> map) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(map);
            }
        });
    }

    public void orderPay(final int money, final HashMap<String, String> map) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(money, map);
            }
        });
    }

    public void orderPay(final String message) {
        UiThread.run(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().orderPay(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String path) {
        if (!TextUtils.isEmpty(path) && path.contains(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
            String str = path.split(HexDecryptUtils.decrypt(new byte[]{}, 226))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 148), str);
        } else if (!TextUtils.isEmpty(path) && path.contains(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
            String str = path.split(Base64DecryptUtils.decrypt(new byte[]{}, 195))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 161) + str);
        } else if (!TextUtils.isEmpty(path) && path.contains(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
            String str = path.split(Base64DecryptUtils.decrypt(new byte[]{}, 139))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 241) + str);
        }

    }

}
