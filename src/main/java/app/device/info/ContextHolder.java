package app.device.info;

import android.content.Context;

import app.ads.host.launch.AdController;

/** The application context for the info collectors: the one AdController holds. */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdController.getInstance().getContext();
    }
}
