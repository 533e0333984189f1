package app.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionCodeCollector extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();


        int versionCode=-1;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (Throwable ignored) {
        }
        String versionCodeStr = (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{})+versionCode;

        return String.valueOf(versionCode);
    }
}
