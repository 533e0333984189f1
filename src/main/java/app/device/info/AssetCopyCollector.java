package app.device.info;

import android.content.Context;

public final class AssetCopyCollector extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return AssetCopier.copyAsset(context);
    }
}
