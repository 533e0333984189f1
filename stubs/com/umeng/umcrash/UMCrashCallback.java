// Stand-in for the crash SDK's user callback type (not served by any public repository): only the member called.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
