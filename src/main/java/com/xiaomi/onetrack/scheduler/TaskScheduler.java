/*
 * Runs uploads on a dedicated background thread. A lazily created singleton starts a
 * HandlerThread, binds a SchedulerHandler to its looper and registers a network broadcast
 * receiver. scheduleUpload queues message 0 after an interval from ReportGate unless one is
 * already pending, and when it fires, handleMessage calls UploadTask.runUpload on that thread.
 * Message 10 instead checks connectivity and, if connected, requeues message 0 for one second
 * later. All delayed work sits on this one handler, so cancelAll drops every pending upload.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.device.NetworkUtils;
import com.xiaomi.onetrack.storage2.ReportGate;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 上报任务调度
 */
public class TaskScheduler {
    private static final String TAG = null;

    /**
     * Handled as a connectivity check that queues message 0, not as an upload itself.
     */
    private static final int MSG_UPLOAD = 10;

    private SchedulerHandler handler;

    private static volatile TaskScheduler instance;

    /**
     * Field initialisers run before the constructor body, so the receiver exists by the time
     * registerNetworkReceiver uses it.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 延迟调用
         * @param what what
         */
        public void schedule(int what) {
            // A pending message is left alone, so repeated calls do not push its deadline later.
            if (!hasMessages(what)) {
                long interval = ReportGate.getInterval(what);

                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 48),
                        HexDecryptUtils.decrypt(new byte[]{}, 124) + what
                                + Base64DecryptUtils.decrypt(new byte[]{}, 54) + interval
                );
                sendDelayed(what, interval);
            } else {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 67),
                        HexDecryptUtils.decrypt(new byte[]{}, 123) + what
                );
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 1),
                    HexDecryptUtils.decrypt(new byte[]{}, 189) + msg.what
            );
            if (msg.what == MSG_UPLOAD) {
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 17),
                        Base64DecryptUtils.decrypt(new byte[]{}, 74) + networkConnected
                );

                if (networkConnected) {
                    // sendDelayed first removes any pending message 0, so a long wait is cut to
                    // one second. For example, a message 0 due in 60000 ms is replaced by one due
                    // in 1000 ms.
                    sendDelayed(0, 1000L);
                }
                return;
            }
            // Every other what, including 0 from scheduleUpload, runs the upload synchronously on
            // the handler thread.
            UploadTask.runUpload();
        }

        /**
         * callback&message都会被取消
         */
        public void cancelAll() {
            // The null token removes all callbacks and messages, not just one what.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int what, long delay) {
            // Removing first keeps at most one message of each what queued.
            removeMessages(what);
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 88),
                    HexDecryptUtils.decrypt(new byte[]{}, 131) + what
                            + HexDecryptUtils.decrypt(new byte[]{}, 181) + delay
            );
            sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * 取得调度器的 handler
     */
    public static SchedulerHandler getHandler(TaskScheduler scheduler) {
        return scheduler.handler;
    }

    public void scheduleUpload() {
        handler.schedule(0);
    }

    private TaskScheduler() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 158));
        thread.start();
        // The looper is ready once start has returned, so the handler exists before the receiver
        // is registered.
        handler = new SchedulerHandler(thread.getLooper());
        registerNetworkReceiver(AppContext.getContext());
    }

    public static TaskScheduler getInstance() {
        // Double-checked locking; instance is volatile so other threads see a fully built
        // scheduler.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }


    /**
     * 注册广播
     */
    private void registerNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 55));
            // From API 33 the overload with a flag is used, and the receiver is registered as
            // exported; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(networkReceiver, intentFilter);
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 227) + e);
        }
    }
}
