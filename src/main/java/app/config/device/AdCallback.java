/*
 * Holds the latest channel status marker and passes markers to listeners through one shared
 * instance. register only stores a marker, dispatchNow only notifies listeners, and addListener
 * replays the stored marker to a new listener.
 */
package app.config.device;

import java.util.concurrent.CopyOnWriteArrayList;

import app.model.Marker;

/**
 * 渠道状态（登录结果等）分发：记录最近一次状态，并即时通知监听者
 */
public class AdCallback {
    private static final AdCallback INSTANCE = new AdCallback();

    public interface Listener {
        void onMarker(Marker marker);
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private volatile Marker lastMarker;

    public static AdCallback getInstance() {
        return INSTANCE;
    }

    /**
     * 添加监听，已有状态时立即补发最近一次
     */
    public void addListener(Listener listener) {
        // A listener that is already added is not added twice, but it still gets the stored marker
        // replayed.
        listeners.addIfAbsent(listener);
        Marker marker = lastMarker;
        if (marker != null) {
            listener.onMarker(marker);
        }
    }

    public void register(Marker marker) {
        lastMarker = marker;
    }

    public void dispatchNow(Marker marker) {
        for (Listener listener : listeners) {
            listener.onMarker(marker);
        }
    }
}
