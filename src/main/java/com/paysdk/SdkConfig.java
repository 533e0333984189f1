/*
 * Reads integer pay settings through SettingsFacade and runs orders on the channel that
 * NetworkMonitor holds for a pay type. startPay and submitOrder both build a PayConfig for pay().
 * pay() fills a missing amount, title and url from the channel's fee table, adds a random order
 * id, saves the order with PageLoader and tells the trade-id listener, then posts the channel's
 * pay call to the UI thread. A missing channel or a pay limit ends the order early through
 * NetworkMonitor.notifyPayConfig. Each callback is one static slot, and a new registration
 * replaces the old one.
 */
package com.paysdk;

import android.app.Activity;
import android.text.TextUtils;

import com.pay.billing.BasePay;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import ad.manager.core.LogUtils;
import ad.manager.core.UiThread;
import app.ads.host.launch.AdController;
import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import app.core.pay.api.FeeInfo;
import app.core.pay.api.PageLoader;
import app.core.util.util.settings.SettingsFacade;

/**
 * 支付配置与下单：默认支付方式、渠道类型、运营商（assets/sdk_settings.properties），
 * 生成订单号、记入订单库并交给对应渠道支付
 */
public class SdkConfig {
    private static final String TAG = "SdkConfig";
    public static final String KEY_DEFAULT_PAY_TYPE = "default_pay_type";
    public static final String KEY_MARKET_TYPE = "market_type";
    public static final String KEY_PAY_OPERATOR = "pay_operator";

    /**
     * Volatile so a callback registered on one thread is seen by dispatchPayResult on another;
     * null means none is registered.
     */
    private static volatile NetworkMonitor.PayResultCallback payResultCallback;
    private static volatile NetworkMonitor.TradeIdListener tradeIdListener;

    public static int readDefaultPayType() {
        int type = readInt(KEY_DEFAULT_PAY_TYPE, 0);
        // Zero covers a missing, empty, unparsable or literal 0 setting. The pay type of
        // NetworkMonitor's first channel is then used, and 0 stays if there is no channel.
        if (type == 0) {
            BasePay first = NetworkMonitor.getInstance().getFirstPay();
            if (first != null) {
                type = first.getPayType();
            }
        }
        return type;
    }

    public static int readMarketType() {
        return readInt(KEY_MARKET_TYPE, 0);
    }

    public static int readPayOperator() {
        return readInt(KEY_PAY_OPERATOR, 0);
    }

    private static int readInt(String key, int defaultValue) {
        String value = SettingsFacade.getInstance().getString(key);
        try {
            // Trims before parsing, so " 3 " gives 3, while null, "" or "abc" give defaultValue.
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void registerPayResultCallback(NetworkMonitor.PayResultCallback callback) {
        payResultCallback = callback;
    }

    public static void registerTradeIdListener(NetworkMonitor.TradeIdListener listener) {
        tradeIdListener = listener;
    }

    /**
     * 支付结果交给游戏注册的回调
     */
    public static void dispatchPayResult(PayConfig payConfig) {
        // Copied to a local so that registering null between the check and the call can't cause a
        // null dereference.
        NetworkMonitor.PayResultCallback callback = payResultCallback;
        if (callback != null) {
            callback.onPayResult(payConfig);
        }
    }

    /**
     * 按计费项发起支付
     *
     * @param item    计费项编号
     * @param amount  金额(分)，0 时取计费表中的金额
     * @param payType 支付方式（渠道编号）
     * @param goodsId 附加参数
     * @param token   token
     */
    public static void startPay(int item, int amount, int payType, String goodsId, String token) {
        PayConfig payConfig = new PayConfig();
        // The item number goes in the channel field and the amount in the index field. pay() looks
        // up the fee item by channel and replaces an index of 0 with that item's amount.
        payConfig.setChannel(item);
        payConfig.setIndex(amount);
        payConfig.setPayType(payType);
        payConfig.setLabel(goodsId);
        payConfig.setToken(token);
        pay(payConfig);
    }

    /**
     * 按 JSON 参数发起支付（键见 PayConfig）
     */
    public static void submitOrder(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, e.g. 100 becomes "100".
                map.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON leaves the map empty, and the order still goes on to pay() with
            // whatever PayConfig builds from an empty map.
            LogUtils.debug(TAG, "bad order " + e);
        }
        PayConfig payConfig = new PayConfig(map);
        payConfig.setResultCode(-1);
        pay(payConfig);
    }

    private static void pay(final PayConfig payConfig) {
        final NetworkMonitor monitor = NetworkMonitor.getInstance();
        final BasePay pay = monitor.getPay(payConfig.getPayType());
        NetworkMonitor.TradeIdListener listener = tradeIdListener;
        if (pay == null) {
            LogUtils.debug(TAG, "no pay channel " + payConfig.getPayType());
            if (listener != null) {
                listener.onFail();
            }
            // Nothing is saved and no trade id is reported; the order only gets result -2 and goes
            // to notifyPayConfig.
            payConfig.setResultCode(-2);
            monitor.notifyPayConfig(payConfig);
            return;
        }
        FeeInfo feeInfo = pay.getFeeInfo();
        FeeInfo.FeeItem feeItem = feeInfo == null ? null : feeInfo.findItemById(payConfig.getChannel());
        if (feeItem != null) {
            // Caller values win: the fee item fills only an index of 0 and a null title or url.
            if (payConfig.getIndex() == 0) {
                payConfig.setIndex(feeItem.getAmount());
            }
            if (payConfig.getTitle() == null) {
                payConfig.setTitle(feeItem.getProductName());
            }
            if (payConfig.getUrl() == null) {
                payConfig.setUrl(feeItem.getOrderNumber());
            }
        }
        if (payConfig.getNote() == null) {
            // A random UUID without its four dashes, which leaves 32 hex characters.
            payConfig.setNote(UUID.randomUUID().toString().replace("-", ""));
        }
        payConfig.setResultCode(-1);
        // Saved before onTradeId, so the listener only sees orders that are already stored.
        PageLoader.getInstance().save(payConfig);
        if (listener != null) {
            listener.onTradeId(payConfig);
        }
        if (monitor.isPayLimited(payConfig)) {
            // A limited order stays saved and its trade id has already been reported, but the
            // channel's pay is never called.
            payConfig.setResultCode(1);
            payConfig.setMode(1);
            monitor.notifyPayConfig(payConfig);
            return;
        }
        monitor.onPayStart();
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top activity is looked up when the runnable runs on the UI thread, not when
                // pay() is called.
                Activity activity = AdController.getInstance().getTopActivity();
                pay.pay(activity, payConfig);
            }
        });
    }
}
