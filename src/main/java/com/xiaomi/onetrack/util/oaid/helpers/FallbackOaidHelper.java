package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

/**
 * The advertising id of the older device id service, asked when the system one gives none.
 */
public class FallbackOaidHelper {
    public String getOaid(Context context) {
        IBinder binder = OaidServiceBinder.bind(context, IDeviceIdService.class.getName());
        if (binder == null) {
            return "";
        }
        try {
            IDeviceIdService service = new IDeviceIdService.Proxy(binder);
            String oaid = service.getOaid();
            return oaid == null ? "" : oaid;
        } finally {
            OaidServiceBinder.release(context);
        }
    }
}
