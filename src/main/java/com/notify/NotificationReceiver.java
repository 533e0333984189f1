package com.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.core.util.common.notify.NotificationHelper;

/**
 * 点击下载通知：下载完成的文件交给系统打开（安装），并移除该通知
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the progress and the plain notification put the address under their own keys
        String url = intent.getStringExtra(NotificationHelper.PROGRESS_URL_EXTRA);
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra(NotificationHelper.URL_EXTRA);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context.getApplicationContext());
        File file = helper.getFile(url);
        if (file == null || !file.exists()) {
            return;
        }
        context.startActivity(installIntent(context, file));
        helper.cancelByKey(url);
    }

    /** Hands a downloaded apk to the system installer, through the manifest's FileProvider (a file:// address may not leave the app). */
    public static Intent installIntent(Context context, File file) {
        Intent open = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        open.setDataAndType(uri, "application/vnd.android.package-archive");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return open;
    }
}
