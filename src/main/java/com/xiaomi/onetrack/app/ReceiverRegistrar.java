/*
 * Registers one shared ActionReceiver for two broadcast actions. init creates a single registrar,
 * whose constructor queues a RegistrarInitTask on TaskExecutor with the application context.
 * register performs the registration directly, with whatever context the caller passes.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * Registers the SDK's broadcast receivers.
 */
public class ReceiverRegistrar {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 252);
    private static ReceiverRegistrar instance;
    /**
     * One receiver object, created when the class is loaded, is shared by every registration this
     * class makes.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();

    private ReceiverRegistrar(Context context) {

        // The application context is handed to the queued task instead of the caller's context,
        // which may be a shorter-lived Activity.
        final Context applicationContext = context.getApplicationContext();


        TaskExecutor.execute(new RegistrarInitTask(this, applicationContext));
    }

    public static void init(Context context) {
        // Only the first call, made while no instance exists, creates the registrar. Later calls
        // ignore their context.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 12));
        // From Android 13 (TIRAMISU) on, registration passes RECEIVER_EXPORTED, so broadcasts from
        // other apps can reach the receiver. Earlier versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(actionReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(actionReceiver, filter);
        }
    }
}
