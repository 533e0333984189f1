/*
 * Collects device facts for ad requests: local IP and MAC address, subscriber and device
 * identifiers, Android ID, a UID string chosen by privacy mode, screen size and notch data.
 * Telephony identifiers are read only up to Android P and only when the checked permission is
 * granted; otherwise an empty string is returned. Exceptions in the IP, telephony and MAC lookups
 * are caught and fall back to null, empty or default values. getMacAddress depends on
 * getLocalIpAddress to pick the interface.
 */
package ad.manager.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.display.notch.NotchScreen;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {
    // First non-loopback address whose text does not contain the filtered marker
    public static InetAddress getLocalIpAddress() {
        // ip is reset to null for each skipped address, so the outer loop stops only after a
        // match.
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && false == inetAddress.getHostAddress().contains(HexDecryptUtils.decrypt(new byte[]{}, 0x1D))) {
                        ip = inetAddress;
                        // This break leaves only the address loop; the ip check below ends the
                        // interface loop.
                        break;
                    } else {
                        ip = null;
                    }
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    @SuppressLint({"HardwareIds"})

    //IMSI
    public static String getSubscriberId(Context applicationContext) {
        String imsi = "";
        // Without the permission, or on versions after P, the empty default is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(applicationContext, Base64DecryptUtils.decrypt(new byte[]{}, 0xDA)) == PackageManager.PERMISSION_GRANTED)
            try {
                final TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0x01));
                // A null subscriber id keeps the empty string.
                if (tm.getSubscriberId() != null)
                    imsi = tm.getSubscriberId();

            } catch (Exception e) {
                System.out.println(e.toString());
            }

        return imsi;


    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context2) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(context2, HexDecryptUtils.decrypt(new byte[]{}, 0x55)) == PackageManager.PERMISSION_GRANTED)
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0xF5));
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // From Android O the value read above is replaced by the IMEI, or by the MEID when
                // the IMEI is null. Any exception keeps whatever was assigned before it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceId = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                }

            } catch (Exception e) {
            }
        return deviceId;
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId( Context context) {
        return Settings.Secure.getString( context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 0xBD));
    }

    public static String getDeviceUid( Context context)
    {

        // One of two fixed strings is returned, depending on whether the privacy agreement has
        // been accepted; no device identifier is read here.
        boolean isPrivacyApi = DeviceUtil.isPrivacyMode(context);
        if (isPrivacyApi)
        {
            return Base64DecryptUtils.decrypt(new byte[]{},0x99);

        }

        return HexDecryptUtils.decrypt(new byte[]{}, 0x22);
    }

    public static Size getScreenSize(Context context) {

        // The size stays 0 by 0 when the window manager is unavailable.
        Size size = new Size(0,0);

        // For an Activity, the visible display frame of its decor view is measured. Other contexts
        // use the metrics of the default display.
        if (context instanceof Activity) {
            Rect rectgle = new Rect();
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            size = new Size(rectgle.width(), rectgle.height());

        }
        else {
            WindowManager mWindowManager =
                    (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},0x14));
            if (mWindowManager != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                mWindowManager.getDefaultDisplay().getMetrics(metrics);
                size = new Size(metrics.widthPixels, metrics.heightPixels);
            }

        }

        return size;
    }

    public static boolean isFullScreen( final Activity view ) throws IllegalAccessException, InvocationTargetException {
        // Full screen here means only that NotchScreen reports a notch.
        if(NotchScreen.hasNotch(view)){
            return true;
        }
        return false;
    }

    public static Rect getWindowFrame( final Activity view ) throws IllegalAccessException, InvocationTargetException {
        return NotchScreen.getCutoutRect(view);
    }

    // Hardware address of the interface holding the local IP, as upper-case colon-separated hex
    public static String getMacAddress() {
        // This default is returned when any step throws, for example when no interface is found or
        // the hardware address is null.
        String ip = Base64DecryptUtils.decrypt(new byte[]{},0x97);
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(getLocalIpAddress());
            byte[] macBytes = networkInterface.getHardwareAddress();
            StringBuilder macAddress = new StringBuilder();
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    macAddress.append(':');
                }
                // Masking with 0xFF maps negative bytes into 0..255, and single digits are padded.
                // For example, bytes 10 and -1 become "0a" and "ff", which join as "0A:FF" after
                // upper-casing.
                String hex = Integer.toHexString(macBytes[i] & 0xFF);
                if (hex.length() == 1)
                    hex = '0' + hex;
                macAddress.append(hex);
            }
            ip = macAddress.toString().toUpperCase();
        } catch (Exception e) {
        }
        return ip;
    }
}
