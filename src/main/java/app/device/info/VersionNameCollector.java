package app.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionNameCollector extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();


        String versionName="";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Throwable ignored) {
        }

        return versionName;
    }
}
