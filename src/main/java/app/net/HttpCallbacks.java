package app.net;

/** Callback types of the asynchronous requests of HttpClientManager. */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    /** Gets the result of an asynchronous request, on OkHttp's dispatcher thread. */
    public interface ResultListener {
        void onEvent(HttpResult result);
    }
}
