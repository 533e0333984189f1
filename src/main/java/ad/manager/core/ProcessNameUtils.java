/*
 * Finds the current process's name by trying up to three sources in turn, and uses it to decide
 * whether this is the app's main process. getProcessName first calls a static method located by
 * reflection, then reads a file, then searches ActivityManager's running processes for this pid.
 * Each source returns "" on failure, and "" is the signal to try the next source.
 */
package ad.manager.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessNameUtils {
    public static String readProcessNameFromFile() {
        FileInputStream is = null;
        String path =  Base64DecryptUtils.decrypt(new byte[] {}, 156);
        try {
            is = new FileInputStream(path);
            byte buffer[] = new byte[256];
            int size = 0;
            int aByte;
            // Reading stops at end of stream (-1), at the first zero byte, or after 256 bytes.
            while ((aByte = is.read()) > 0 && size < 256) {
                buffer[size++] = (byte) aByte;
            }
            return (size > 0 ? new String(buffer, 0, size, Base64DecryptUtils.decrypt(new byte[] {}, 163)) : "");
        } catch (Throwable tr) {
            tr.printStackTrace();
            return "";
        } finally {
            try {
                // If opening the file failed, is is still null. The resulting exception is caught
                // by the catch below.
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getProcessNameByPid(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 170));

        List<ActivityManager.RunningAppProcessInfo> pl = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and in that case "" is returned.
        if (pl == null) return processName;

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = pl.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo executingProcess = iterator.next();
            if (executingProcess.pid == pid) {
                processName = executingProcess.processName;
                break;
            }
        }
        return processName;
    }

    public static String getProcessNameViaReflection(Context context) {
        Class<?> targetClass = null;
        String className =  Base64DecryptUtils.decrypt(new byte[] {}, 165);
        String method =  HexDecryptUtils.decrypt(new byte[] {}, 22);
        try {
            targetClass = Class.forName(className, false, Application.class.getClassLoader());
            Method getter = targetClass.getDeclaredMethod(method);
            getter.setAccessible(true);
            // invoke(null) requires the looked-up method to be static with no parameters. Any
            // result that is not a String gives "".
            Object processName = getter.invoke(null);
            return ((processName instanceof String) ? (String) processName : "");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return "";
    }

    public static String getProcessName(Context context) {
        String name = getProcessNameViaReflection(context);

        if (name.isEmpty()) {
            name = readProcessNameFromFile();
            if (name.isEmpty()) {
                name = getProcessNameByPid(context);
            }
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the process name exactly equals the package name. The length test stops
        // an empty name from counting.
        return packageName.equals(processName) && processName.length() > 0;
    }
}
