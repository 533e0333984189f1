/*
 * Draws an image view's content clipped to a rounded rectangle. onDraw turns the drawable into a
 * bitmap and wraps it in a clamped BitmapShader scaled to cover the view. It then paints a round
 * rect the size of the view, with corners set by radius. The radius is read from a styled
 * attribute at construction and can be changed with setRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.jh.yqmmj.mi.R;

/**
 * @description 自定义圆角图片
 */

public class RoundedImageView extends AppCompatImageView {

    /**
     * 圆角半径
     */
    private int radius = 10;
    /**
     * The shader is rebuilt on every onDraw, while the matrix and paint are reused between draws.
     */
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.nm9 /*radius*/});
        // Reads the attribute as a pixel offset and falls back to the field's initial 10 when the
        // attribute is absent.
        radius = a.getDimensionPixelOffset(0, radius);
        a.recycle();
    }


    /**
     * A BitmapDrawable returns its bitmap directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap, which takes the view's width or height for any dimension the drawable
     * reports as zero or negative; a ColorDrawable, for example, reports -1.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        //创建画布bitmap
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //在画布上，绘制图片
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        // A negative radius passed to setRadius is clamped to zero at draw time, and the clamp is
        // written back into the field.
        if (radius < 0) radius = 0;

        Bitmap b = toBitmap(drawable);
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //按均匀缩放的比例放大图片，避免拉伸
        float scale = 1.0f;
        // The larger ratio makes the bitmap cover the view. For a 100x50 bitmap in a 200x200 view
        // the ratios are 2 and 4, so scale is 4. The scaled 400x200 image is cut to 200x200 from
        // the top-left, because the matrix has no translation.
        if (b.getWidth() != getWidth() || b.getHeight() != getHeight()) {
            scale = Math.max(getWidth() * 1.0f / b.getWidth(), getHeight() * 1.0f / b.getHeight());
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        //画笔，绘制圆角矩形
        paint.setShader(shader);
        RectF mRectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, radius, radius, paint);
    }

    /**
     * 设置圆角半径
     *
     * @param radius
     */
    public void setRadius(int radius) {
        // Only stores the value; it is used on the next draw, since no invalidate is called here.
        this.radius = radius;
    }
}
