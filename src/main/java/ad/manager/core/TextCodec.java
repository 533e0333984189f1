/*
 * Converts strings to and from Base64Codec text using the platform default charset; a failed
 * decode returns an empty string.
 */
package ad.manager.core;

public final class TextCodec {

    public static String decode(String str) {
        byte[] encodeByte = Base64Codec.decode(str);
        if (encodeByte != null)
            return new String(encodeByte);
        else
            return "";
    }

    public static String encode(String str)
    {
        return Base64Codec.encode(str.getBytes());
    }
}
