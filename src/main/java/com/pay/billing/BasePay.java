/*
 * Base for payment channels: subclasses supply init, the fee-file name, the type values and pay,
 * while the base reads the fee table from assets, keeps the inited flag and hands pay results on
 * to NetworkMonitor. onInitFinish sets the flag, and getFeeInfo stays null until initFeeInfo has
 * read and parsed a table.
 */
package com.pay.billing;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import ad.manager.core.LogUtils;
import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import app.core.pay.api.FeeInfo;

/**
 * 支付渠道基类：渠道初始化、计费表（assets 中的计费文件）与支付结果上报
 */
public abstract class BasePay {
    private static final String TAG = "BasePay";

    /**
     * volatile so a flag set on one thread is seen by others calling isInited.
     */
    private volatile boolean inited = false;
    private FeeInfo feeInfo;

    public abstract boolean init(Context context);

    public abstract String getFeeInfoFileName();

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract void pay(Activity activity, PayConfig payConfig);

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * 读取渠道计费文件
     *
     * @return 计费表是否可用
     */
    public boolean initFeeInfo(Context context) {
        String name = getFeeInfoFileName();
        // Returns false here without touching feeInfo, so a previously read table is kept.
        if (context == null || name == null || name.length() == 0) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The whole file is read into memory before decoding, so a UTF-8 character split
            // across 4 KB chunks is still decoded correctly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            feeInfo = FeeInfo.parse(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.debug(TAG, "fee table " + name + " not read: " + e);
            // Any read or parse error clears the table; a null result from parse also makes this
            // method return false.
            feeInfo = null;
        }
        return feeInfo != null;
    }

    public void onInitFinish() {
        inited = true;
    }

    /**
     * 渠道支付完成，交给支付管理分发结果
     */
    public void onPayFinish(PayConfig payConfig) {
        NetworkMonitor.getInstance().notifyPayConfig(payConfig);
    }

    public FeeInfo getFeeInfo() {
        return feeInfo;
    }
}
