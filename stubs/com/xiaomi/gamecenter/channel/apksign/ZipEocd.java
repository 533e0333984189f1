// Stand-in for the game-center SDK's channel reader: a zip end-of-central-directory record (offset in the
// file and the record with its comment, little-endian).
package com.xiaomi.gamecenter.channel.apksign;

import java.nio.ByteBuffer;

public class ZipEocd {
    private final Long offset;
    private final ByteBuffer buffer;

    public ZipEocd(long offset, ByteBuffer buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    public Long getOffset() {
        return offset;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
