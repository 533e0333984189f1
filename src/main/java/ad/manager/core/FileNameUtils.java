/*
 * Hashes strings into hex text. md5 runs a named digest and formats the result through bytesToHex,
 * and bytesToHex calls byteToHex for each byte, which looks up HEX_DIGITS. hashString runs a
 * second digest and does its own hex formatting with Integer.toHexString.
 */
package ad.manager.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class FileNameUtils {
    /**
     * byteToHex indexes this table with values 0 to 15, so it must keep sixteen entries ordered by
     * nibble value.
     */
    public static final String[] HEX_DIGITS = new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{-93}, 150), HexDecryptUtils.decrypt(new byte[]{32}, 22), HexDecryptUtils.decrypt(new byte[]{-113}, 184), HexDecryptUtils.decrypt(new byte[]{30}, 38), HexDecryptUtils.decrypt(new byte[]{-99}, 164), HexDecryptUtils.decrypt(new byte[]{29}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{64}, 35), HexDecryptUtils.decrypt(new byte[]{-103}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 37)};

    public static String md5(String origin) {
        String re_string = null;
        try {
            re_string = new String(origin);
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            // getBytes uses the platform default charset, so the same text can hash differently
            // across charsets.
            byte[] result = md.digest(re_string.getBytes());
            re_string = bytesToHex(result);
        } catch (Exception e) {

        }
        return re_string;
    }


    public static String byteToHex(byte bt) {
        int n = bt;
        // Maps a signed byte into 0 to 255. For example, -2 becomes 254, which splits into 15 and
        // 14.
        if (n < 0) {
            n += 256;
        }
        int iD1 = n / 16;
        int iD2 = n % 16;
        return HEX_DIGITS[iD1] + HEX_DIGITS[iD2];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        // Each byte adds two table entries, in array order.
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(byteToHex(bytes[i]));
        }
        return stringBuffer.toString();
    }


    public static String hashString(String str) {
        MessageDigest mDigest;
        try {
            mDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{98, (byte) 121, (byte) 115, (byte) 101, 10}, 34));
            byte[] result = mDigest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masks to 0 to 255 so that sign extension cannot add bits.
                int temp = b & 0xFF;
                // The OR always yields eight hex digits, and substring(6) keeps the last two. This
                // keeps a leading zero, so 0x0a becomes "ffffff0a" and then "0a".
                String hexstr = Integer.toHexString(temp | 0xFFFFFF00).substring(6);
                sb.append(hexstr);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, including one from a null input, so the caller gets an
        // empty string.
        return "";
    }
}
