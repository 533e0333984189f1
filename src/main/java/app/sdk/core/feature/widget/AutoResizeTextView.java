/*
 * Shrinks a TextView's font at draw time so its text fits the width measured in onMeasure, less a
 * margin, and then clamps that size between a minimum and a maximum. Each constructor loads these
 * three bounds from density-scaled defaults, which XML attributes override when present. onMeasure
 * stores the width, and every onDraw measures the text with the current paint, picks a size and
 * sets it before the platform draws.
 */
package app.sdk.core.feature.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import app.sdk.core.internal.ui.DensityUtils;
import ad.manager.core.LogUtils;

@SuppressLint({"AppCompatCustomView"})
public class AutoResizeTextView extends TextView {
    // Pixel width left for the text, which is the measured width minus the margin. It stays zero
    // until the first onMeasure.
    private int availableWidth;
    private float margin;
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, (AttributeSet) null);
        initAttributes(context, (AttributeSet) null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.minTextSize = 4.0f;
        this.maxTextSize = 10.0f;
        this.margin = 6.0f;
        initAttributes(context, attrs);
    }

    // The defaults are 8dp, 14dp and 6dp converted by DensityUtils. TypedArray indices follow the
    // order of the requested attribute array, so index 2 is the minimum, 1 the maximum and 0 the
    // margin.
    private void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = DensityUtils.dp(context, 8.0f);
        this.maxTextSize = DensityUtils.dp(context, 14.0f);
        this.margin = DensityUtils.dp(context, 6.0f);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.iwz, R.attr.c9y, R.attr.c0u});
            this.minTextSize = array.getDimension(2, this.minTextSize);
            this.maxTextSize = array.getDimension(1, this.maxTextSize);
            this.margin = array.getDimension(0, this.margin);
            array.recycle();
        }
    }

    // Each glyph width is rounded up before summing, so the total is never below the exact width:
    // widths 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
    public int measureTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int count = text.length();
        float[] widths = new float[count];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int i = 0; i < count; i++) {
            textWidth += (int) Math.ceil((double) widths[i]);
        }
        return textWidth;
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    public void onDraw(Canvas canvas) {
        // Scale the text down to the available width, kept within the min/max sizes
        float size = getTextSize();
        int textWidth = measureTextWidth(getPaint(), getText().toString());
        if (((float) textWidth) > ((float) this.availableWidth)) {
            // Scales the size by availableWidth / textWidth. Size 20 with text 200px wide in 100px
            // of space gives 100 / (200 / 20) = 10.
            size = ((float) this.availableWidth) / (((float) textWidth) / size);
        }
        // Clamping runs after scaling, so the minimum wins over fitting. Text narrower than the
        // space keeps its size unless that size is above the maximum.
        if (size < this.minTextSize) {
            size = this.minTextSize;
        }
        if (size > this.maxTextSize) {
            size = this.maxTextSize;
        }
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[0], 213), HexDecryptUtils.decrypt(new byte[0], 134) + size);
        LogUtils.debugPrint(HexDecryptUtils.decrypt(new byte[0], 167), HexDecryptUtils.decrypt(new byte[0], 85) + this.maxTextSize);
        // This must come before super.onDraw so the platform draws with the new size. The value is
        // in pixels, matching the bounds.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onDraw(canvas);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A margin of 18 on a 300px spec leaves 282px for the text.
        this.availableWidth = (int) (((float) View.MeasureSpec.getSize(widthMeasureSpec)) - this.margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
}
