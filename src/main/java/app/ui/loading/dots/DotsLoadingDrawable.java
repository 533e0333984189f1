/*
 * Drawable that stretches a bitmap decoded from an asset over its bounds or, when no bitmap
 * loaded, draws three gray dots centred vertically. Alpha and color filter are set on the single
 * paint, so they affect both the bitmap and the dots.
 */
package app.ui.loading.dots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 加载中图片：assets 中的图片，没有时画三个圆点
 */
public class DotsLoadingDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;

    public DotsLoadingDrawable(Activity activity, String assetName) {
        paint.setColor(0xFF9E9E9E);
        // A null activity, a missing asset or data that BitmapFactory cannot decode all leave
        // image null, and draw then falls back to the dots.
        if (activity != null) {
            try (InputStream in = activity.getAssets().open(assetName)) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                image = null;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (image != null) {
            canvas.drawBitmap(image, null, bounds, paint);
            return;
        }
        // The radius is a tenth of the width, capped at half the height. Dots sit at a quarter, a
        // half and three quarters of the width, so width 200 and height 40 give radius 20 at x 50,
        // 100 and 150.
        float radius = Math.min(bounds.width() / 10f, bounds.height() / 2f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(bounds.left + bounds.width() * (i + 1) / 4f, bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the dots leave most of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
