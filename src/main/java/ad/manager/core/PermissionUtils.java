/*
 * Wraps Android permission checks and requests. It can tell whether the manifest declares a
 * permission, whether one or several permissions are granted, and it can ask an activity for
 * permissions.
 */
package ad.manager.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermissionInManifest(Context context, String permission) {
        try {
            String[] strArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String str2 : strArr) {
                // This is a substring match, so "CAMERA" also matches "android.permission.CAMERA".
                if (str2.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A package lookup failure is treated as not declared.
        return false;
    }

    public static boolean checkPermission(Context context, String permission) {
        // Before API 23 the package manager answers the check. A result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
        }
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted. An empty list returns true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        // A null or empty list does nothing. The result comes back to the activity with request
        // code 1, and any exception from the request is dropped.
        if (permissions != null && permissions.length > 0) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }
    }
}
