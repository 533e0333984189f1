package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebuggableCheck extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context;
        Boolean result = Boolean.FALSE;
        try {
            context= ContextHolder.getInstance().getContext();

            if (context != null) {
                return context.getApplicationInfo() != null
                        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable ignored) {
            result = Boolean.FALSE;
        }
        return result;
    }
}
