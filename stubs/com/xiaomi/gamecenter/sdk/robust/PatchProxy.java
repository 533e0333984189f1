// Stand-in for the game-center SDK's hot-fix dispatcher: runs a patch only when one is installed
// (changeQuickRedirect set and supporting the method); otherwise the original method body runs.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        String key = String.valueOf(methodNumber);
        if (redirect != null && redirect.isSupport(key, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(key, args);
        }
        return result;
    }
}
