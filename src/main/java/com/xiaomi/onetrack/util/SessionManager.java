package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.app.AppContext;

/**
 * Gives the package of the app the events are tracked for.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return AppContext.getContext() == null ? "" : AppContext.getContext().getPackageName();
    }
}
