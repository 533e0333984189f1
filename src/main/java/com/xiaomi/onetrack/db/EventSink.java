package com.xiaomi.onetrack.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the actions that ask for an upload now and hands them to the background thread.
 */
public class EventSink extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundDispatcher.post(new ActionDispatchTask(this, intent));
    }
}
