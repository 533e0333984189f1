/*
 * Runs HTTP GET and POST calls through one shared OkHttpClient and packs each outcome into an
 * HttpResult. getInstance lazily creates a single manager under a static lock, and the constructor
 * builds the client from RequestOptions timeouts (in seconds) with proxying turned off. Blocking
 * methods run the call on the caller's thread and return the result. Async methods enqueue the
 * call and hand the result to a ResultListener from OkHttp's callback. Convenience methods wrap a
 * string or byte array in a RequestBody and then call the matching body-sending method.
 */
package app.net;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ad.manager.core.LogUtils;

public class HttpClientManager {
    // Result code reported to listeners when an asynchronous call fails
    public static int layouts = -1;
    public static String TAG = "HttpClientManager";

    public static HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public RequestOptions options;
    /**
     * The single client every request goes through; the constructor swallows any exception while
     * building it, which leaves this field null.
     */
    public OkHttpClient headers;

    /**
     * The first null check skips the lock once the instance exists; the second check, made under
     * the lock, keeps two racing threads from each creating a manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }

        return instance;
    }

    public HttpClientManager() {
        try {
            options = new RequestOptions();
            headers = new OkHttpClient.Builder()
                    .connectTimeout(options.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(options.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(options.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception ignored) {
        }
    }

    /**
     * Passing null params makes buildUrl return the URL unchanged.
     */
    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    /**
     * Blocks until the response body has been read in full as text; if anything throws, the stack
     * trace is printed and the result keeps its defaults (code 500, empty message and body).
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        url = buildUrl(url, params);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        HttpResult result = new HttpResult();
        try {
            Response response = headers.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The tag is attached to the request. An exception while building the URL or request is
     * printed, and the listener is never called.
     */
    public void getAsync(String url, Map<String, String> params, final HttpCallbacks.ResultListener listener, String tag) {
        try {
            url = buildUrl(url, params);
            Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .get()
                    .build();

            // One result object per call, filled in by whichever callback OkHttp runs.
            final HttpResult result = new HttpResult();
            headers.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.debugPrint(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 111) + e.toString());
                    if (listener != null) {
                        // Failures report code layouts (-1) with the exception's message and leave
                        // the body empty.
                        result.setCode(layouts);
                        result.setMessage(e.getMessage());
                        listener.onEvent(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.debugPrint(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 97) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reading the body can throw IOException out of onResponse, and in that
                        // case the listener is not called.
                        result.setBody(response.body().string());
                        listener.onEvent(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the anonymous callbacks can reach the tag without the outer instance.
     */
    public static String getTag() {
        return TAG;
    }

    public HttpResult postString(String url, String content) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 29)), content);
        return postBody(url, body);
    }

    /**
     * Unlike postBytes, this goes through postBodyRaw, so the response ends up as raw bytes in
     * data rather than as text in body.
     */
    public HttpResult postBytesRaw(String url, byte[] data) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 229)), data);
        return postBodyRaw(url, body);
    }

    // The first parameter gets its own prefix unless the URL already contains the marker;
    // every other parameter is appended with the regular separator.
    public final String buildUrl(String url, Map<String, String> params) {
        // An empty map returns an unchanged copy, because the loop never runs.
        if (params == null) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The marker is looked for in the original url, not the builder, so appended
            // parameters never change the outcome. Example: with params {a=1, b=2} and no marker,
            // a gets the first prefix and b the regular separator. If the marker is present, both
            // get the regular separator. Keys and values are appended without encoding.
            if (first && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                builder.append(entry.getKey());
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                builder.append(entry.getValue());
                first = false;
                continue;
            }
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 42));
            builder.append(entry.getKey());
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 207));
            builder.append(entry.getValue());
        }

        return builder.toString();
    }

    /**
     * Wraps the JSON string with its media type and hands it to postAsync along with the listener
     * and tag.
     */
    public void postJsonAsync(String url, String json, HttpCallbacks.ResultListener listener, String tag) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 99)), json);
        postAsync(url, body, listener, tag);
    }

    public HttpResult postBytes(String url, byte[] data) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 176)), data);
        return postBody(url, body);
    }

    /**
     * Logs the URL and body before sending, then blocks for the response. Exceptions are logged
     * only by message, and the result keeps its defaults.
     */
    public HttpResult postBody(String url, RequestBody body) {
        LogUtils.debugPrint(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 177) + url + Base64DecryptUtils.decrypt(new byte[]{}, 158) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        HttpResult result = new HttpResult();
        try {
            Response response = headers.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * The log call runs before the try block. Exceptions while building or enqueuing the request
     * are silently dropped, and the listener gets no result.
     */
    public final void postAsync(String url, RequestBody body, final HttpCallbacks.ResultListener listener, String tag) {
        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[]{}, 26) + url + HexDecryptUtils.decrypt(new byte[]{}, 230) + body.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(tag)
                    .build();

            final HttpResult result = new HttpResult();
            headers.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.debugPrint(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 119) + e.toString());
                    if (listener != null) {
                        result.setCode(layouts);
                        result.setMessage(e.getMessage());
                        listener.onEvent(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On success the listener gets the status code, message and text body. As in
                    // getAsync, nothing is reported when listener is null.
                    LogUtils.debugPrint(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 240) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        listener.onEvent(result);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the response as bytes into data, so body stays the default empty string.
     */
    public HttpResult postBodyRaw(String url, RequestBody body) {
        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[]{}, 3) + url + HexDecryptUtils.decrypt(new byte[]{}, 79) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        HttpResult result = new HttpResult();
        try {
            Response response = headers.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setData(response.body().bytes());
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
        }

        return result;
    }
}
