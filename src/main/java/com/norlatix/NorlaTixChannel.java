package com.norlatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmetec.bridge.AnalyticsBridge;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceInfo;
import com.pay.billing.BasePay;
import com.prefs.PrefsReader;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ad.adapter.AdManager;
import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import app.ads.host.launch.AdController;
import app.config.AgreementStore;
import app.config.device.AdCallback;
import app.config.device.NetworkMonitor;
import app.config.device.PayConfig;
import app.core.pay.api.AdInfo;
import app.model.Marker;
import app.monitor.task.ForegroundWatcher;
import app.monitor.task.ParamSigner;
import app.monitor.task.PollingTask;
import app.monitor.task.Stoppable;
import app.sdk.bridge.PageInfo;
import app.sdk.bridge.SdkRegistry;
import app.ui.loading.dots.DotsLoadingDrawable;
import app.util.ProcessUtils;

public class NorlaTixChannel extends BasePay {

    public PollingTask sdkChecker = new PollingTask();
    public static final String SIGN_KEY = HexDecryptUtils.decrypt(new byte[]{}, 129);
    public boolean loginInProgress = false;
    public static String serverUrl = HexDecryptUtils.decrypt(new byte[]{}, 97);
    public static final String DEFAULT_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 25);
    public String appId = null;
    public String appKey = null;
    public static final int PAY_TYPE = 106;

    public String uid = null;
    public String sessionId = null;
    public static final int baseSize = 3;
    public boolean loggedIn = false;
    public boolean adsEnabled = true;

    public ScheduledExecutorService heartbeatScheduler = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);

    public FrameLayout bannerContainer;
    public ForegroundWatcher pollTask;
    public boolean gameExiting;

    /**
     * 初始化
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        this.appId = NetworkMonitor.getInstance().readString(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        this.appKey = NetworkMonitor.getInstance().readString(Base64DecryptUtils.decrypt(new byte[]{}, 5));

        if (appId != null && appId.length() > 0) {
            appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 236), "");
        }
        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 246), "");
        }
        boolean flag = true;

        MiCommplatform.getInstance().onUserAgreed(AdController.getInstance().getTopActivity());

        AdInfo.getInstance().setOpenExitGameCallback(exitCallback);
        AdController.getInstance().addResultListener(agreementListener);
        startSdkCheck();
        ScheduledFuture<?> future = heartbeatScheduler.
                scheduleWithFixedDelay
                        (sdkChecker, 0,
                                200, TimeUnit.MILLISECONDS);

        sdkChecker.setFuture(future);
        scheduleBannerShow();
        if (initFeeInfo(context)) {
            onInitFinish();
        } else {
            flag = false;
        }
        return flag;
    }


    @Override
    public String getFeeInfoFileName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 44);
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return baseSize;
    }


    @Override
    public void onDestroy(Activity paramActivity) {
        super.onDestroy(paramActivity);
        gameExiting = false;
    }

    @Override
    public void onPause(Activity paramActivity) {
        super.onPause(paramActivity);
    }

    @Override
    public void onResume(Activity paramActivity) {
        super.onResume(paramActivity);
        if (gameExiting) {
            gameExiting = false;
        }
    }


    @Override
    public void pay(final Activity activity,
                    final PayConfig payConfig) {
        if (!isInited()) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 21));
            payConfig.setResultCode(-2);
            onPayFinish(payConfig);
            return;
        }
        if (loggedIn) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 199));
            buildAndPay(activity, payConfig, true);
        } else if (!loggedIn) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String msg) {
                    invokePay(NorlaTixChannel.this, activity, payConfig, true);
                }

                @Override
                public void onFailure(int retVal, String msg) {
                    payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                    payConfig.setResultCode(1);
                    onPayFinish(payConfig);
                }
            });
        }

    }

    public final void buildAndPay(Activity activity,
                                  PayConfig payConfig, boolean checkFirst) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 2) + payConfig);

        String description = payConfig.getUrl();

        if (description == null) {
            payConfig.setResultCode(-3);
            onPayFinish(payConfig);
            return;
        }

        // Format: device signature + token + label
        String cpUserInfo = DeviceInfo.getDeviceSignature() + Base64DecryptUtils.decrypt(new byte[]{}, 139)
                + DeviceInfo.getOrCreateToken() + Base64DecryptUtils.decrypt(new byte[]{}, 255)
                + payConfig.getLabel();

        MiBuyInfo order = new MiBuyInfo();
        order.setCpOrderId(payConfig.getNote());
        order.setProductCode(description);
        order.setCount(1);
        order.setCpUserInfo(cpUserInfo);


        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 105) + payConfig.getNote());
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 93) + cpUserInfo);
        payViaMiSdk(activity, payConfig, order, checkFirst);
    }

    public final void payViaMiSdk(final Activity activity, final PayConfig payConfig,
                                  final MiBuyInfo order, final boolean retry) {
        MiCommplatform.getInstance().
                miUniPay(activity,
                        order, new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(int code) {
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                                        HexDecryptUtils.decrypt(new byte[]{}, 23) + code);
                                switch (code) {
                                    case 0:
                                        // Success
                                        payConfig.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 78));
                                        payConfig.setResultCode(0);
                                        onPayFinish(payConfig);
                                        // Report order result
                                        invokeReportOrder(NorlaTixChannel.this, payConfig.getNote(),
                                                HexDecryptUtils.decrypt(new byte[]{}, 172), true);
                                        break;

                                    case -18004:
                                    case -12:
                                        payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                                        payConfig.setResultCode(2);
                                        onPayFinish(payConfig);
                                        break;

                                    case -102:
                                        // Log in again and retry once
                                        if (retry) {
                                            invokeLogin(NorlaTixChannel.this, activity, new LoginCallback() {
                                                @Override
                                                public void onSuccess(String msg) {
                                                    invokePayUniform(NorlaTixChannel.this, activity, payConfig, order, false);
                                                }

                                                @Override
                                                public void onFailure(int retVal, String msg) {
                                                    payConfig.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 115));
                                                    payConfig.setResultCode(1);
                                                    onPayFinish(payConfig);
                                                }
                                            });
                                        }
                                        break;

                                    default:
                                        payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                                        payConfig.setResultCode(1);
                                        onPayFinish(payConfig);
                                        break;
                                }
                            }
                        });
    }

    /**
     * Report payment order result to MI SDK
     */
    public final void reportOrder(String orderId, String errMsg, boolean isDelivered) {
        MiReportOrder reportOrder = new MiReportOrder();
        reportOrder.setCpOrderId(orderId);
        reportOrder.setDelivery(isDelivered);
        reportOrder.setErrMsg(errMsg);

        MiCommplatform.getInstance().miReportOrder(reportOrder);
    }

    /**
     * Login callback interface
     */
    public interface LoginCallback {
        void onSuccess(String msg);

        void onFailure(int errorCode, String msg);
    }

    public void dispatchPayResult(String paramString1, int paramInt) {
        Marker marker = new Marker(paramString1, paramInt);
        AdCallback.getInstance().register(marker);
        AdCallback.getInstance().dispatchNow(marker);
    }

    public final void hideBanner() {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 173) + adsEnabled + Base64DecryptUtils.decrypt(new byte[]{}, 214) + bannerContainer);
        MainThread.getHandler().post(new Runnable() {
            public void run() {
                if (bannerContainer == null) {
                    return;
                }
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 93));
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }


    public final String resolveLauncherActivity(Context context, String paramString) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(paramString, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 98), null);
        intent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 91));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 109) + resolveInfo);
        }
        ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String displayName = activityInfo.packageName;
            String className = activityInfo.name;
            return className;
        }
        return null;
    }

    public final boolean isRegionAllowed() {
        String region = PrefsReader.readString(HexDecryptUtils.decrypt(new byte[]{}, 151));
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 157) + region);
        return TextUtils.isEmpty(region) || region.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134));
    }

    public final String httpPost(String urlString, String postData) {
        HttpURLConnection conn = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 180));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 143));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes(postData);
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStreamReader in = new InputStreamReader(conn.getInputStream(), Base64DecryptUtils.decrypt(new byte[]{}, 220));
                BufferedReader bis = new BufferedReader(in);
                String line;
                while ((line = bis.readLine()) != null) {
                    sb.append(line);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 179));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    public final void startSdkCheck() {
        sdkChecker.setListener(new Stoppable() {
            @Override
            public void stop() {
                boolean isEmulatorOrVpn = ProcessUtils.checkEnvironmentStrict();
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 50) + isEmulatorOrVpn);
                if (isEmulatorOrVpn) {
                    setAdsEnabled(NorlaTixChannel.this, true);
                    Activity topActivity = AdController.getInstance().getTopActivity();
                    invokeVerifyHost(NorlaTixChannel.this, topActivity);
                } else {
                    setAdsEnabled(NorlaTixChannel.this, false);
                    invokeHideBanner(NorlaTixChannel.this);
                    dispatchPayResult(Base64DecryptUtils.decrypt(new byte[]{}, 67), 2);
                }
            }
        });
    }

    public final void scheduleBannerShow() {
        MainThread.getHandler().postDelayed(new Runnable() {
            public void run() {
                invokeShowBanner(NorlaTixChannel.this);
            }
        }, 2000L);
    }

    public final void verifyHostActivity(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 19));
            return;
        }
        String sdkMainActivity = AgreementStore.getInstance().getTopClassName();
        String currentActivity = activity.getClass().getName();
        String launcherActivity = resolveLauncherActivity(activity, activity.getPackageName());
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 209) + sdkMainActivity + HexDecryptUtils.decrypt(new byte[]{}, 1) + currentActivity + HexDecryptUtils.decrypt(new byte[]{}, 206) + launcherActivity);
        if (!currentActivity.equals(sdkMainActivity) && !currentActivity.equals(launcherActivity)) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            adsEnabled = false;
            hideBanner();
        } else {
            login(activity, new LoginCallback() {
                public void onSuccess(String msg) {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 51) + msg);
                }

                public void onFailure(int retVal, String msg) {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 163));
                    if (invokeIsRegionAllowed(NorlaTixChannel.this)) {
                        invokeVerifyHost(NorlaTixChannel.this, activity);
                    }
                }
            });
        }

    }

    public final void startRefreshTimer() {
        if (pollTask == null) {
            pollTask = new ForegroundWatcher();
        }
        ScheduledFuture<?> future = pollScheduler.
                scheduleWithFixedDelay
                        (pollTask, 8, 1,
                                TimeUnit.SECONDS);
        pollTask.setFuture(future);
    }

    public final void login(final Activity activity, final LoginCallback callback) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 124));
        startRefreshTimer();
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 97));

        AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 207));

        MiCommplatform.getInstance().
                miLogin(activity,
                        new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int code,
                                                           MiAccountInfo info) {
                                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 87),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 28) + code);

                                // Code -18006 is ignored
                                if (code != -18006) {

                                    switch (code) {
                                        case 0:
                                            // Success - process account info
                                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 36),
                                                    Base64DecryptUtils.decrypt(new byte[]{}, 192));

                                            dispatchPayResult(HexDecryptUtils.decrypt(new byte[]{}, 53), 0);

                                            if (info != null && !TextUtils.isEmpty(info.getUid())) {
                                                PageInfo pageInfo = new PageInfo();
                                                pageInfo.setPageUrl(info.getUid());
                                                pageInfo.setPageTitle(info.getNikename());
                                                pageInfo.setPageName(info.getSessionId());
                                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 160) + pageInfo.toString());
                                                SdkRegistry.getInstance().bindInfo(pageInfo);
                                            }
                                            invokeHideBanner(NorlaTixChannel.this);
                                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 199));
                                            AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 210));
                                            if (info != null) {
                                                uid = info.getUid();
                                                sessionId = info.getSessionId();
                                            }
                                            loggedIn = true;
                                            // Call callback
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.onSuccess("");
                                                    }
                                                }
                                            });
                                            invokeReportUserInfo(NorlaTixChannel.this);
                                            break;
                                        case -102:
                                            dispatchPayResult(Base64DecryptUtils.decrypt(new byte[]{}, 129), 1);
                                            // fall through
                                        case -12:
                                            dispatchPayResult(HexDecryptUtils.decrypt(new byte[]{}, 35), 1);
                                            // fall through
                                        default:
                                            dispatchPayResult(Base64DecryptUtils.decrypt(new byte[]{}, 13), 1);
                                            if (callback != null && !isLoginInProgress(NorlaTixChannel.this)) {

                                                // Guard against duplicate failure callbacks
                                                setLoginInProgress(NorlaTixChannel.this, true);

                                                MainThread.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setLoginInProgress(NorlaTixChannel.this, false);
                                                        callback.onFailure(code, Base64DecryptUtils.decrypt(new byte[]{}, 3) + code);
                                                    }
                                                }, 1000L);
                                            }
                                            break;
                                    }
                                }
                            }
                        });
    }

    public final void stopTasks() {
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 60));
        if (pollScheduler != null && !pollScheduler.isShutdown()) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 54));
            if (pollTask != null) {
                pollTask.stop(true);
            }
            pollScheduler.shutdownNow();
        }
    }

    public final void reportUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), getAppId(NorlaTixChannel.this));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 128), getUid(NorlaTixChannel.this));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), getSessionId(NorlaTixChannel.this));

                String signString = ParamSigner.buildSignString(params);
                try {
                    String signatureHex = ParamSigner.sign(params, getAppKey(NorlaTixChannel.this));
                    String postData = signString + HexDecryptUtils.decrypt(new byte[]{}, 158) + signatureHex;
                    String response = invokeHttpPost(NorlaTixChannel.this, getServerUrl(), postData);
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 22) + response);
                    if (TextUtils.isEmpty(response)) return;
                    JSONObject json = new JSONObject(response);

                    String oaid = HexDecryptUtils.decrypt(new byte[]{}, 230);
                    String idfv = Base64DecryptUtils.decrypt(new byte[]{}, 162);
                    int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 232), -1);
                    int second = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 200));
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 248) + second);
                    if (200 == code) {
                        int pos = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 23), -1);
                        switch (pos) {
                            case 407:
                                oaid = Base64DecryptUtils.decrypt(new byte[]{}, 184);
                                idfv = Base64DecryptUtils.decrypt(new byte[]{}, 153);
                                break;
                            case 408:
                                oaid = HexDecryptUtils.decrypt(new byte[]{}, 114);
                                idfv = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                                break;
                            case 409:
                                oaid = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                                idfv = Base64DecryptUtils.decrypt(new byte[]{}, 212);
                                break;
                        }
                    }
                    HashMap<String, String> perf = new HashMap<>();
                    perf.put(HexDecryptUtils.decrypt(new byte[]{}, 29), oaid);
                    perf.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), idfv);
                    perf.put(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 165));
                    if (second > 0) {
                        perf.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), String.valueOf(second));
                    }
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    AnalyticsBridge.getInstance().event(AdController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 213), perf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final void showBanner() {
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 15) + adsEnabled);
        if (!adsEnabled) {
            return;
        }

        if (bannerContainer == null) {
            bannerContainer = (FrameLayout) AdManager.getInstance().createView(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        }
        if (bannerContainer == null) {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        bannerContainer.removeAllViews();
        ImageView bannerView = new ImageView(AdController.getInstance().getContext());
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 72));
            }
        });
        DotsLoadingDrawable loader = new DotsLoadingDrawable(AdController.getInstance().getTopActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 171));
        bannerView.setImageDrawable(loader);
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        bannerContainer.addView(bannerView);
    }

    public void exitGame() {
        NetworkMonitor.getInstance().runOnIdle(new Runnable() {
            @Override
            public void run() {
                ProcessUtils.exitApp(AdController.getInstance().getTopActivity());
            }
        });
        NetworkMonitor.getInstance().startMonitoring();
    }

    public AdController.ResultListener agreementListener = new AdController.ResultListener() {
        @Override
        public void onResult(int paramInt) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 184));
            getSdkChecker(NorlaTixChannel.this).setStopRequested(true);
        }
    };

    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 71) + isGameExiting(NorlaTixChannel.this));
            if (isGameExiting(NorlaTixChannel.this)) {
                return;
            }
            if (isLoggedIn(NorlaTixChannel.this)) {
                setGameExiting(NorlaTixChannel.this, true);
                MiCommplatform.getInstance().miAppExit(AdController.getInstance().getTopActivity(),
                        new OnExitListner() {
                            @Override
                            public void onExit(int code) {
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 37) + code + Base64DecryptUtils.decrypt(new byte[]{}, 158) + isLoggedIn(NorlaTixChannel.this));
                                setGameExiting(NorlaTixChannel.this, false);
                                if (code == 10001) {
                                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                                    invokeStopTasks(NorlaTixChannel.this);
                                    ProcessUtils.exitApp(AdController.getInstance().getTopActivity());
                                } else {
                                    if (code == -18006) {
                                        exitGame();
                                    }
                                }
                            }
                        });
            } else {
                exitGame();
            }
        }
    };


    //<editor-fold desc="instance-helper">
    public static void invokePay(NorlaTixChannel instance, final Activity activity, final PayConfig payConfig, final boolean retry) {
        instance.buildAndPay(activity, payConfig, retry);
    }

    public static FrameLayout getBannerContainer(NorlaTixChannel instance) {
        return instance.bannerContainer;
    }

    public static boolean setAdsEnabled(NorlaTixChannel instance, boolean adsEnabled) {
        instance.adsEnabled = adsEnabled;
        return adsEnabled;
    }

    public static String invokeHttpPost(NorlaTixChannel instance, String url, String data) {
        return instance.httpPost(url, data);
    }

    public static boolean invokeIsRegionAllowed(NorlaTixChannel instance) {
        return instance.isRegionAllowed();
    }

    public static void invokeLogin(NorlaTixChannel instance, Activity activity, LoginCallback callback) {
        instance.login(activity, callback);
    }

    public static boolean setLoginInProgress(NorlaTixChannel instance, boolean loginInProgress) {
        instance.loginInProgress = loginInProgress;
        return loginInProgress;
    }

    public static boolean isGameExiting(NorlaTixChannel instance) {
        return instance.gameExiting;
    }

    public static void invokeHideBanner(NorlaTixChannel instance) {
        instance.hideBanner();
    }

    public static String getAppKey(NorlaTixChannel instance) {
        return instance.appKey;
    }

    public static String getSessionId(NorlaTixChannel instance) {
        return instance.sessionId;
    }

    public static void invokeStopTasks(NorlaTixChannel instance) {
        instance.stopTasks();
    }

    public static void invokePayUniform(NorlaTixChannel instance, Activity activity, PayConfig payConfig, MiBuyInfo order, boolean retry) {
        instance.payViaMiSdk(activity, payConfig, order, retry);
    }

    public static void invokeVerifyHost(NorlaTixChannel instance, Activity activity) {
        instance.verifyHostActivity(activity);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean setLoggedIn(NorlaTixChannel instance, boolean loggedIn) {
        instance.loggedIn = loggedIn;
        return loggedIn;
    }

    public static String setUid(NorlaTixChannel instance, String uid) {
        instance.uid = uid;
        return uid;
    }

    public static boolean setGameExiting(NorlaTixChannel instance, boolean gameExiting) {
        instance.gameExiting = gameExiting;
        return gameExiting;
    }

    public static String setSessionId(NorlaTixChannel instance, String sessionId) {
        instance.sessionId = sessionId;
        return sessionId;
    }

    public static void invokeShowBanner(NorlaTixChannel instance) {
        instance.showBanner();
    }

    public static boolean isLoggedIn(NorlaTixChannel instance) {
        return instance.loggedIn;
    }

    public static void invokeReportUserInfo(NorlaTixChannel instance) {
        instance.reportUserInfo();
    }

    public static void invokeReportOrder(NorlaTixChannel instance, String orderId, String errMsg, boolean isDelivered) {
        instance.reportOrder(orderId, errMsg, isDelivered);
    }

    public static PollingTask getSdkChecker(NorlaTixChannel instance) {
        return instance.sdkChecker;
    }

    public static String getUid(NorlaTixChannel instance) {
        return instance.uid;
    }

    public static String getAppId(NorlaTixChannel instance) {
        return instance.appId;
    }

    public static boolean isLoginInProgress(NorlaTixChannel instance) {
        return instance.loginInProgress;
    }
    //</editor-fold>
}
