package app.device.info;

import android.content.Context;

public final class StatusRefresher extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        InfoStore.getInstance(context).refresh();
        return null;
    }
}
