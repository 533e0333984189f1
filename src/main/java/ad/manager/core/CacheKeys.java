/*
 * Turns byte arrays into string constants as the class loads, using the XOR chain in decode. Each
 * field and static block runs once, in declaration order.
 */
package ad.manager.core;

/**
 * Holds string constants decoded at class load time.
 */
public class CacheKeys {
    /**
     * Works on the array in place and returns that same array. It runs from the end down to index
     * 1, so each bytes[i-1] is still unchanged when it is used. For example, {5,3} with code 1
     * gives {4,6}.
     */
    public static byte[] decode(byte[] bytes, Integer code) {
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
        }
        // Index 0 has no earlier byte, so the code argument takes its place.
        bytes[0] = (byte) (code ^ bytes[0]);
        return bytes;
    }

    public static final String context = new String(decode(new byte[]{}, 0));

    public static final String activeStartTime = new String(decode(new byte[]{}, 38));

    public static final String currentUrl = new String(decode(new byte[]{}, 159));

    static {
        new String(decode(new byte[]{}, 132));
    }

    public static final String initialized = new String(decode(new byte[]{}, 112));

    static {
        new String(decode(new byte[]{}, 112));
    }

    public static final String instance = new String(decode(new byte[]{}, 46));

    public static final String sessionKey = new String(decode(new byte[]{}, 143));

    public static final String cacheKey = new String(decode(new byte[]{}, 84));

    static {
        new String(decode(new byte[]{}, 90));
    }

}
