/*
 * Builds a canonical string from a parameter map and turns it into an HmacSHA1 hex signature. sign
 * always goes through buildSignString, so any change to the join format changes every signature.
 */
package app.monitor.task;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报参数签名：参数按键名排序拼成 k=v&k=v，用 appKey 做 HmacSHA1，结果为小写十六进制
 */
public class ParamSigner {

    public static String buildSignString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts entries by natural key order, so {b=2, a=1} becomes a=1&b=2; a
        // null key makes the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value becomes empty, so {a=null, b=2} gives a=&b=2.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("no sign key");
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildSignString(params).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lowercase hex digits, so the 20-byte HmacSHA1 digest gives 40
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
