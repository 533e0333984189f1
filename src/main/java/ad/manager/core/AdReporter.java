/*
 * Sends ad statistics events through ServiceBindings.statsService and does nothing when that
 * service is null. One method asks NativeCore whether a placement id has an ad and reports the
 * outcome, and the other adds the id to a caller's map and forwards it.
 */
package ad.manager.core;

import android.content.Context;

import app.binding.ServiceBindings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.nativecore.NativeCore;

import java.util.HashMap;

public class AdReporter {

    public static void reportIsHasAdEvent(Context context, String pid) {
        boolean result = NativeCore.checkHasAd(pid);
        if (ServiceBindings.statsService != null) {
            HashMap<String, String> x2Args = new HashMap<>();
            x2Args.put(Base64DecryptUtils.decrypt(new byte[] {}, 49), pid);
            // The boolean goes in as the string "1" or "0", because the event map holds only
            // strings.
            x2Args.put(Base64DecryptUtils.decrypt(new byte[] {}, 92), ""+(result?1:0));
            ServiceBindings.statsService.event(context, HexDecryptUtils.decrypt(new byte[] {}, 71), x2Args);
        }
    }

    public static void reportX2Data(Context context, String pid, HashMap<String, String> data) {
        if (ServiceBindings.statsService != null) {
            // The caller's map is changed in place: the id entry is added to it before it is sent.
            data.put(Base64DecryptUtils.decrypt(new byte[] {}, 118), pid);
            ServiceBindings.statsService.event(context, Base64DecryptUtils.decrypt(new byte[] {}, 192), data);
        }
    }
}
