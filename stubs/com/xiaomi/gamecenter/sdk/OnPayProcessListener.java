// Stand-in for the game-center SDK's pay listener (billing host).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
