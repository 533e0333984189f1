/*
 * Coordinates payment channels for the host app. Channels are classes named in the pay_channels
 * setting; each is created once by reflection and kept by pay type. Application and Activity
 * lifecycle calls initialize the channels and forward resume, pause and destroy to them.
 * onPayStart and notifyPayConfig keep a count of payments in flight, and startMonitoring polls
 * that count so queued idle tasks and the exit callback wait until no payment is running. Results
 * pass through an optional failure handler, the order store, the spending-limit tracker and
 * SdkConfig; the class also keeps real-name certification state and opens app-market pages.
 */
package app.config.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pay.billing.BasePay;
import com.paysdk.SdkConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ad.manager.core.LogUtils;
import ad.manager.core.MainThread;
import ad.manager.core.PrefsStore;
import ad.manager.core.UiThread;
import app.ads.host.launch.AdController;
import app.core.pay.api.PageLoader;
import app.core.util.util.settings.SettingsFacade;
import app.idcard.validation.IdCardValidator;

/**
 * 支付管理：加载支付渠道（设置 pay_channels 中的类名），转发生命周期，分发支付结果，
 * 退出游戏、实名认证与应用市场入口
 */
public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";
    public static final String KEY_PAY_CHANNELS = "pay_channels";
    public static final String DEFAULT_PAY_CHANNELS = "com.norlatix.NorlaTixChannel";
    private static final String PREFS = "pay_core";
    private static final String KEY_CERTIFIED = "certified";
    private static final String KEY_AGE = "age";

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    private static NetworkMonitor instance;

    public interface CertificationListener {
        /**
         * @param code 0 已认证，1 认证失败
         * @param age  认证得到的年龄，未认证为 -1
         */
        void onResult(int code, int age);
    }

    public interface TradeIdListener {
        void onTradeId(PayConfig payConfig);

        void onFail();
    }

    public interface PayResultCallback {
        void onPayResult(PayConfig payConfig);
    }

    private Application application;
    /**
     * Entries keep the order of the setting, so getFirstPay returns the first listed channel that
     * loaded; a later channel with the same pay type replaces the value but keeps the earlier
     * position.
     */
    private final LinkedHashMap<Integer, BasePay> pays = new LinkedHashMap<Integer, BasePay>();
    private boolean channelsLoaded;
    private Runnable exitCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeCallback;
    private CertificationListener certificationListener;
    private PayResultCallback payFailHandler;
    private CloseListener payLimit;
    public static final String PAY_LIMIT_PREFS = "pay_limit";
    /**
     * Guarded by its own lock, which is separate from the instance lock that protects payingCount.
     */
    private final List<Runnable> idleTasks = new ArrayList<Runnable>();
    private int payingCount;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public Application getApplication() {
        return application != null ? application : AdController.getInstance().getApplication();
    }

    public String readString(String key) {
        return SettingsFacade.getInstance().getString(key);
    }

    // <editor-fold desc="channels">
    private synchronized void loadChannels() {
        if (channelsLoaded) {
            return;
        }
        // The flag is set before loading, so a failed or partial load is never retried; later
        // calls return at once even if no channel loaded.
        channelsLoaded = true;
        String names = SettingsFacade.getInstance().getConfigValue(KEY_PAY_CHANNELS, DEFAULT_PAY_CHANNELS);
        // For example, "a.PayA, ,b.PayB" tries a.PayA and b.PayB and skips the blank entry.
        for (String name : names.split(",")) {
            name = name.trim();
            if (name.length() == 0) {
                continue;
            }
            try {
                // The class needs a public no-argument constructor. A class that is not a BasePay
                // is dropped without a log entry, while a missing class or a failing constructor
                // is caught as a Throwable and logged.
                Object pay = Class.forName(name).newInstance();
                if (pay instanceof BasePay) {
                    pays.put(((BasePay) pay).getPayType(), (BasePay) pay);
                }
            } catch (Throwable e) {
                LogUtils.debug(TAG, "pay channel " + name + " not loaded: " + e);
            }
        }
    }

    public synchronized BasePay getPay(int payType) {
        return pays.get(payType);
    }

    public synchronized BasePay getFirstPay() {
        return pays.isEmpty() ? null : pays.values().iterator().next();
    }

    /**
     * Returns a copy so callers loop over the channels outside the lock and are not affected by a
     * later load.
     */
    private synchronized List<BasePay> channels() {
        return new ArrayList<BasePay>(pays.values());
    }
    // </editor-fold>

    // <editor-fold desc="lifecycle">
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        PrefsStore.init(application);
        loadChannels();
    }

    /**
     * 各渠道初始化
     */
    public void init(Context ctx) {
        // Can run repeatedly: loading happens only once, channels that are already inited are
        // skipped, and one channel's init failure does not stop the others.
        loadChannels();
        for (BasePay pay : channels()) {
            if (!pay.isInited()) {
                try {
                    pay.init(ctx);
                } catch (Throwable e) {
                    LogUtils.debug(TAG, "pay channel init failed: " + e);
                }
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        init(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        for (BasePay pay : channels()) {
            pay.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePay pay : channels()) {
            pay.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BasePay pay : channels()) {
            pay.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    // </editor-fold>

    // <editor-fold desc="pay results">
    synchronized void onPayStartLocked() {
        payingCount++;
    }

    public void onPayStart() {
        onPayStartLocked();
    }

    /**
     * 未成年人支付限额检查
     *
     * @return true 本次支付被限额拦下
     */
    public boolean isPayLimited(PayConfig payConfig) {
        return payLimit().shouldShow(payConfig.getIndex());
    }

    /**
     * 未成年人支付限额（按月累计的成功支付金额）
     */
    public synchronized CloseListener payLimit() {
        // Built on first use and initialized with the pay_limit preferences name; the method is
        // synchronized so two threads cannot create two trackers.
        if (payLimit == null) {
            payLimit = new CloseListener();
            payLimit.init(PAY_LIMIT_PREFS);
        }
        return payLimit;
    }

    /**
     * 支付失败时先交给它（支付失败弹窗），它再用 notifyPayConfig 交回最终结果
     */
    public void setPayFailHandler(PayResultCallback handler) {
        this.payFailHandler = handler;
    }

    /**
     * 已知结果的订单（补单、查单）：记入订单库并分发结果
     */
    public void addSource(PayConfig payConfig) {
        PageLoader.getInstance().save(payConfig);
        notifyPayConfig(payConfig);
    }

    /**
     * 渠道支付结束：失败时先给支付失败弹窗（换支付方式或取消），否则记入订单库并把结果交给游戏
     */
    public void notifyPayConfig(final PayConfig payConfig) {
        synchronized (this) {
            // The count never drops below zero, so a result with no matching onPayStart, such as
            // one from addSource, leaves the count at zero.
            if (payingCount > 0) {
                payingCount--;
            }
        }
        final PayResultCallback failHandler = payFailHandler;
        // Only a failure (code 1) that is still in mode 0 goes to the handler. Mode is set to 1
        // first, so when the handler passes the same config back through notifyPayConfig, it gets
        // past this check and is delivered.
        if (payConfig.getResultCode() == 1 && payConfig.getMode() == 0 && failHandler != null) {
            payConfig.setMode(1);
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    failHandler.onPayResult(payConfig);
                }
            });
            return;
        }
        // Only payments that carry a trade id (note) are saved to the order store.
        if (payConfig.getNote() != null) {
            PageLoader.getInstance().save(payConfig);
        }
        payLimit().onPayResult(payConfig);
        SdkConfig.dispatchPayResult(payConfig);
    }
    // </editor-fold>

    // <editor-fold desc="exit">
    public void setExitCallback(Runnable callback) {
        this.exitCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /**
     * @return 渠道是否提供退出游戏
     */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    /**
     * 打开退出：渠道退出流程优先，没有时直接走游戏的退出回调
     */
    public void openExitGame() {
        // Both callbacks are read on the calling thread before posting, so a callback set after
        // this call is not used for this exit.
        final Runnable open = openExitGameCallback;
        final Runnable exit = exitCallback;
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (open != null) {
                    open.run();
                } else if (exit != null) {
                    exit.run();
                }
            }
        });
    }

    /**
     * 没有进行中的支付时执行（退出前等支付结束）
     */
    public void runOnIdle(Runnable task) {
        synchronized (idleTasks) {
            idleTasks.add(task);
        }
    }

    public void startMonitoring() {
        // Runs one check on the main thread. While any payment is in flight, it re-posts itself
        // every 500 ms. Once idle, it takes and clears the queued tasks and stops, so tasks queued
        // afterwards wait for another startMonitoring call.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                boolean busy;
                synchronized (NetworkMonitor.this) {
                    busy = payingCount > 0;
                }
                if (busy) {
                    MainThread.postDelayed(this, 500L);
                    return;
                }
                List<Runnable> tasks;
                synchronized (idleTasks) {
                    tasks = new ArrayList<Runnable>(idleTasks);
                    idleTasks.clear();
                }
                Runnable exit = exitCallback;
                // The exit callback runs before the tasks, and only when at least one task was
                // queued.
                if (exit != null && !tasks.isEmpty()) {
                    exit.run();
                }
                for (Runnable task : tasks) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        LogUtils.debug(TAG, "idle task failed: " + e);
                    }
                }
            }
        });
    }
    // </editor-fold>

    // <editor-fold desc="more games / market">
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        LogUtils.debug(TAG, "no more-games page in this channel");
    }

    public boolean openMarket(String pkgname) {
        Context context = AdController.getInstance().getContext();
        // Returns false when there is no context or package name, and also when starting the
        // market intent throws, for example when no app handles market URIs.
        if (context == null || TextUtils.isEmpty(pkgname)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean openAppraise() {
        Context context = AdController.getInstance().getContext();
        // Opens the market page for this app's own package name.
        return context != null && openMarket(context.getPackageName());
    }

    public void setvivoPrivilegeGame(Runnable activator) {
        this.privilegeCallback = activator;
    }
    // </editor-fold>

    // <editor-fold desc="real-name certification">
    private SharedPreferences certPrefs() {
        return getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isCertificationed() {
        // Reports not certified while no Application is known, because certPrefs needs one.
        return getApplication() != null && certPrefs().getBoolean(KEY_CERTIFIED, false);
    }

    public int getCertifiedAge() {
        return getApplication() == null ? -1 : certPrefs().getInt(KEY_AGE, -1);
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    /**
     * 打开实名认证：已认证时立即回调，否则等 certify 的结果
     */
    public void openCertification(CertificationListener listener) {
        // The listener is stored even when it is null or the user is already certified, so a later
        // certify call reports to it as well.
        this.certificationListener = listener;
        if (isCertificationed() && listener != null) {
            listener.onResult(0, getCertifiedAge());
        }
    }

    /**
     * 实名认证：校验身份证号，通过后记下认证状态与年龄
     */
    public void certify(String name, String idCard) {
        int code = 1;
        int age = -1;
        // Both fields must be non-empty and the trimmed id number must pass IdCardValidator;
        // otherwise the listener gets code 1 and age -1, and nothing is stored.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)
                && IdCardValidator.VALID.equals(IdCardValidator.validate(idCard.trim()))) {
            age = ageOf(idCard.trim());
            code = 0;
            certPrefs().edit().putBoolean(KEY_CERTIFIED, true).putInt(KEY_AGE, age).apply();
        }
        CertificationListener listener = certificationListener;
        if (listener != null) {
            listener.onResult(code, age);
        }
    }

    private static int ageOf(String idCard) {
        // An 18-character id holds the birth date as yyyyMMdd at positions 6 to 13; any other id
        // is read as yyMMdd at positions 6 to 11, with "19" put in front.
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4, 8));
        int age = now.get(java.util.Calendar.YEAR) - year;
        // Subtracts one year when this year's birthday is still ahead: with a monthDay of 815 and
        // a current month-day of 715, 715 < 815, so the year difference is lowered by one.
        if ((now.get(java.util.Calendar.MONTH) + 1) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }
    // </editor-fold>
}
