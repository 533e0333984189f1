package app.net;

/** Callback types of the asynchronous requests of HttpClientManager. */
public final class Tracker {
    private Tracker() {
    }

    /** Gets the result of an asynchronous request, on OkHttp's dispatcher thread. */
    public interface EventTriggerListener {
        void onEvent(HttpResult result);
    }
}
