/*
 * Adapts ReceiverRegistrar.register to Runnable so the call can be handed to an executor or a
 * thread.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

/**
 * Registers the library's broadcast receiver off the caller's thread.
 */
public class RegistrarInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        // Registers with the stored context on whichever thread runs this task.
        ReceiverRegistrar.register(context);
    }
}
