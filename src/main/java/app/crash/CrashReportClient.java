/*
 * Implements the crash SDK's ICrashClient callbacks, mostly by writing debug log lines.
 * onGetCallbackInfo reads three static fields of a class found by reflection: a message list, a
 * UMCrashCallback and a Context. It then answers by key with the list as a JSON string, the String
 * result of a private static method called with that Context, or the callback's text, split by
 * splitByByte when it is over 256 bytes. Any reflection or other failure is logged and gives null.
 * onLogGenerated also records the dump format as a UmengStats debug event, and onBeforeUploadLog
 * returns the file unchanged.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.stats.UmengStats;
import ad.manager.core.LogUtils;

public class CrashReportClient implements ICrashClient {

    /**
     * 计数信息输出
     */
    @Override
    public void onAddCrashStats(String log, int value, final int tag) {
        // Logs the stat name, value and tag as one debug line; nothing else is recorded.
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},114), HexDecryptUtils.decrypt(new byte[]{},21) + log + Base64DecryptUtils.decrypt(new byte[]{},109) + value
                + Base64DecryptUtils.decrypt(new byte[]{},101) + tag);
    }

    /**
     * 崩溃重启后回调
     */
    @Override
    public void onCrashRestarting(boolean attempting) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{},255), Base64DecryptUtils.decrypt(new byte[]{},249) + attempting);
    }

    /**
     * 返回开关时,对应的信息
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String onGetCallbackInfo(String key, boolean maxLen) {

        try {
            // The class, field and method names come from the decrypt helpers; a missing class or
            // member throws and ends in the outer catch, which returns null.
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{},247));
            Field fields_msgList = clazz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{},3));
            fields_msgList.setAccessible(true);
            ArrayList msgList = (ArrayList) fields_msgList.get(null);
            Field fields_callback = clazz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{},227));
            fields_callback.setAccessible(true);
            //获取对应的callback对应的对象
            UMCrashCallback callback = (UMCrashCallback) fields_callback.get(null);
            Field fields_context = clazz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{},2));
            fields_context.setAccessible(true);
            Context context = (Context) fields_context.get(null);

            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},9) + msgList.size() + HexDecryptUtils.decrypt(new byte[]{},208) + callback + Base64DecryptUtils.decrypt(new byte[]{},75) + context);
            // Each comparison calls equals on the constant, so a null key matches no branch and
            // the method returns null.
            if (Base64DecryptUtils.decrypt(new byte[]{},26).equals(key)) {
                if (msgList != null && msgList.size() > 0) {
                    try {
                        JSONObject obj = new JSONObject();
                        // Builds an object with two fixed entries plus an array holding one object
                        // per non-null list string; three strings with one null yield two items.
                        obj.put(Base64DecryptUtils.decrypt(new byte[]{},240), 0);
                        obj.put(Base64DecryptUtils.decrypt(new byte[]{},127), Base64DecryptUtils.decrypt(new byte[]{},222));
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < msgList.size(); i++) {
                            JSONObject itemObj = new JSONObject();
                            String str = (String) msgList.get(i);
                            if (str != null) {
                                itemObj.put(Base64DecryptUtils.decrypt(new byte[]{},220), str);
                                jsonArray.put(itemObj);
                            }
                        }
                        obj.put(HexDecryptUtils.decrypt(new byte[]{},22), jsonArray);
                        String jsonStr = obj.toString();
                        try {
                            // A failure while logging is swallowed, so the JSON is still returned.
                            Log.i(HexDecryptUtils.decrypt(new byte[]{},167),HexDecryptUtils.decrypt(new byte[]{},179)+jsonStr);
                        } catch (Throwable ignored) {

                        }
                        return jsonStr;
                    } catch (Throwable ignored) {
                        // Any JSON or cast error, such as a list element that is not a String,
                        // gives null.
                        return null;
                    }
                } else {
                    return null;
                }
            } else if (Base64DecryptUtils.decrypt(new byte[]{},230).equals(key)) {
                // Looks up a declared static method that takes a Context and returns its String
                // result as is.
                Method method = clazz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{},59), Context.class);
                method.setAccessible(true);
                String res = (String) method.invoke(null, context);
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},37), Base64DecryptUtils.decrypt(new byte[]{},105) + res);
                return res;
            } else if (Base64DecryptUtils.decrypt(new byte[]{},74).equals(key)) {
                // With no callback this branch falls through to the final return null.
                if (callback != null) {
                    String getCallbackStr = callback.onCallback();
                    if (getCallbackStr == null) {
                        return null;
                    }
                    // Size is counted in bytes of the trimmed text in the platform default
                    // charset; above 256 the untrimmed string goes to splitByByte with a limit of
                    // 256.
                    if (getCallbackStr.trim().getBytes().length > 256) {
                        return UMCrashUtils.splitByByte(getCallbackStr, 256);
                    }
                    return getCallbackStr;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[]{},185), Base64DecryptUtils.decrypt(new byte[]{},25) + e);
        }
        return null;
    }

    /**
     * 日志文件生成后回调
     */
    @Override
    public void onLogGenerated(File logFile, String dumpFormat) {
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{},216), HexDecryptUtils.decrypt(new byte[]{},17) + dumpFormat + Base64DecryptUtils.decrypt(new byte[]{},41) + logFile.toString());
        // After logging, also reports the dump format as a debug event.
        UmengStats.trackDebugEvent(dumpFormat);
    }

    /**
     * 上传日志前回调，原样返回文件
     */
    @Override
    public File onBeforeUploadLog(File source) {
        // Returning the same file leaves the upload unchanged.
        return source;
    }

    /**
     * 子进程生成日志时回调，不做处理
     */
    @Override
    public void onClientProcessLogGenerated(String dumpType, File logFile,
                                            String processType) {
    }
}
