package ad.manager.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtil {
    public static double divide(double value1, double value2, int scale) {
        return new BigDecimal(Double.toString(value1)).divide(new BigDecimal(Double.toString(value2)), scale, 4).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getMetaData(Context context, String str) {
        String str2 = "";
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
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
            return getResourceId(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 176));
        }
        return 0;
    }

    // 沉浸式全屏标志
    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 99))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 221);
                }
                String str = HexDecryptUtils.decrypt(new byte[]{}, 13);
                String str2 = str;
                switch (activeNetworkInfo.getSubtype()) {
                    case 3:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 176);
                        break;
                    case 5:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 239);
                        break;
                    case 6:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 157);
                        break;
                    case 7:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 33);
                        break;
                    case 8:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 129);
                        break;
                    case 9:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 24);
                        break;
                    case 10:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 29);
                        break;
                    case 12:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 139);
                        break;
                    case 13:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 255);
                        break;
                    case 14:
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 61);
                        break;
                    case 15:
                        str2 = Base64DecryptUtils.decrypt(new byte[]{}, 116);
                        break;
                }
                return str2;
            }
        }
        return "";
    }

    public static int getResourceId(Context context, String str, String str2) {
        if (context != null) {
            try {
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
        return !app.config.AgreementStore.getInstance().isAgreed();
    }
}
