package app.device.info;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    public static final String assetName =
            (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{});

    // Copies the asset into the files directory; returns a status code, 0 when the copy exists afterwards
    public static int copyAsset(Context context) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        int result = 3;
        int status = 255;
        try {
            String targetPath = context.getFilesDir().getAbsolutePath() +
                    ((String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{})) + assetName;
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                status = 2;
                targetFile.delete();
            }

            is = context.getResources().getAssets().open(assetName);
            bos = new ByteArrayOutputStream();

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, len);
            }

            FileOutputStream fos = new FileOutputStream(targetPath);
            fos.write(bos.toByteArray());
            fos.close();
            if (bos.size() > 0) {
                result = new File(targetPath).exists() ? 0 : status;
            }
        } catch (Throwable e) {
            String tag= (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{});
            result = status;
        } finally {
            try {
                if (is != null) is.close();
            } catch (Throwable ignored) {
            }
            try {
                if (bos != null) bos.close();
            } catch (Throwable ignored) {
            }
        }
        return result;
    }



}
