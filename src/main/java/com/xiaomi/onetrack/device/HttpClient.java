/*
 * Sends HTTP requests through HttpURLConnection and returns response bodies as strings. The public
 * get and post overloads funnel into request, which turns a parameter map into an encoded query
 * through buildQuery and, when asked, appends a digest from buildSignature. postBytes sends a raw
 * byte body with extra identifying headers, and checkUrlAvailable probes a URL by following
 * redirects by hand. Each call opens its own connection with the same timeouts and releases it in
 * a finally block, so calls share no state beyond static constants, and most I/O failures are
 * logged and turned into null or false.
 */
package com.xiaomi.onetrack.device;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An HTTP client that allows getting content from an URL.
 */
public class HttpClient {

    /**
     * Only static methods are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private HttpClient() {

    }

    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 184);

    /**
     * Cap on redirect hops in checkUrlAvailable; once three have been followed and the next
     * response is still a redirect, the loop stops and the URL counts as available.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String B64_TEXT_148 = Base64DecryptUtils.decrypt(new byte[]{}, 148);

    private static final String HEX_TEXT_63 = HexDecryptUtils.decrypt(new byte[]{}, 63);

    private static final String B64_TEXT_207 = Base64DecryptUtils.decrypt(new byte[]{}, 207);
    private static final String B64_TEXT_28 = Base64DecryptUtils.decrypt(new byte[]{}, 28);
    private static final String B64_TEXT_7 = Base64DecryptUtils.decrypt(new byte[]{}, 7);

    private static final String HEX_TEXT_26 = HexDecryptUtils.decrypt(new byte[]{}, 26);

    /**
     * Timeouts in milliseconds; postBytes, checkUrlAvailable and request each set both on every
     * connection they open.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;

    public static final String B64_TEXT_232 = Base64DecryptUtils.decrypt(new byte[]{}, 232);
    public static final String B64_TEXT_82 = Base64DecryptUtils.decrypt(new byte[]{}, 82);
    public static final String B64_TEXT_39 = Base64DecryptUtils.decrypt(new byte[]{}, 39);
    public static final String HEX_TEXT_86 = HexDecryptUtils.decrypt(new byte[]{}, 86);
    public static final String HEX_TEXT_12 = HexDecryptUtils.decrypt(new byte[]{}, 12);

    /**
     * Writes the raw bytes as the request body and returns the response body decoded as text. A
     * null stringBytes fails with NullPointerException at the log line, before any connection is
     * made. IOException, including the one getInputStream throws for an error status, is caught
     * and logged, so callers get null rather than an exception despite the throws clause.
     */
    public static String postBytes(String url, byte[] stringBytes) throws IOException {
        Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 3) + url + HexDecryptUtils.decrypt(new byte[]{}, 93) + stringBytes.length);
        OutputStream out = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpClient.CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(HttpClient.READ_TIMEOUT_MS);

            connection.setDoOutput(true);
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 65));
            // Index 1 of getIds() is read without a length check, so the array must hold at least
            // two entries.
            String appid = ConfigManager.getInstance().getIds()[1];
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 58), appid);

            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 220), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 85), NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 7), AppContext.getClientInfo());

            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 226));

            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 115) + appid);

            // getOutputStream opens the connection, so every request property has to be set before
            // this point; setting one afterwards throws IllegalStateException.
            out = connection.getOutputStream();
            out.write(stringBytes, 0, stringBytes.length);
            out.flush();
            // perform request
            int response = connection.getResponseCode();
            in = connection.getInputStream();
            // The whole body is read into memory before it is decoded.
            byte[] input = IoUtils.readBytes(in);

            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 252), url, response));
            return new String(input, HexDecryptUtils.decrypt(new byte[]{}, 10));
        } catch (IOException e) {
            Logger2.error(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 57), url, e.getMessage()));
        } finally {
            // Cleanup runs on success and on failure, so the connection is released even when the
            // request threw.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * Get contents for given URL.
     *
     * @param data request parameters in the form of a map.
     * @return Http Response.
     */
    public static String get(String url, Map<String, String> data) throws IOException {
        // Signs by default; use the three-argument overload to skip the signature.
        return get(url, data, true);
    }

    /**
     * Get contents for given URL.
     */
    public static String get(String url, Map<String, String> data, boolean needSignature) throws IOException {
        return request( Base64DecryptUtils.decrypt(new byte[]{}, 190), url, data, needSignature);
    }

    /**
     * This function will check  URL is available or not
     * <p>
     * Note: this function will check only URLs that are redirected less than MAX_REDIRECTS times.
     *
     * @return true if the target URL is available
     */
    public static boolean checkUrlAvailable(String url) {
        // A null or empty URL counts as available and no request is sent.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 154));
            return true;
        }

        HttpURLConnection connection = null;
        int redirectTimes = 0;
        int responseCode = 0;
        String currentUrl = url;

        try {
            // Each pass opens one connection. A 3xx code from the previous pass bumps
            // redirectTimes and takes the next URL from a header of that previous connection.
            // Example: with only redirects, passes run with redirectTimes 0, 1, 2 and 3, and after
            // the fourth the test 3 < 3 ends the loop.
            while (redirectTimes < MAX_REDIRECTS) {
                if (responseCode / 100 == 3) {
                    redirectTimes++;
                    currentUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 40) + currentUrl);
                }

                connection = (HttpURLConnection) (new URL(currentUrl)).openConnection();
                // Automatic redirects are off so each hop is seen here and counted against
                // MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = connection.getResponseCode();
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 60) + currentUrl + HexDecryptUtils.decrypt(new byte[]{}, 43) + responseCode);
                // Any status outside the 3xx and 5xx ranges counts as available, including 4xx:
                // 404 / 100 is 4, so true is returned.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // a server error makes the URL unavailable; only redirects are followed
                if (responseCode / 100 != 3) {
                    return false;
                }
            }

            // Reached only after MAX_REDIRECTS hops with the last response still a redirect; the
            // URL is then treated as available.
            if (redirectTimes >= MAX_REDIRECTS) {
                Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 86));
                return true;
            }
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains a fixed substring counts as available;
            // any other protocol failure falls through to return false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 198));
                return true;
            }
        } catch (Exception e) {
            // Other failures, such as a malformed URL or a timeout, are logged and end in false.
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage());
        } finally {
            try {
                if (connection != null) connection.disconnect();
            } catch (Exception e) {
                // a failure while disconnecting does not change the result
            }
        }
        return false;
    }

    /**
     * Post a request to the given URL.
     *
     * @return Http Response.
     */
    public static String post(String url) throws IOException {
        // With null data request builds no query, so nothing is added to the URL and no body is
        // written.
        return post(url, null, false);
    }

    /**
     * Post a request to the given URL.
     *
     * @param data data for POST request in the form of a map.
     * @return Http Response.
     */
    public static String post(String url, Map<String, String> data) throws IOException {
        // Signs by default, like the two-argument get.
        return post(url, data, true);
    }

    /**
     * Post a request to the given URL.
     */
    public static String post(String url, Map<String, String> data, boolean needSignature) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 64), url, data, needSignature);
    }

    /**
     * Shared worker for get and post, choosing behaviour by matching the method string against
     * fixed constants: one match appends the query to the URL after a separator, another only sets
     * the request method, and a third, when a query exists, sets the method and a header and
     * writes the query as the body. Any exception, including an error status from getInputStream,
     * is logged and null is returned.
     */
    private static String request(String method, String url, Map<String, String> data, boolean isNeedSignature) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // A null map skips both query building and signing, so the request carries no
            // parameters.
            String query = data == null ? null : buildQuery(data, isNeedSignature);
            String requestUrl = url;
            if (HexDecryptUtils.decrypt(new byte[]{}, 232).equals(method) && query != null) {
                requestUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 30) + query;
            }

            connection = (HttpURLConnection) (new URL(requestUrl)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 190).equals(method)) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 109));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 57).equals(method) && query != null) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 16));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 229));
                // setDoOutput must come before getOutputStream, which also opens the connection
                // with the headers already set.
                connection.setDoOutput(true);
                byte[] stringBytes = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 218));
                out = connection.getOutputStream();
                out.write(stringBytes, 0, stringBytes.length);
                out.flush();
            }

            // perform request
            int response = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] input = IoUtils.readBytes(in);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 29), url, response));
            return new String(input, HexDecryptUtils.decrypt(new byte[]{}, 213));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 4), e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * Joins entries as URL-encoded key, separator, URL-encoded value, with another separator
     * between pairs; entries with empty keys are skipped and a null value is replaced by a fixed
     * constant. Example: a value of "x y" is encoded as x+y, since URLEncoder turns spaces into
     * plus signs.
     */
    private static String buildQuery(Map<String, String> data, boolean needSignature) {
        StringBuilder queryBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, String>entry : data.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // The separator goes only between pairs, so the first pair has none and skipped
                // entries add nothing.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 16));
                }
                queryBuilder.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 16)))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 242))
                        .append(URLEncoder.encode((entry.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 88) : entry.getValue()), HexDecryptUtils.decrypt(new byte[]{}, 24)));
            }

            // The signature is computed over the original map, not the encoded query, and added as
            // one more pair; with no other pairs it stands alone with no leading separator.
            if (needSignature) {
                String signature = buildSignature(data);
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 209));
                }
                queryBuilder
                        .append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 224)))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 103))
                        .append(URLEncoder.encode(signature, HexDecryptUtils.decrypt(new byte[]{}, 91)));
            }
        } catch (UnsupportedEncodingException e) {
            // On an unknown charset name the error is logged and whatever was built so far is
            // returned, which may be partial or empty.
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 100));
        }

        return queryBuilder.toString();
    }

    /**
     * Concatenates keys in sorted order, each followed directly by its value, appends a fixed
     * constant and returns DigestUtils' hex digest of the result. Sorting makes the digest
     * independent of map iteration order. Example: {b:"2", a:"1"} gives a1b2 plus the constant
     * before hashing; a null map hashes only the constant.
     */
    public static String buildSignature(Map<String, String> data) {
        StringBuilder plainTextBuilder = new StringBuilder();
        if (data != null) {
            List<String> keyList = new ArrayList<String>(data.keySet());
            // Natural String order compares UTF-16 code units, so uppercase keys sort before
            // lowercase ones, e.g. Z before a.
            Collections.sort(keyList);
            for (String key : keyList) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // StringBuilder appends a null value as the four letters null.
                plainTextBuilder.append(key)
                        .append(data.get(key));
            }
        }
        plainTextBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 53));

        return DigestUtils.digestStringHex(plainTextBuilder.toString());
    }
}
