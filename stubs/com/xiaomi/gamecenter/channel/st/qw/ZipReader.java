// Stand-in for the game-center SDK's channel reader: finds the zip end-of-central-directory record.
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.apksign.ZipEocd;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipReader {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static ZipEocd findEocd(RandomAccessFile raf) throws IOException, ZipException {
        long length = raf.length();
        if (length < EOCD_SIZE) {
            throw new ZipException("not a zip file");
        }
        int window = (int) Math.min(length, EOCD_SIZE + 0xffff);
        byte[] tail = new byte[window];
        raf.seek(length - window);
        raf.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = window - EOCD_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) == EOCD_SIGNATURE) {
                ByteBuffer record = ByteBuffer.wrap(tail, i, window - i).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new ZipEocd(length - window + i, record);
            }
        }
        throw new ZipException("no end of central directory");
    }
}
