/*
 * Reads integer settings from a config map held by AdController, and parses a local XML file in
 * the app's files directory when no map is in memory. checkEnvironment and checkEnvironmentStrict
 * each test one key through isConfigValueSet, which calls readConfigInt and, when needed,
 * readConfigString. exitApp shuts the app down: it removes its tasks, kills other listed processes
 * and then kills its own process.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import app.ads.host.launch.AdController;
import app.config.XmlMapParser;
import ad.manager.core.LogUtils;

/**
 * 读取本地配置项并管理应用进程的工具类
 */
public class ProcessUtils {

    /**
     * Returns true only when this key's value parses to a positive integer, and logs the result.
     */
    public static boolean checkEnvironment() {
        boolean set = isConfigValueSet(HexDecryptUtils.decrypt(new byte[]{}, 204));
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 61) + set);
        return set;
    }

    /**
     * An interruption ends the sleep early, and the exception is printed rather than rethrown.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkEnvironmentStrict() {
        boolean set = isConfigValueSet(Base64DecryptUtils.decrypt(new byte[]{}, 133));
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 221) + set);
        return set;
    }

    /**
     * A value that is missing, empty or non-numeric gives -1 and so false. For example, "3" gives
     * true, and "0" or "-2" give false.
     */
    public static boolean isConfigValueSet(String key) {
        return readConfigInt(key) > 0;
    }

    public static int readConfigInt(String key) {
        // The in-memory map takes priority. A map parsed from the file is not stored back, so
        // every call made while the map is null reads the file again.
        XmlMapParser splashConfig = AdController.getInstance().getSplashConfig();
        if (splashConfig == null) {
            // 内存中无配置时从本地 XML 文件读取
            String readConfigString = readConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 55));
            // A null or empty string leaves the map null, and the method returns -1.
            if (readConfigString != null && readConfigString.length() > 0) {
                splashConfig = XmlMapParser.parse(readConfigString);
            }
        }
        if (splashConfig != null) {
            String value = splashConfig.getValue(key, "");
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 162) + key + HexDecryptUtils.decrypt(new byte[]{}, 92) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                // Text such as "abc" throws here, and the code falls through to the final -1.
                return Integer.parseInt(value);
            } catch (Exception unused) {
            }
        }
        return -1;
    }

    /**
     * Returns the text of the first element with this tag name, or null when the file is missing,
     * cannot be parsed or has no such element.
     */
    public static String readConfigString(String key) {
        String absolutePath = AdController.getInstance().getContext().getFilesDir().getAbsolutePath();
        File file = new File(absolutePath + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 198));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        try {
            // When the parser rejects a feature, the error is ignored and that feature keeps its
            // default.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
        }
        String value = null;
        try {
            Element element = (Element) factory.newDocumentBuilder().parse(new FileInputStream(file)).getDocumentElement().getElementsByTagName(key).item(0);
            if (element != null) {
                value = element.getTextContent();
            }
        } catch (Exception unused) {
        }
        return value;
    }

    /**
     * The current process is killed last. Killing it earlier would stop the steps that follow.
     */
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 109) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 80) + process.processName);
            if (process.pid != Process.myPid()) {
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 148) + process.processName);
                Process.killProcess(process.pid);
            }
        }
        if (!(activity == null || activity.isFinishing())) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
