// Stand-in for the game-center SDK's hot-fix dispatch result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
