/*
 * Acts as a singleton facade between a host app and a payment backend: it forwards Activity and
 * Application lifecycle calls and feature queries to the NetworkMonitor singleton, and starts
 * payments through SdkConfig. The orderPay overloads end in SdkConfig.startPay or
 * SdkConfig.submitOrder. The two richest overloads first build an order map into the shared
 * orderTempInfo field, send an analytics event, and register a TradeIdListener; when a trade id
 * arrives, that listener saves the map into payMaps and PrefsStore through putPayMap.
 * getPayGiftParam reads those saved records back and can delete them. checkOrderId and markOrder
 * record payment results. consumeOrderLocked and getUnshippedOrderList block the caller while a
 * worker thread reads PageLoader records, and showPayFailDialog, installed by init, offers other
 * channels after a failure.
 */
package app.core.pay.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.bridge.AnalyticsBridge;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.paysdk.SdkConfig;
import com.pay.billing.BasePay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AppSettings;
import app.ads.host.launch.AdController;
import app.binding.ServiceBindings;
import app.binding.types.RegisteredType21;
import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import ad.manager.core.LogUtils;
import ad.manager.core.PrefsStore;
import ad.manager.core.TextCodec;
import ad.manager.core.UiThread;
import app.net.HttpClient;
import app.core.util.common.singleton.BaseSingleton;
import app.sdk.config.device.AdLoader;

public class AdInfo extends BaseSingleton {

