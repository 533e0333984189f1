/*
 * Reads the advertising id from the vendor's identifier service. It binds through
 * OaidServiceBinder, queries the AIDL stub and unbinds in finally, even if the call throws. It
 * returns an empty string when no service binds or the answer is null.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceBinder;

/**
 * The advertising id given by the vendor's own system id service.
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        IBinder binder = OaidServiceBinder.bind(context, IIdentifierService.class.getName());
        if (binder == null) {
            return "";
        }
        try {
            String oaid = IIdentifierService.Stub.asInterface(binder).getOaid();
            return oaid == null ? "" : oaid;
        } finally {
            OaidServiceBinder.release(context);
        }
    }
}
