/*
 * Draws a looping, fading rectangle beneath a full-size TextView that is inset 6dp on each side,
 * so the effect shows in the band around the button. The animator exists only while the view is
 * attached: onAttachedToWindow builds and starts a new one, and onDetachedFromWindow cancels it.
 * Each animation update stores progress and redraws.
 */
package com.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 带外扩波纹的按钮：中间一个文字按钮，四周一圈渐隐的波纹
 */
public class RippleLoadingView extends FrameLayout {
    private final TextView buttonView;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the FrameLayout would skip onDraw and no ripple would appear.
        setWillNotDraw(false);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 6dp in pixels, truncated: density 3 gives 18 and density 1.5 gives 9.
        int inset = (int) (6 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(inset, inset, inset, inset);
        addView(buttonView, lp);
        ripplePaint.setColor(Color.WHITE);
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        // Only the color's RGB matters, because onDraw replaces the alpha on every frame.
        ripplePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200x100 view, progress 0 gives inset 12.5 and alpha 255, 0.5 gives 6.25 and 127,
        // and 1 gives 0 and 0. The rectangle therefore grows out to the edges while it fades.
        ripplePaint.setAlpha((int) (255 * (1 - progress)));
        float inset = (1 - progress) * Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, ripplePaint);
    }
}
