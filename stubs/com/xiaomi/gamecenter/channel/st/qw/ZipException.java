// Stand-in for the game-center SDK's channel reader: a malformed zip.
package com.xiaomi.gamecenter.channel.st.qw;

public class ZipException extends Exception {
    public ZipException(String message) {
        super(message);
    }
}
