package com.xiaomi.onetrack.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import ad.manager.core.ProcessNameUtils;

import java.util.UUID;

/**
 * Run-time state of the library: the application context, the app id it tracks for and the
 * session id of this process. {@link #init} must run before any other part of the library.
 */
public final class AppContext {
    private static volatile Context context;
    private static volatile String appId;
    private static final String sessionId = UUID.randomUUID().toString();

    private AppContext() {
    }

    public static void init(Context ctx, String id) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context == null ? "" : ProcessNameUtils.getProcessName(context);
    }

    /**
     * Client description sent as a header with each upload: package, SDK level and model.
     */
    public static String getClientInfo() {
        String pkg = context == null ? "" : context.getPackageName();
        return pkg + "/" + Build.VERSION.SDK_INT + "/" + Build.MODEL;
    }
}
