// Stand-in for the game-center SDK's hot-fix hook type (repackaged patch runtime); no patches exist here.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
