/*
 * Decodes a raw resource into a Bitmap, returning null when opening or decoding fails.
 */
package ad.manager.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads bitmaps from raw resources.
 */
public final class RawBitmapLoader {
    public static Bitmap loadBitmap(Resources resources, int resId) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = resources.openRawResource(resId, new TypedValue());
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
        } finally {
            // The stream is closed even after a failed decode, and errors on close are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
}
