/*
 * Asks an NTP server over UDP for the local clock's offset. requestTime builds a 48-byte request
 * and stamps it with writeTimestamp, then reuses that buffer for the reply. It decodes the reply
 * through readTimestamp and readUnsignedInt and checks it with validate before storing three
 * results in the public fields. A failed call leaves the fields as they were, so the getters
 * return zero until a call succeeds.
 */
package ad.manager.core;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * Wall-clock milliseconds at reply arrival, shifted by offset.
     */
    public long correctedTime;
    public long offset;
    /**
     * SystemClock.elapsedRealtime() at reply arrival, the reference instant for correctedTime.
     */
    public long lastElapsedRealtime;


    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    /**
     * Rejects a reply with leap indicator 3 or a mode other than 4 or 5. It also rejects stratum 0
     * or above 15 and a zero transmit timestamp. The mode and stratum messages end with the
     * offending value.
     */
    public static void validate(final byte leap, final byte mode, final int stratum,
                                 final long transmitTime) throws NtpException {
        if (leap == 3) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{},0x66));
        } else if (mode == 4 || mode == 5) {
            if (stratum == 0 || stratum > 15) {
                throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{},0x2B) + stratum);
            } else if (transmitTime == 0) {
                throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 0x35));
            }
        } else {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{},0x34) + mode);
        }
    }

    // Big-endian unsigned 32-bit value
    public final long readUnsignedInt(byte[] byteArray, int startIndex) {
        // Java bytes are signed, so 0xF0 reads as -16 and is rebuilt as 128 + 0x70 = 240, keeping
        // the result in 0..4294967295.
        int v0 = byteArray[startIndex];
        if ((v0 & 0x80) == 128)
            v0 = 128 + (v0 & 0x7F);

        int v1 = byteArray[startIndex+1];
        if ((v1 & 0x80) == 128)
            v1 = 128 + (v1 & 0x7F);

        int v2 = byteArray[startIndex+2];
        if ((v2 & 0x80) == 128)
            v2 = 128 + (v2 & 0x7F);

        int v3 = byteArray[startIndex+3];
        if ((v3 & 0x80) == 128)
            v3 = 128 + (v3 & 0x7F);

         return (((long) v0) << 24) + (((long) v1) << 16) + (((long) v2) << 8) + ((long) v3);
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // Zero becomes eight zero bytes, which readTimestamp turns back into 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }

        // Example: time 1500 splits into seconds 1 and milliseconds 500.
        long seconds = time / 1000L;
        long milliseconds = time - (seconds * 1000L);
        // seconds between the NTP epoch (1900) and the Unix epoch (1970)
        seconds += 2208988800L;

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        // Scales milliseconds to units of 2^-32 s, so 500 ms gives 0x80000000. Only the top three
        // bytes are written.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // The last byte is random rather than the fraction's low byte.
        final double d = Math.random() * 255.0;
        buffer[offset] = (byte) d;
    }

    public final long readTimestamp(final byte[] buffer, final int offset) {
        final long seconds = readUnsignedInt(buffer, offset);
        final long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Example: seconds 2208988801 and fraction 0x80000000 give 1000 + 500 = 1500 ms.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }


    /**
     * Returns false after logging any exception, including a receive timeout or a validate
     * failure.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            // The reply is received into this same buffer, overwriting the request bytes.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 0x1B;
            // Wall-clock and monotonic times are taken together, so the arrival time can be
            // derived from the monotonic difference. That keeps it free of wall-clock changes
            // during the exchange.
            final long requestTicks = System.currentTimeMillis();
            final long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTime = SystemClock.elapsedRealtime();
            final long responseTicks = requestTicks + (responseTime - requestTime);
            final byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            final byte mode = (byte) (buffer[0] & 0x7);
            final int stratum = (int) (buffer[1] & 0xFF);
            final long originateTime = readTimestamp(buffer, 24);
            final long receiveTime = readTimestamp(buffer, 32);
            final long transmitTime = readTimestamp(buffer, 40);
            validate(leap, mode, stratum, transmitTime);
            // Round trip minus server processing time; used only in the log line.
            long roundTripTime2 = (responseTime - requestTime) - (transmitTime - receiveTime);
            // NTP offset ((T2-T1)+(T3-T4))/2. For example, T1=1000, T2=1600, T3=1610 and T4=1020
            // give (600+590)/2 = 595 ms.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;
            LogUtils.debugPrint(ServerTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{},0x98) + address.toString() + HexDecryptUtils.decrypt(new byte[]{}, 0xE1) + roundTripTime2);
            LogUtils.debugPrint(ServerTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{},0x95) + roundTripTime2 + Base64DecryptUtils.decrypt(new byte[]{},0xDD) + clockOffset + Base64DecryptUtils.decrypt(new byte[]{},0x09));
            offset = clockOffset;
            correctedTime = responseTicks + clockOffset;
            lastElapsedRealtime = responseTime;
            return true;

        } catch (Exception e) {
            LogUtils.debugPrint(ServerTimeSync.TAG, Base64DecryptUtils.decrypt(new byte[]{},0x8A) + host +HexDecryptUtils.decrypt(new byte[]{}, 0x31)+ e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }


    public long getOffset() {
        return this.offset;
    }


    public long getLastElapsedRealtime() {
        return this.lastElapsedRealtime;
    }

    public long getCorrectedTime() {
        return this.correctedTime;
    }

}
