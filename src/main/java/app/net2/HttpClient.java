package app.net2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ad.manager.core.LogUtils;

public class HttpClient {

    public static HttpClient instance;
    public OkHttpClient client;

    public static HttpClient getInstance() {
        if (instance == null)
            instance = new HttpClient();
        return instance;
    }

    public HttpClient() {
        try {
            client = new OkHttpClient().newBuilder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Response post(String url, byte[] body) {
        try {
            RequestBody postBody = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 234)), body);
            Request request = new Request.Builder().url(url).post(postBody).build();
            return client.newCall(request).execute();
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 10) + t);
            return null;
        }
    }
}
