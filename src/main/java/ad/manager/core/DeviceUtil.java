/*
 * Small device and app helpers: exact decimal division, screen-size class, manifest metadata,
 * resource lookup, immersive full-screen flags, network type labels and the privacy-mode check.
 * Most helpers return a default, such as an empty string or 0, when the context is null or a
 * lookup fails. DeviceInfo uses isPrivacyMode to decide which UID string to return.
 */
package ad.manager.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtil {
    public static double divide(double value1, double value2, int scale) {
        // Going through Double.toString divides the decimal text rather than the binary value. For
        // example, divide(1, 3, 2) gives 0.33 and divide(2, 3, 2) gives 0.67 with half-up
        // rounding. A zero divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(value1)).divide(new BigDecimal(Double.toString(value2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        // True for large and larger layouts, because the masked size values increase with screen
        // size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getMetaData(Context context, String str) {
        String str2 = "";
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key keeps the empty default, and any value is turned into text, so the
            // number 5 comes back as "5". A null metaData bundle throws inside the try and also
            // yields an empty string.
            if (bundle.get(str) != null) {
                str2 = "" + bundle.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    public static int getConfiguredResourceId(Context context) {
        if (context != null) {
            // Returns 0 when the lookup finds no matching resource.
            return getResourceId(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 176));
        }
        return 0;
    }

    // 沉浸式全屏标志
    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flags are applied only on KitKat and later; earlier versions leave the window
            // unchanged.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 99))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // A connection whose lower-cased type name matches the first constant returns its
                // own label before the subtype is checked.
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 221);
                }
                // Subtypes not listed in the switch fall back to this default label.
                String str = HexDecryptUtils.decrypt(new byte[]{}, 13);
                String str2 = str;
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 176);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 239);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 157);
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 33);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 129);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 24);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 29);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 139);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 255);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 61);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 116);
                        break;
                }
                return str2;
            }
        }
        // Empty when the context is null or no network is connected or connecting.
        return "";
    }

    public static int getResourceId(Context context, String str, String str2) {
        if (context != null) {
            try {
                // getIdentifier returns 0 when no resource matches the name and type; an unknown
                // package also gives 0.
                return context.getPackageManager().getResourcesForApplication(context.getPackageName()).getIdentifier(str, str2, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 隐私模式：隐私协议未同意时不读取设备标识
     */
    public static boolean isPrivacyMode(Context context) {
        // Privacy mode stays on until the agreement store reports agreement.
        return !app.config.AgreementStore.getInstance().isAgreed();
    }
}
