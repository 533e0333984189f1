/*
 * Gets the advertising id through an IOaidService binding from OaidServiceBinder. No service or a
 * null answer gives an empty string, and the binding is released in finally even if the remote
 * call throws.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

/**
 * The advertising id of the system id service found on most devices.
 */
public class SystemOaidHelper {
    public String getOaid(Context context) {
        IBinder binder = OaidServiceBinder.bind(context, IOaidService.class.getName());
        if (binder == null) {
            return "";
        }
        try {
            String oaid = new IOaidService.Proxy(binder).getOaid();
            return oaid == null ? "" : oaid;
        } finally {
            OaidServiceBinder.release(context);
        }
    }
}
