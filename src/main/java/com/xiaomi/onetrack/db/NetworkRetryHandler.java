/*
 * A Handler on the given looper that uploads pending data for each message type. When an upload
 * fails, it switches to a retry probe whose delay doubles after each failure, up to 20 minutes,
 * and returns to 10 seconds on success. The constructor registers a network broadcast receiver
 * that is delivered on this handler. Upload requests enter through scheduleMessage, which refuses
 * them while a probe is pending, so the probe gates new uploads. handleMessage drops every message
 * when ReportGate says reporting is off, the network is down or the cache is empty.
 */
package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络恢复定时检测重试器:
 * 1. 探测失败则探测间隔加倍, 直到达最大间隔MAX_RETRY_INTERVAL_MS为止
 * 2. 探测成功, 则探测间隔恢复为DEFAULT_RETRY_INTERVAL_MS
 */
public class NetworkRetryHandler extends Handler {
    private static final String LOG_TAG = null;

    /**
     * Message code reserved for the probe. Upload messages use other codes (StartupCheckRunnable
     * posts 0, 1 and 2), so none of them may equal 1000.
     */
    private final int RETRY_MSG_WHAT = 1000;
    private final int DEFAULT_RETRY_INTERVAL_MS = 10000;  // 10s
    private final int RETRY_LIMIT_MS = 10000*10*12;  // 20min
    private static final int CHECK_DELAY_MS = 5000;
    private static final int MAX_RETRY_INTERVAL_MS = 10000*10*12;  // 20min
    private static final int LONG_DELAY_MS = 15000;

    /**
     * Written only by handleMessage and scheduleRetry. After repeated failures it goes 10 s, 20,
     * 40, 80, 160, 320, 640, then 1280 s is capped to 1200 s.
     */
    private int retryInterval = DEFAULT_RETRY_INTERVAL_MS;
    private BroadcastReceiver receiver;

    private AtomicBoolean registered = new AtomicBoolean(false);
    public NetworkRetryHandler(Looper looper) {
        super(looper);
        // The receiver is created before registerReceiver runs so that registration never sees a
        // null receiver. It gets this handler so it can reach it later.
        receiver = new NetworkReceiver(this);
        Context context = AppContext.getContext();
        registerReceiver(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //Quick Check
        if (!ReportGate.shouldReport() || !ReportGate.isNetworkAvailable() || ReportGate.isCacheEmpty()) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 251),
                    Base64DecryptUtils.decrypt(new byte[]{}, 12) + ReportGate.shouldReport()
                    + HexDecryptUtils.decrypt(new byte[]{}, 50) + ReportGate.isNetworkAvailable()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 206) + ReportGate.isCacheEmpty());
            return;
        }
        int what = msg.what;
        if (what == RETRY_MSG_WHAT){
            //检测网络稳定性, 失败后放大探测间隔
            scheduleRetry();
        } else {
            //上报对应消息的待发数据, 失败则安排重试检测
            boolean ret = EventUploader.getInstance().uploadPending(what);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 92),
                    Base64DecryptUtils.decrypt(new byte[]{}, 157) + ret
                            + HexDecryptUtils.decrypt(new byte[]{}, 83) + what);
            // A failed upload starts the probe at the current interval. The interval is not
            // doubled here.
            if (!ret) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                        HexDecryptUtils.decrypt(new byte[]{}, 195));
                // This keeps at most one probe queued, so repeated failures do not stack probes.
                if (!hasMessages(RETRY_MSG_WHAT)) {
                    sendEmptyMessageDelayed(RETRY_MSG_WHAT, retryInterval);
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                            HexDecryptUtils.decrypt(new byte[]{}, 207) + retryInterval);
                }
            }
        }
    }


    /**
     * 重试检测: 成功则恢复默认间隔, 失败则间隔加倍后再次安排检测
     */
    private void scheduleRetry() {
        // The probe is a real upload of type 2 data, and success counts as the network being back.
        // On success no new probe is queued, so scheduleMessage accepts uploads again.
        if (EventUploader.getInstance().uploadPending(2)) {
            retryInterval = DEFAULT_RETRY_INTERVAL_MS;  //检测成功, 恢复默认间隔
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                    Base64DecryptUtils.decrypt(new byte[]{}, 201));
        } else {
            // Any other queued probe is cleared so that exactly one stays pending, at the new
            // interval.
            removeMessages(RETRY_MSG_WHAT);
            retryInterval *= 2;  //检测失败, 并等待
            if (retryInterval > MAX_RETRY_INTERVAL_MS) retryInterval = MAX_RETRY_INTERVAL_MS;  //最大20min
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                    Base64DecryptUtils.decrypt(new byte[]{}, 199) + retryInterval);
            sendEmptyMessageDelayed(RETRY_MSG_WHAT, retryInterval);
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver(Context context) {
        // Without a context no receiver is registered, but messages posted directly are still
        // handled.
        if (context==null) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 20));
            // From API 33 the call takes an export flag. Passing this handler as the scheduler
            // runs onReceive on this handler's looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, null, this, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter, null, this);
            }
        } catch (Exception e) {
            // A registration failure is only logged, so the constructor does not throw from here.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 103),
                    Base64DecryptUtils.decrypt(new byte[]{}, 80) + e);
        }
    }

    /**
     * 移除已排队的同类消息后, 延迟delay发送msgWhat
     */
    private void scheduleDelayed(int msgWhat, long delay) {
        // Removing first makes a repeat call replace the queued message instead of adding a
        // second, and the newest delay wins.
        removeMessages(msgWhat);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                Base64DecryptUtils.decrypt(new byte[]{}, 14) + msgWhat + HexDecryptUtils.decrypt(new byte[]{}, 65) + delay);
        sendEmptyMessageDelayed(msgWhat, delay);
    }

    public static AtomicBoolean getRegistered(NetworkRetryHandler handler) {
        // Returns the handler's own AtomicBoolean, so callers share its state.
        return handler.registered;
    }

    public void checkNetworkAsync() {
        // The check runs on TaskExecutor, away from this handler's looper, and the call returns at
        // once.
        TaskExecutor.execute(new NetworkCheckTask(this));
    }

    public void scheduleMessage(int msgWhat, boolean exitFast) {
        // While a probe is pending the request is dropped, not deferred.
        if (hasMessages(RETRY_MSG_WHAT)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 160),
                    HexDecryptUtils.decrypt(new byte[]{}, 120) + msgWhat);
            return;
        }
        // exitFast replaces any queued message of this type with one sent at once, since the delay
        // becomes 0.
        if (exitFast) {
            removeMessages(msgWhat);
        }
        // Without exitFast, a message already queued keeps its original timing, so repeated calls
        // do not push it back.
        if (!hasMessages(msgWhat)) {
            long interval = exitFast ? 0 : ReportGate.getInterval(msgWhat);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23),
                    Base64DecryptUtils.decrypt(new byte[]{}, 25) + msgWhat + Base64DecryptUtils.decrypt(new byte[]{}, 21) + interval);
            scheduleDelayed(msgWhat, interval);
        }
    }
}
