/*
 * Wraps a shared HttpClientManager for synchronous POST and GET calls and one asynchronous JSON
 * POST. postJson and postForm build a typed RequestBody and pass it to post, which logs the
 * request and hands it to the manager. GET calls go through getWithParams, which turns any
 * exception into an empty HttpResult. postAsync runs postJson on ExecutorManager's cached pool and
 * delivers the result on the UI thread.
 */
package app.net;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.task.ExecutorManager;
import ad.manager.core.UiThread;

public class HttpClient {

    public interface ResponseCallback {
        void onResponse(HttpResult result);
    }

    /**
     * The RequestOptions built here is discarded; init then calls the manager's getInstance before
     * any request is sent.
     */
    public HttpClient() {
        new RequestOptions();
        init();
    }

    public final void init() {
        HttpClientManager.getInstance();
    }


    /**
     * Logs the url and the body's text at info level before the blocking call; an exception from
     * postBody propagates to the caller, unlike in getWithParams.
     */
    public final HttpResult post(String url, RequestBody body) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 174) + url
                + Base64DecryptUtils.decrypt(new byte[]{}, 62) + body.toString();
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 205), msg);
        return HttpClientManager.getInstance().postBody(url, body);
    }

    // json -> http post
    public HttpResult postJson(String url, String json) {
        MediaType mt = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        return post(url, RequestBody.create(mt, json));
    }

    // json -> http post
    public HttpResult postForm(String url, String json) {
        MediaType mt = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 231));
        return post(url, RequestBody.create(mt, json));
    }

    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    // http get with params
    public HttpResult getWithParams(String url, Map<String, String> params) {
        // An exception from the manager yields a fresh HttpResult rather than a throw, so callers
        // get a non-null object unless the manager itself returns null.
        HttpResult result = null;
        try {
            result = HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            result = new HttpResult();
        }
        return result;
    }


    /**
     * Through execute with no delay, the blocking postJson runs on a cached-pool thread, never on
     * the caller's thread.
     */
    public void postAsync(final String url, final String json,
                          final ResponseCallback callback) {
        ExecutorManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final HttpResult result = postJson(url, json);

                UiThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request; only delivery of the result is
                        // skipped.
                        if (callback != null)
                            callback.onResponse(result);
                    }
                });
            }
        });
    }

}
