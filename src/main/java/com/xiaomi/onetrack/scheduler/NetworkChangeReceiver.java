package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change asks the scheduler to check the network and send the queued pings.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;
    public final TaskScheduler scheduler;

    public NetworkChangeReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskScheduler.SchedulerHandler handler = TaskScheduler.getHandler(scheduler);
        if (handler != null) {
            handler.removeMessages(MSG_UPLOAD);
            handler.sendEmptyMessage(MSG_UPLOAD);
        }
    }
}
