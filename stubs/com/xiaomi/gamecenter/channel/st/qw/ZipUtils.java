// Stand-in for the game-center SDK's channel reader: little-endian reads and the "data after the
// end record" check.
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ZipUtils {
    public static int readUnsignedShort(ByteBuffer buffer, int position) {
        return (buffer.get(buffer.position() + position) & 0xff)
                | (buffer.get(buffer.position() + position + 1) & 0xff) << 8;
    }

    /** True when bytes follow the end record and its declared comment. */
    public static boolean hasDataAfter(RandomAccessFile raf, long eocdOffset) throws IOException {
        raf.seek(eocdOffset + 20);
        int commentLength = raf.read() | raf.read() << 8;
        return eocdOffset + 22 + commentLength < raf.length();
    }
}
