// Stand-in for the native crash SDK's client callback type (not served by any public repository):
// the six callbacks the app implements.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isRestarting);

    String onGetCallbackInfo(String category, boolean isJavaCrash);

    void onLogGenerated(File logFile, String logType);

    File onBeforeUploadLog(File logFile);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);
}
