/*
 * Binds the first service that resolves for an action and waits up to two seconds for its binder.
 * The live connection is kept in a static field so that release can unbind it. Callers call
 * release once they are done with the binder.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the id service that answers the given action (the AIDL interface it serves) and waits
 * a short time for its binder. Must not run on the main thread.
 */
public final class OaidServiceBinder {
    private static final long BIND_TIMEOUT_MS = 2000;
    private static ServiceConnection connection;

    private OaidServiceBinder() {
    }

    public static synchronized IBinder bind(Context context, String action) {
        Intent intent = new Intent(action);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        // Only the first match is used, even if several services answer the action.
        ResolveInfo info = services.get(0);
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        // The one-slot queue passes the binder from the connection callback to this waiting
        // thread; offer drops any further deliveries.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // When bindService returns false there is no binding, and clearing the field keeps
            // release from unbinding it.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connection = null;
                return null;
            }
            // Blocks for up to 2000 ms. On timeout it unbinds, so no binding is left open, and
            // returns null.
            IBinder binder = queue.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                release(context);
            }
            return binder;
        } catch (Exception e) {
            // Also catches InterruptedException from poll, unbinding before returning null.
            release(context);
            return null;
        }
    }

    public static synchronized void release(Context context) {
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                // already unbound
            }
            // The field is cleared even when unbinding threw, so a later release does nothing.
            connection = null;
        }
    }
}