    /**
     * Cache of saved order records, keyed by trade id. When it is empty it is reloaded from
     * PrefsStore in getPayGiftParam and putPayMap, and after every change the whole map is written
     * back, so the stored copy mirrors it. It becomes null if the store has nothing when
     * getPayGiftParam reloads it; putPayMap then replaces the null with a fresh map.
     */
    private java.util.HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();//订单信息
    /**
     * Order map of the latest payment started through the rich orderPay overloads. Each such call
     * replaces the field with a new map, while clearOrderTempInfo and getPayGiftParam empty it in
     * place. The trade-id listeners, getOrderTempInfo and the pay-fail dialog all read whatever
     * object the field holds at that moment.
     */
    private java.util.HashMap<String, String> orderTempInfo = new HashMap<String, String>();//统计返回的临时订单信息
    /**
     * Receives the result of getUnshippedOrderListInThread on that method's worker thread; while
     * it is null the result is discarded.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Turns the numeric arguments into decimal strings and stores them in a fresh map under fixed
     * keys, next to extra, callbackUrl and productName, which go in as given and may be null.
     * Besides its own map, orderPay adds a timestamp, a trade id and sometimes appExt to the
     * result.
     */
    private HashMap<String, String> buildOrderMap(int payType, int amount, int count, String callbackUrl, String productName, int discount, String extra, String remark) {
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 231));
        java.util.HashMap<String, String> orderMap = new java.util.HashMap<String, String>();
        String payTypeStr = "" + payType;
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 180), payTypeStr);

        String moneyStr = "" + amount;
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), moneyStr);

        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), extra);

        String countStr = "" + count;
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 71), countStr);

        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 150), callbackUrl);

        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), productName);

        String amountdiscountStr;
        // A non-zero discount stores the integer quotient amount / discount, so amount 600 and
        // discount 3 give "200", and amount 10 and discount 3 give "3". A zero discount stores the
        // plain amount under a different key, which also avoids the ArithmeticException that
        // division by zero would throw.
        if (0 != discount) {
            amountdiscountStr = "" + amount / discount;
            orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), amountdiscountStr);
        } else {
            amountdiscountStr = "" + amount;
            orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), amountdiscountStr);
        }

        String discountStr = "" + discount;
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), discountStr);

        // Because of the string concatenation, a null remark is stored as the text "null", while a
        // null extra, callbackUrl or productName is stored as a null value.
        String remarkStr = "" + remark;
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), remarkStr);
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 11));
        return orderMap;
    }

    /**
     * BaseSingleton keeps one instance per class, so every caller shares the payMaps,
     * orderTempInfo and unshippedCallback fields of this instance.
     */
    public static AdInfo getInstance() {
        return (AdInfo) BaseSingleton.getInstance(AdInfo.class);
    }

    /**
     * 标记订单
     *
     * @param tradeId 订单号
     * @param status  0 : 支付成功, 其他 : 支付失败
     */
    public void markOrder(String tradeId, int status) {
        // Status 0 records success as result code 0, and any other status, for example 2, records
        // failure as result code 1. The two branches differ only in that code and in their title
        // and log strings.
        if (status == 0) {
            // 通过tradeId查询对应的订单
            PayConfig payConfig = PageLoader.getInstance().loadLegacy(tradeId);
            // An existing record for the trade id is updated in place and handed to
            // NetworkMonitor. Returning here keeps a second record from being created for the same
            // id.
            if (payConfig != null) {
                // 订单已存在，直接标记
                payConfig.setResultCode(0);
                NetworkMonitor.getInstance().addSource(payConfig);
                return;
            }
            // 订单不存在，创建后再标记
            payConfig = new PayConfig();
            payConfig.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 187));
            payConfig.setNote(tradeId);
            payConfig.setResultCode(0);
            NetworkMonitor.getInstance().addSource(payConfig);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 224));
        } else {
            // 通过tradeId查询对应的订单
            PayConfig payConfig = PageLoader.getInstance().loadLegacy(tradeId);
            if (payConfig != null) {
                // 订单已存在，直接标记
                payConfig.setResultCode(1);
                NetworkMonitor.getInstance().addSource(payConfig);
                return;
            }
            // 订单不存在，创建后再标记
            payConfig = new PayConfig();
            payConfig.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 121));
            payConfig.setNote(tradeId);
            payConfig.setResultCode(1);
            NetworkMonitor.getInstance().addSource(payConfig);
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 209));
        }
    }

    /**
     * onActivityResult回调
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Like the other activity and application methods below, this only forwards to
        // NetworkMonitor; AdInfo itself keeps no lifecycle state.
        NetworkMonitor.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * onCreate回调
     *
     * @param activity activity
     */
    public void activityOnCreate(Activity activity) {
        NetworkMonitor.getInstance().activityOnCreate(activity);
    }

    /**
     * onDestroy回调
     *
     * @param activity activity
     */
    public void activityOnDestroy(Activity activity) {
        NetworkMonitor.getInstance().activityOnDestroy(activity);
    }

    /**
     * onNewIntent回调
     *
     * @param intent 意图
     */
    public void activityOnNewIntent(Intent intent) {
        NetworkMonitor.getInstance().activityOnNewIntent(intent);
    }

    /**
     * onPause回调
     *
     * @param activity activity
     */
    public void activityOnPause(Activity activity) {
        NetworkMonitor.getInstance().activityOnPause(activity);
    }

    /**
     * onResume回调
     *
     * @param activity activity
     */
    public void activityOnResume(Activity activity) {
        NetworkMonitor.getInstance().activityOnResume(activity);
    }

    /**
     * onStart回调
     *
     * @param activity activity
     */
    public void activityOnStart(Activity activity) {
        NetworkMonitor.getInstance().activityOnStart(activity);
    }

    /**
     * 在Application中attachBaseContext回调方法
     *
     * @param application Application
     * @param base        base
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        // Android calls attachBaseContext before Application.onCreate, so this forward reaches
        // NetworkMonitor before applicationOnCreate does.
        NetworkMonitor.getInstance().applicationAttachBaseContext(application, base);
    }

    /**
     * 在Application中onCreate回调方法
     *
     * @param application Application
     */
    public void applicationOnCreate(Application application) {
        NetworkMonitor.getInstance().applicationOnCreate(application);
    }

    /**
     * 查询订单状态并标记订单
     *
     * @param tradeId tradeId
     */
    public void checkOrderId(final String tradeId) {
        // An empty trade id skips the check, and a null trade id throws NullPointerException on
        // the caller's thread before any thread starts. The HTTP request runs on a new thread
        // because getBody returns the response synchronously, and Android rejects network access
        // on the main thread.
        if (tradeId.length() > 0) {
            new Thread() {
                @Override
                public void run() {

                    // The request URL is a prefix from DeviceInfo.encryptWithKeys followed by a
                    // one-field JSON object holding the trade id, encoded by TextCodec and
                    // appended directly to the prefix.
                    String orderIdUrl = DeviceInfo.encryptWithKeys(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    JSONObject tmpObj = new JSONObject();
                    String secName = Base64DecryptUtils.decrypt(new byte[]{}, 107);
                    try {
                        tmpObj.put(secName, tradeId);

                        String enbytes = TextCodec.encode(tmpObj.toString());
                        String orderPaths = orderIdUrl + enbytes;

                        String json = new HttpClient().get(orderPaths).getBody();
                        // An empty body leaves the order unmarked. Any non-empty body ends in
                        // exactly one markOrder call unless parsing throws first.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject obj = new JSONObject(json);
                            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 207))
                                    && obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 48)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 148))
                                    && obj.has(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                                String der = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 88));
                                JSONObject dataObj = new JSONObject(der);
                                if (dataObj.has(HexDecryptUtils.decrypt(new byte[]{}, 109))
                                        && dataObj.getString(HexDecryptUtils.decrypt(new byte[]{}, 149)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                                    markOrder(tradeId, 0);
                                    return;
                                }
                            } else {
                                // A top-level mismatch is logged with the raw body; then, like an
                                // inner mismatch, it falls through to mark the order as failed.
                                LogUtils.debugPrint(Base64DecryptUtils.decrypt(new byte[]{}, 218), json);
                            }
                            markOrder(tradeId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 清除统计信息
     */
    public void clearOrderTempInfo() {
        // Clears the shared map in place, so a reference obtained earlier from getOrderTempInfo
        // also sees it empty.
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 29));
        orderTempInfo.clear();
    }

    /**
     * 根据tradeId获得订单信息
     *
     * @param tradeId 订单ID
     * @return 对应的订单信息, 如果没有对应订单则为空字符串
     */
    public String consumeOrderLocked(final String tradeId) {
        // The caller waits on this latch until the worker finishes, so the method is synchronous
        // despite the extra thread; on the UI thread the interface is stalled for the whole
        // PageLoader lookup.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous Runnable hand back its result, since captured
        // locals must be effectively final. The countDown in finally happens-before await returns,
        // so the caller sees the written value.
        final String[] orderInfo = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppSettings orderRecord = PageLoader.getInstance().findPage(tradeId);
                    // An unknown trade id yields an empty string. If one of the puts below throws,
                    // the slot is never written and the method returns null.
                    if (orderRecord == null) {
                        orderInfo[0] = "";
                        return;
                    }

                    // Copies five fields of the record (author, title, summary, link and source)
                    // into one JSON object, each under its own key, and returns it as a string.
                    JSONObject jsonObject = new JSONObject();
                    String title = HexDecryptUtils.decrypt(new byte[]{}, 136);
                    try {
                        jsonObject.put(title, orderRecord.getAuthor());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 29);
                    try {
                        jsonObject.put(title, orderRecord.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 62);
                    try {
                        jsonObject.put(title, orderRecord.getSummary());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    title = HexDecryptUtils.decrypt(new byte[]{}, 62);
                    try {
                        jsonObject.put(title, orderRecord.getLink());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    title = HexDecryptUtils.decrypt(new byte[]{}, 173);
                    try {
                        jsonObject.put(title, orderRecord.getSource());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    orderInfo[0] = jsonObject.toString();
                } finally {
                    latch.countDown();
                }
            }
        }).start();
        // If the waiting thread is interrupted, await throws and clears the interrupt flag, and
        // the method returns whatever the worker has written so far, possibly null.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 55) + orderInfo[0]);
        return orderInfo[0];
    }

    /**
     * 获取默认的计费信息
     *
     * @return 计费信息
     */
    public FeeInfo getDefaultFeeInfo() {
        // Returns null when NetworkMonitor has no pay object for the default pay type.
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * 获取默认的支付渠道
     *
     * @return 渠道编号
     */
    public int getDefaultPayType() {
        return SdkConfig.readDefaultPayType();
    }

    /**
     * 获取计费信息
     *
     * @param channel 渠道编号
     * @return 计费信息
     */
    public FeeInfo getFeeInfo(int channel) {
        // Looks the channel up in NetworkMonitor; an unknown channel gives null and never reaches
        // getFeeInfo.
        BasePay pay = NetworkMonitor.getInstance().getPay(channel);
        if (pay != null) {
            return pay.getFeeInfo();
        }
        return null;
    }

    /**
     * 返回渠道类型
     *
     * @return 渠道类型
     */
    public int getMarketType() {
        return SdkConfig.readMarketType();
    }

    /**
     * 获取返回的订单信息
     *
     * @return 返回的统计信息
     */
    public java.util.HashMap<String, String> getOrderTempInfo() {
        // Returns the live field rather than a copy, so edits made by the caller change the state
        // that the trade-id listener will save. A later orderPay replaces the field, which leaves
        // the returned map detached.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 158));
        return orderTempInfo;
    }

    /**
     * 获取支付的订单信息
     *
     * @param payNo                 支付号
     * @param execcuteRemoveNecMaps true 删除该订单信息 false 不删除
     * @return 订单信息
     */
    public HashMap<String, String> getPayGiftParam(String payNo, boolean execcuteRemoveNecMaps) {
        // Every call first empties orderTempInfo, even when payNo is absent, which changes what
        // the pay-fail dialog and the trade-id listeners will see next.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 188) + payNo);
        orderTempInfo.clear();

        // The condition reduces to "payMaps is null or empty", and only then is the store read. If
        // the store also returns null, payMaps stays null and the method returns null.
        if (null == payMaps || (null != payMaps && payMaps.isEmpty())) {
            payMaps = PrefsStore.getNestedMap(HexDecryptUtils.decrypt(new byte[]{}, 51));
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 108));
            if (null == payMaps) {
                return null;
            }
        }
        // Null when payNo is not among the stored records. The record is fetched before the
        // optional removal, so it is still returned after it is deleted.
        HashMap<String, String> returnContent = payMaps.get(payNo);
        if (execcuteRemoveNecMaps) {//删除自身
            String removeStr = Base64DecryptUtils.decrypt(new byte[]{}, 166) + payNo;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 130), removeStr);
            payMaps.remove(payNo);
            // After removal, the whole remaining map is rewritten to PrefsStore, each record
            // wrapped in a JSONObject. This happens even when no records are left, so the stored
            // copy matches the cache.
            HashMap<String, JSONObject> tempMaps = new HashMap<String, JSONObject>();
            Set<String> paysMapskeySet = payMaps.keySet();
            for (String paysCannelKey : paysMapskeySet) {
                HashMap<String, String> paysCannelKeyMaps = payMaps.get(paysCannelKey);
                tempMaps.put(paysCannelKey, new JSONObject(paysCannelKeyMaps));
            }
            PrefsStore.putMap(HexDecryptUtils.decrypt(new byte[]{}, 10), tempMaps);
        }
        String paysStr = Base64DecryptUtils.decrypt(new byte[]{}, 183) + payMaps.size();
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 11), paysStr);
        return returnContent;
    }

    /**
     * 获取支付的运营商
     *
     * @return 运营商
     */
    public int getPayOperator() {
        return SdkConfig.readPayOperator();
    }

    /**
     * 返回未发货的订单列表
     *
     * @return Json字符串
     */
    public String getUnshippedOrderList() {
        // Uses the same blocking latch pattern as consumeOrderLocked. The method returns null if
        // building the JSON throws, or if an interrupt ends the wait before the worker writes.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] orderInfo = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject responseObject = new JSONObject();
                List<AppSettings> appSettingses = PageLoader.getInstance().fetchPages();
                try {
                    // A null or empty record list is reported with code -1 and an empty array.
                    // Otherwise the code is 200 and the array holds one object per record, for
                    // example three objects for three records.
                    if (appSettingses == null || appSettingses.size() == 0) {
                        responseObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), -1);
                        responseObject.put(HexDecryptUtils.decrypt(new byte[]{}, 184), new JSONArray());
                    } else {
                        JSONArray respArray = new JSONArray();
                        for (int i = 0; i < appSettingses.size(); i++) {
                            // Each item carries seven record fields: title, author, date, link,
                            // source, summary and tag.
                            JSONObject itemJson = new JSONObject();

                            String paramName = Base64DecryptUtils.decrypt(new byte[]{}, 13);
                            itemJson.put(paramName, appSettingses.get(i).getTitle());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 41);
                            itemJson.put(paramName, appSettingses.get(i).getAuthor());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 72);
                            itemJson.put(paramName, appSettingses.get(i).getDate());

                            paramName = Base64DecryptUtils.decrypt(new byte[]{}, 174);
                            itemJson.put(paramName, appSettingses.get(i).getLink());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 221);
                            itemJson.put(paramName, appSettingses.get(i).getSource());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 213);
                            itemJson.put(paramName, appSettingses.get(i).getSummary());

                            paramName = Base64DecryptUtils.decrypt(new byte[]{}, 17);
                            itemJson.put(paramName, appSettingses.get(i).getTag());
                            // Putting at index i keeps the array in the same order as the list
                            // returned by fetchPages.
                            respArray.put(i, itemJson);
                        }
                        responseObject.put(HexDecryptUtils.decrypt(new byte[]{}, 34), 200);
                        responseObject.put(HexDecryptUtils.decrypt(new byte[]{}, 149), respArray);
                    }
                    orderInfo[0] = responseObject.toString();
                } catch (JSONException e) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 21) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        }).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 252) + orderInfo[0]);
        return orderInfo[0];
    }

    /**
     * 获取未发货的订单列表异步形式
     *
     */
    public void getUnshippedOrderListInThread() {

        // Returns at once and hands the result to unshippedCallback on the worker thread. The
        // callback code is 0 for no records, 1 for records and -1 for a JSON failure, independent
        // of the -1 or 200 code inside the JSON itself. For example, two records give onResult(1,
        // ...) with code 200 and two items.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode;
                JSONObject responseObject = new JSONObject();
                List<AppSettings> appSettingses = PageLoader.getInstance().fetchPages();
                try {
                    if (appSettingses == null || appSettingses.size() == 0) {
                        responseObject.put(HexDecryptUtils.decrypt(new byte[]{}, 11), -1);
                        responseObject.put(HexDecryptUtils.decrypt(new byte[]{}, 196), new JSONArray());
                        resultCode = 0;
                    } else {
                        JSONArray respArray = new JSONArray();
                        for (int i = 0; i < appSettingses.size(); i++) {
                            JSONObject itemJson = new JSONObject();

                            String paramName = Base64DecryptUtils.decrypt(new byte[]{}, 43);
                            itemJson.put(paramName, appSettingses.get(i).getTitle());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 197);
                            itemJson.put(paramName, appSettingses.get(i).getAuthor());

                            paramName = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                            itemJson.put(paramName, appSettingses.get(i).getDate());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 232);
                            itemJson.put(paramName, appSettingses.get(i).getLink());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 111);
                            itemJson.put(paramName, appSettingses.get(i).getSource());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 144);
                            itemJson.put(paramName, appSettingses.get(i).getSummary());

                            paramName = HexDecryptUtils.decrypt(new byte[]{}, 100);
                            itemJson.put(paramName, appSettingses.get(i).getTag());

                            respArray.put(i, itemJson);
                        }
                        responseObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), 200);
                        responseObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), respArray);
                        resultCode = 1;
                    }
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 80) + responseObject.toString());
                    // The callback field is read when the result is ready, so a callback set after
                    // this method was called can still receive the result.
                    if (unshippedCallback != null) {
                        unshippedCallback.onResult(resultCode, responseObject.toString());
                    }
                } catch (JSONException e) {
                    // On a JSON failure the worker tries to build a minimal -1 response with an
                    // empty array. If even that fails, the callback is not invoked.
                    try {
                        JSONObject errorObject = new JSONObject();
                        errorObject.put(HexDecryptUtils.decrypt(new byte[]{}, 14), -1);
                        errorObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), new JSONArray());
                        if (unshippedCallback != null) {
                            unshippedCallback.onResult(-1, errorObject.toString());
                        }
                    } catch (JSONException e1) {
                        // 构建失败结果出错时不再回调
                    }
                }
            }
        }).start();
    }

    /**
     * 各个sdk调用的统一初始化入口
     *
     * @param ctx Context
     */
    public void init(Context ctx) {
        // The failure handler is installed before NetworkMonitor.init runs. With no top activity
        // to host a dialog, the failed config goes straight to notifyPayConfig; otherwise
        // showPayFailDialog decides what to offer.
        NetworkMonitor.getInstance().setPayFailHandler(new NetworkMonitor.PayResultCallback() {
            @Override
            public void onPayResult(PayConfig payConfig) {
                Activity activity = AdController.getInstance().getTopActivity();
                if (activity == null) {
                    NetworkMonitor.getInstance().notifyPayConfig(payConfig);
                } else {
                    showPayFailDialog(activity, payConfig);
                }
            }
        });
        NetworkMonitor.getInstance().init(ctx);
    }

    /**
     * 返回实名认证的状态
     *
     * @return 是否需要实名认证
     */
    public boolean isCertificationed() {
        return NetworkMonitor.getInstance().isCertificationed();
    }

    /**
     * 当前sdk是否有退出游戏功能
     *
     * @return 是否实现退出游戏功能
     */
    public boolean isExitGame() {
        return NetworkMonitor.getInstance().isExitGame();
    }

    /**
     * 判断是否可以更多游戏
     *
     * @return 是否更多游戏
     */
    public boolean isMoreGame() {
        return NetworkMonitor.getInstance().isMoreGame();
    }

    /**
     * 打开应用商店评论面板
     *
     * @return boolean 是否执行
     */
    public boolean openAppraise() {
        return NetworkMonitor.getInstance().openAppraise();
    }

    /**
     * 打开实名认证
     *
     * @param listener 实名认证结果
     */
    public void openCertification(NetworkMonitor.CertificationListener listener) {
        NetworkMonitor.getInstance().openCertification(listener);
    }

    /**
     * 打开游戏退出
     */
    public void openExitGame() {
        NetworkMonitor.getInstance().openExitGame();
    }

    /**
     * 打开应用市场
     *
     * @param pkgname String 打开市场时使用的包名
     * @return boolean 是否执行
     */
    public boolean openMarket(String pkgname) {
        return NetworkMonitor.getInstance().openMarket(pkgname);
    }

    /**
     * 打开更多游戏
     */
    public void openMoreGame() {
        NetworkMonitor.getInstance().openMoreGame();
    }

    /**
     * 调支付
     *
     * @param paytype 计费项编号
     */
    public void orderPay(int paytype) {
        // Goes through the goodsId overload, which takes the amount from the default fee info and
        // does nothing if no fee item matches.
        orderPay(paytype, "");
    }

    /**
     * 调支付
     *
     * @param paytype 计费项编号
     * @param initNum 金额
     */
    public void orderPay(int paytype, int initNum) {
        // Pays with the default pay type and an empty goodsId.
        orderPay(paytype, initNum, getDefaultPayType(), "");
    }

    /**
     * 调支付
     *
     * @param ctx      计费项编号
     * @param payTipId 金额
     * @param pagesNum 支付类型
     * @param goodsId  附加参数
     */
    public void orderPay(int ctx, int payTipId, int pagesNum, String goodsId) {
        // Same as the five-argument overload with an empty token.
        SdkConfig.startPay(ctx, payTipId, pagesNum, goodsId, "");

    }

    /**
     * orderPay(支付)
     *
     * @param ctx      计费项编号
     * @param payTipId 金额
     * @param pagesNum 支付类型
     * @param goodsId  附加参数
     * @param token    tok值
     */
    public void orderPay(int ctx, int payTipId, int pagesNum, String goodsId, String token) {
        SdkConfig.startPay(ctx, payTipId, pagesNum, goodsId, token);
    }

    /**
     * orderPay(支付)
     *
     * @param ctx         计费项编号
     * @param payTipId    金额
     * @param pagesNum    数量
     * @param callbackUrl 回调地址
     * @param productName 商品名
     * @param discount    折扣
     * @param extra       附加参数
     * @param remark      备注
     * @param goodsId     商品id
     * @param channel     渠道参数
     * @param payType     支付类型
     */
    public void orderPay(int ctx, int payTipId, int pagesNum, String callbackUrl, String productName, int discount, String extra, String remark, String goodsId, String channel, int payType) {
        // Records the order in orderTempInfo, reports it to AnalyticsBridge, and registers a
        // trade-id listener that saves the order once an id arrives. The payment itself starts
        // with amount 0 and the given payType, so payTipId appears only in the recorded maps.
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 4));
        orderTempInfo = buildOrderMap(ctx, payTipId, pagesNum, callbackUrl, productName, discount, extra, remark);
        // The analytics map combines the device identifiers from DeviceInfo with the order
        // arguments and the channel string. Only the order arguments and the timestamp also go
        // into orderTempInfo.
        java.util.HashMap<String, String> extmap = new java.util.HashMap<String, String>();
        String imeiStr = DeviceInfo.getInstallId();
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 106), imeiStr);
        String uaidStr = DeviceInfo.getDeviceIdentifier();
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 193), uaidStr);
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 76), callbackUrl);
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 111), productName);

        String timesStr = "" + payTipId;
        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), timesStr);

        String discountPricestr = "" + discount;
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 101), discountPricestr);

        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 60), remark);

        String freeStr = "" + pagesNum;
        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), freeStr);

        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), extra);

        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 141), channel);//渠道 参数

        long currentTimesTest = System.currentTimeMillis();
        String currtimesTest = String.valueOf(currentTimesTest);
        // The timestamp in milliseconds is added after buildOrderMap, so it is part of the record
        // that putPayMap saves later.
        orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 65), currtimesTest);

        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 12), extmap);
        // The listener is registered before the payment starts, so a trade id reported for this
        // payment finds it in place.
        setTradeIdListener(new NetworkMonitor.TradeIdListener() {
            @Override
            public void onTradeId(PayConfig payConfig) {
                String tradeId = payConfig.getNote();
                String logStr = HexDecryptUtils.decrypt(new byte[]{}, 95) + tradeId;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 218), logStr);
                // Trade ids shorter than two characters are ignored, so "7" is dropped and "70" is
                // saved. orderTempInfo is read when the callback runs, not when the listener is
                // registered.
                if (tradeId != null && tradeId.length() > 1/*无效的字符串值*/) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 217));

                    if (null != orderTempInfo && !orderTempInfo.isEmpty()) {
                        orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 16), tradeId);
                        String infoStr4 = Base64DecryptUtils.decrypt(new byte[]{}, 147) + tradeId;
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 103), infoStr4);
                        // putPayMap stores a clone, so later changes to orderTempInfo do not alter
                        // the saved record.
                        putPayMap(tradeId, orderTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 146));
        orderPay(ctx, 0, payType, goodsId);
    }

    /**
     * orderPay(支付)
     *
     * @param ctx      计费项编号
     * @param payTipId 金额
     * @param goodsId  附加参数
     */
    public void orderPay(int ctx, int payTipId, String goodsId) {
        orderPay(ctx, payTipId, getDefaultPayType(), goodsId);
    }

    /**
     * orderPay(支付)
     *
     * @param ctx     计费项编号
     * @param goodsId 附加参数
     */
    public void orderPay(int ctx, String goodsId) {
        // Does nothing when there is no default fee info or no fee item with this id; otherwise
        // the item's amount becomes the payment amount.
        FeeInfo feeInfo = getDefaultFeeInfo();//获取默认的计费信息
        if (null != feeInfo) {

            FeeInfo.FeeItem feeItem = feeInfo.findItemById(ctx);//获取指定计费项目
            if (null != feeItem) {
                orderPay(ctx, feeItem.getAmount(), getDefaultPayType(), goodsId);

            }
        }
    }

    /**
     * orderPay(支付)
     *
     * @param payTipId 支付提示id
     * @param extras   附加参数
     */
    public void orderPay(int payTipId, HashMap<String, String> extras) {
        // Reads every order field from extras, using defaults when a key is absent; free defaults
        // to "1". Integer.parseInt throws NumberFormatException for a non-numeric value, and that
        // exception reaches the caller before any order state changes.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 235));

        int payType = Integer.parseInt(extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 205)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 106) : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 202)));

        String infoStr0 = HexDecryptUtils.decrypt(new byte[]{}, 113) + payType;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 253), infoStr0);
        int money = Integer.parseInt(extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 48)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 204) : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 197)));
        String infoStr1 = Base64DecryptUtils.decrypt(new byte[]{}, 20) + money;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 35), infoStr1);
        int free = Integer.parseInt(extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 250)) == null ? "1" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 24)));
        String infoStr2 = HexDecryptUtils.decrypt(new byte[]{}, 164) + free;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), infoStr2);

        String callbackUrl = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 219)) == null ? "" : extras.get(HexDecryptUtils.decrypt(new byte[]{}, 240));
        String infoStr3 = Base64DecryptUtils.decrypt(new byte[]{}, 185) + callbackUrl;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 147), infoStr3);
        String productName = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 92)) == null ? "" : extras.get(HexDecryptUtils.decrypt(new byte[]{}, 224));
        int discount = Integer.parseInt(extras.get(HexDecryptUtils.decrypt(new byte[]{}, 228)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 124) : extras.get(HexDecryptUtils.decrypt(new byte[]{}, 162)));
        String infoStr4 = HexDecryptUtils.decrypt(new byte[]{}, 116) + discount;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), infoStr4);
        String extra = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 46)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 203));
        String infoStr5 = HexDecryptUtils.decrypt(new byte[]{}, 220) + extra;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 14), infoStr5);
        String remark = extras.get(HexDecryptUtils.decrypt(new byte[]{}, 217)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        String infoStr6 = HexDecryptUtils.decrypt(new byte[]{}, 8) + remark;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), infoStr6);
        String goodsId = extras.get(HexDecryptUtils.decrypt(new byte[]{}, 69)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        String infoStr7 = HexDecryptUtils.decrypt(new byte[]{}, 12) + goodsId;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64), infoStr7);

        String token = extras.get(HexDecryptUtils.decrypt(new byte[]{}, 133)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 134));
        String infoStr8 = HexDecryptUtils.decrypt(new byte[]{}, 133) + token;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 247), infoStr8);
        String attach = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 97)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 134));

        String infoStr9 = Base64DecryptUtils.decrypt(new byte[]{}, 20) + attach;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117), infoStr9);
        String memo = extras.get(HexDecryptUtils.decrypt(new byte[]{}, 33)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 95));
        String infoStr10 = Base64DecryptUtils.decrypt(new byte[]{}, 50) + memo;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141), infoStr10);
        String psid = extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 16)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 110) : extras.get(HexDecryptUtils.decrypt(new byte[]{}, 171));
        String infoStr11 = HexDecryptUtils.decrypt(new byte[]{}, 145) + psid;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), infoStr11);
        String appExt = extras.get(HexDecryptUtils.decrypt(new byte[]{}, 246)) == null ? "" : extras.get(Base64DecryptUtils.decrypt(new byte[]{}, 228));
        String infoStr12 = HexDecryptUtils.decrypt(new byte[]{}, 136) + appExt;
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 105), infoStr12);
        // A payTipId of 0 keeps the values parsed from extras; any other value checks them against
        // the default fee info.
        if (payTipId == 0) {
            String infoStr13 = HexDecryptUtils.decrypt(new byte[]{}, 73) + payTipId;
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9), infoStr13);
        } else {
            String infoStr14 = HexDecryptUtils.decrypt(new byte[]{}, 160) + payTipId;
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 75), infoStr14);

            // The fee item is looked up by payType, not by payTipId. A missing item ends the call
            // without paying, and missing fee info continues with the parsed values.
            FeeInfo feeInfo = getDefaultFeeInfo();//获取默认的计费信息
            if (null != feeInfo) {
                FeeInfo.FeeItem feeItem = feeInfo.findItemById(payType);//获取指定计费项目
                if (null == feeItem) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                    return;
                }

                // The item's amount replaces money and is also written into the caller's extras,
                // together with the item's product name. The local productName is left as parsed,
                // so orderTempInfo and the analytics event keep the caller's name.
                money = feeItem.getAmount();
                String feeProductName = feeItem.getProductName();
                String moneyStr = Integer.toString(money);

                extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), moneyStr);
                extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), feeProductName);
                // The item's order number is written into extras only when no token was supplied,
                // so a caller-given token takes precedence.
                if (null == token || token.length() <= 0) {
                    String child = feeItem.getOrderNumber();

                    extras.put(HexDecryptUtils.decrypt(new byte[]{}, 240), child);
                }
            }
        }

        orderTempInfo = buildOrderMap(payType, money, free, callbackUrl, productName, discount, extra, remark);
        HashMap<String, String> extmap = new java.util.HashMap<String, String>();
        String imeiStr = DeviceInfo.getInstallId();

        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), imeiStr);
        String uaidStr = DeviceInfo.getDeviceIdentifier();

        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 33), uaidStr);
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 146), callbackUrl);

        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 242), productName);

        String timesStr = "" + money;
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 145), timesStr);
        String discountPricestr = "" + discount;
        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), discountPricestr);
        extmap.put(HexDecryptUtils.decrypt(new byte[]{}, 227), remark);
        String freeStr = "" + free;

        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), freeStr);
        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), extra);

        extmap.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), psid);
        // appExt is parsed into key-value pairs and merged into the analytics map. The raw string
        // is stored in orderTempInfo only if parsing succeeded; a parse failure is logged and the
        // order continues.
        if (appExt != null && appExt.length() > 0) {
            try {
                extmap.putAll(PrefsStore.parseStringMap(appExt));
                orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 171), appExt);
            } catch (Exception e) {
                String info = HexDecryptUtils.decrypt(new byte[]{}, 232) + e.toString();
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163), info);
            }
        }

        long currentTimesTest = System.currentTimeMillis();
        String currtimesTest = String.valueOf(currentTimesTest);
        orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), currtimesTest);

        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 253), extmap);
        // Same trade-id handling as the eleven-argument overload, without the logging.
        setTradeIdListener(new NetworkMonitor.TradeIdListener() {
            @Override
            public void onTradeId(PayConfig payConfig) {
                String tradeId = payConfig.getNote();
                if (tradeId != null && tradeId.length() > 1/*无效的字符串值*/) {
                    if (null != orderTempInfo && !orderTempInfo.isEmpty()) {

                        orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 46), tradeId);
                        putPayMap(tradeId, orderTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
        // Passes a copy typed as Map of Object, so adding the default pay type downstream does not
        // touch the caller's map. The fee-item values written above are already in the caller's
        // map.
        orderPay(new HashMap<String, Object>(extras));
    }

    /**
     * orderPay(支付)
     *
     * @param extras 附加参数
     */
    public void orderPay(Map<String, Object> extras) {
        // A null map is ignored. A missing pay type is filled in with the default before the map
        // is serialized to JSON for submitOrder, which mutates the map passed in.
        if (null != extras) {
            if (!extras.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 19))) { // 没有传支付类型时使用默认支付类型
                Integer defaultPayType = getDefaultPayType();
                extras.put(HexDecryptUtils.decrypt(new byte[]{}, 70), defaultPayType);
            }
            SdkConfig.submitOrder(new JSONObject(extras).toString());
        }
    }

    /**
     * 存储对应map
     *
     * @param key       键值
     * @param payCannel 订单信息
     */
    public void putPayMap(String key, java.util.HashMap<String, String> payCannel) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 174));
        // Loads the stored records lazily, as getPayGiftParam does, and starts a new map when the
        // store has none.
        if (null == payMaps || (null != payMaps && payMaps.isEmpty())) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 219));
            payMaps = PrefsStore.getNestedMap(Base64DecryptUtils.decrypt(new byte[]{}, 42));
            if (null == payMaps) {//paysMaps等于空的话 第一次存数据
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 68));
                payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 98));
            }
        }
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 32));
        // The clone is shallow, but its values are Strings, which are immutable, so the saved
        // record cannot change through the caller's map. A record already saved under the same key
        // is replaced.
        java.util.HashMap<String, String> paysMaps = (java.util.HashMap<String, String>) payCannel.clone();
        payMaps.put(key, paysMaps);
        // Every stored record is rewritten on every call, so the cost of a save grows with the
        // number of kept orders.
        java.util.HashMap<String, JSONObject> tempMaps = new java.util.HashMap<String, JSONObject>();
        Set<String> paysMapskeySet = payMaps.keySet();
        for (String paysCannelKey : paysMapskeySet) {
            java.util.HashMap<String, String> paysCannelKeyMaps = payMaps.get(paysCannelKey);
            tempMaps.put(paysCannelKey, new JSONObject(paysCannelKeyMaps));
        }

        if (!tempMaps.isEmpty()) {
            PrefsStore.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 99), tempMaps);
        }
    }

    /**
     * 设置实名认证监听
     *
     * @param listener 实名认证结果
     */
    public void setCCertificationListener(NetworkMonitor.CertificationListener listener) {
        NetworkMonitor.getInstance().setCCertificationListener(listener);
    }

    /**
     * 设置游戏退出回调
     *
     * @param callback 游戏退出
     */
    public void setGameExitCallback(Runnable callback) {
        NetworkMonitor.getInstance().setExitCallback(callback);
    }

    /**
     * 设置打开退出游戏的回调接口
     *
     * @param callback 打开退出游戏
     */
    public void setOpenExitGameCallback(Runnable callback) {
        NetworkMonitor.getInstance().setOpenExitGameCallback(callback);
    }

    /**
     * 设置支付结果注册监听
     *
     * @param listener 支付结果监听器
     */
    public void setPayResultCallback(NetworkMonitor.PayResultCallback listener) {
        SdkConfig.registerPayResultCallback(listener);
    }

    /**
     * 注册监听
     *
     * @param listener 监听器
     */
    public void setTradeIdListener(NetworkMonitor.TradeIdListener listener) {
        SdkConfig.registerTradeIdListener(listener);
    }

    /**
     * 设置未发货调起回调
     *
     * @param callback 未发货回调
     */
    public void setUnshippedCallback(UnshippedCallback callback) {
        // Replaces any earlier callback; passing null stops delivery of results.
        this.unshippedCallback = callback;
    }

    /**
     * 在主线程设置vivo特权游戏回调
     *
     * @param activator 回调
     */
    public void setvivoPrivilegeGame(Runnable activator) {
        // Posts the call to the UI thread and returns before NetworkMonitor receives the
        // activator.
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkMonitor.getInstance().setvivoPrivilegeGame(activator);
            }
        });
    }

    /**
     * 显示认证通用弹窗
     */
    public void showApproveCommonDialog() {
        // Does nothing when no RegisteredType21 has been registered in ServiceBindings.
        RegisteredType21 registered = ServiceBindings.registeredType21;
        if (registered != null) {
            registered.show();
        }
    }

    /**
     * 支付失败弹窗
     *
     * @param context   Context
     * @param payConfig 支付失败的订单
     */
    public void showPayFailDialog(Context context, final PayConfig payConfig) {
        // Counts the initialized pay objects for values 11 and 10 in payState and decides what
        // happens from that count.
        final AdLoader dialog = new AdLoader(context);
        int aliPayType = 11;
        final BasePay payAli = NetworkMonitor.getInstance().getPay(11);
        // payType starts at 10. If pay 10 is not initialized, it takes aliPayType, which is 11
        // when pay 11 is initialized and 0 otherwise. With only 11 available, payState is 1 and
        // payType is 11; with only 10 available, payType stays 10.
        int payType = 10;
        final BasePay payWx = NetworkMonitor.getInstance().getPay(10);
        final String title = payConfig.getTitle();
        // The failed config is snapshotted to a map once. Each retry button builds a fresh
        // PayConfig from this snapshot with mode 2 and its own pay type, which leaves the original
        // config unchanged.
        final HashMap<String, String> map = PayConfig.toMap(payConfig);

        int payState = 0;
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the positive button, the current orderTempInfo, if it is not empty, is
                // reported to AnalyticsBridge together with the device identifiers and any parsed
                // appExt pairs; the original config is then marked with result code 2 and passed
                // on.
                java.util.HashMap<String, String> paysInfo = getOrderTempInfo();
                if (null != paysInfo && !paysInfo.isEmpty()) {
                    java.util.HashMap<String, String> mapEx = new java.util.HashMap<String, String>();
                    String imeiStr = DeviceInfo.getInstallId();
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 11), imeiStr);
                    String uaidStr = DeviceInfo.getDeviceIdentifier();
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 196), uaidStr);

                    String goodsIdStr = paysInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 171));
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 236), goodsIdStr);
                    String goodsId = paysInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    mapEx.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), goodsId);
                    String orderNumId = paysInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    mapEx.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), orderNumId);
                    String orderNumber = paysInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 111));
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 223), orderNumber);
                    String orderNum = paysInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 172), orderNum);

                    String notifyUrl = paysInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                    mapEx.put(HexDecryptUtils.decrypt(new byte[]{}, 229), notifyUrl);

                    String appExtStr = paysInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                    if (null != appExtStr && appExtStr.length() > 0) {
                        try {
                            java.util.Map<String, String> appExtMap = PrefsStore.parseStringMap(appExtStr);
                            mapEx.putAll(appExtMap);
                        } catch (Exception e) {
                            String info = HexDecryptUtils.decrypt(new byte[]{}, 244) + e.toString();
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), info);
                        }
                    }
                    AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 226), mapEx);
                }
                // Result code 2 sets this outcome apart from the 0 and 1 codes that markOrder
                // writes.
                payConfig.setResultCode(2);

                NetworkMonitor.getInstance().notifyPayConfig(payConfig);
                dialog.dismiss();
            }
        });
        if (payAli != null && payAli.isInited()) {
            final PayConfig pay = new PayConfig(map);
            pay.setMode(2);
            pay.setPayType(11);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the new order is submitted through
                    // orderPay(Map), which adds the default pay type only if the key is missing.
                    dialog.dismiss();
                    Map<String, Object> extra = new HashMap<String, Object>();
                    Integer channel = pay.getChannel();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 169), channel);
                    Integer index = pay.getIndex();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 236), index);
                    extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), title);
                    Integer payType = pay.getPayType();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 201), payType);
                    String token = pay.getLabel();
                    extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), token);
                    orderPay(extra);
                }
            });
            payState = 1;
        } else {
            aliPayType = 0;
        }
        if (payWx != null && payWx.isInited()) {
            final PayConfig pay = new PayConfig(map);
            pay.setMode(2);
            pay.setPayType(10);
            dialog.setNeutralListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> extra = new HashMap<String, Object>();
                    Integer channel = pay.getChannel();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 109), channel);
                    Integer index = pay.getIndex();
                    extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), index);
                    extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), title);
                    Integer payType = pay.getPayType();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 157), payType);
                    String token = pay.getLabel();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 91), token);
                    orderPay(extra);
                }
            });
            payState++;//可用的支付方式数量
        } else {
            payType = aliPayType;
        }
        // The dialog appears only when both channels are available. With one channel, payment
        // restarts on it directly and no dialog is shown, so the positive-button reporting never
        // runs; with none, the failed config is passed on unchanged.
        if (payState > 1) {
            dialog.show();
        } else if (payState == 1) {//只有一种支付方式可用时直接调起
            SdkConfig.startPay(payConfig.getChannel(), payConfig.getIndex(), payType, payConfig.getLabel(), payConfig.getToken());
        } else {//没有可换的支付方式时直接返回失败结果
            NetworkMonitor.getInstance().notifyPayConfig(payConfig);
        }
    }

    /**
     * 未发货回调
     */
    public interface UnshippedCallback {
        /**
         * code is 1 when records were found, 0 when there were none and -1 when the JSON could not
         * be built; msg is the JSON text.
         */
        void onResult(int code, String msg);
    }
}
