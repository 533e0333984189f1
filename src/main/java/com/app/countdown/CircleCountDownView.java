/*
 * Custom view that draws a filled circle, a clockwise progress arc from twelve o'clock and a
 * centred text for a countdown. The constructor reads six styled attributes, and initPaints then
 * builds the paints and a StaticLayout from the starting text. startCountDown runs a
 * CountDownTimer that ticks every 50 ms. Each tick sets sweepAngle and the seconds text, and
 * onDraw renders from those fields. The registered listener hears onStart on every start and
 * onFinish once the full time has run.
 */
package com.app.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import ad.manager.core.LogUtils;

public class CircleCountDownView extends View {

    private static final String TAG = CircleCountDownView.class.getSimpleName();

    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;
    private static final int DEFAULT_FILL_COLOR = 0x50555555;

    private Paint circlePaint;
    private Paint arcPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;

    private int fillColor;
    private float strokeWidth;
    private int arcColor;
    private float textSize;
    private int textColor;

    private String text;
    /**
     * Used as the text when the text attribute is absent, so the view then starts with no label.
     */
    private String defaultEndText = "";
    private float sweepAngle = 0f;

    /**
     * Full countdown span in milliseconds: it is the denominator for the arc angle and the base
     * for the remaining-seconds text.
     */
    private long timeLength = 5000;

    /**
     * Replaced on every startCountDown, after the previous timer is cancelled, so only one timer
     * drives the view at a time.
     */
    public CountDownTimer timer = null;
    private OnCountDownListener listener;

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attribute order: fill color, arc color, stroke width, text, text color, text size
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.pw_, R.attr.p3w, R.attr.ikv, R.attr.bru, R.attr.tlw, R.attr.bjx});
        fillColor = typedArray.getColor(0,
                DEFAULT_FILL_COLOR);
        // The index passed to each getter is the attribute's position in the array above, not the
        // order of these calls: stroke width is index 2 and arc color index 1.
        strokeWidth = typedArray.getDimension(2,
                DEFAULT_STROKE_WIDTH);
        arcColor = typedArray.getColor(1,
                DEFAULT_ARC_COLOR);

        text = typedArray.getString(3);
        if (text == null) {
            text = defaultEndText;
        }
        textSize = typedArray.getDimension(5,
                DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4,
                DEFAULT_TEXT_COLOR);

        typedArray.recycle();

        // Must run after all attribute fields are set, because the paints copy those colors and
        // sizes when they are built.
        initPaints();
    }

    /***
     * 初始化画笔工具
     */
    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(fillColor);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The layout is only as wide as the starting text and is not rebuilt when text changes
        // later, so wrap-content sizing in onMeasure keeps the starting text's size.
        int textWidth = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f,
                0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The circle uses half the shorter side. For a 200x100 view this gives cx 100, cy 50 and
        // radius 50.
        int size = Math.min(width, height);
        int cx = width / 2;
        int cy = height / 2;
        int radius = size / 2;

        canvas.drawCircle(cx, cy, radius, circlePaint);

        // The arc bounds are inset by half the stroke width so the stroke stays inside the circle.
        // For 200x100 with stroke 5, the bounds are (52.5, 2.5, 147.5, 97.5). A start of -90
        // degrees is the top of the circle.
        if (width > height) {
            RectF rectF = new RectF(cx - radius + strokeWidth / 2, 0 + strokeWidth / 2,
                    cx + radius - strokeWidth / 2, height - strokeWidth / 2);
            canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);
        } else {
            RectF rectF = new RectF(0 + strokeWidth / 2, cy - radius + strokeWidth / 2,
                    width - strokeWidth / 2, cy + radius - strokeWidth / 2);
            canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);
        }

        // Moving the baseline down by half the text size, less the descent, places the glyphs
        // roughly at the vertical centre.
        canvas.drawText(text, cx, cy - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);

        // The translate comes after all other drawing, so it only shifts the layout text.
        canvas.translate(cx, cy - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = width;
        int heightSize = height;

        // In AT_MOST or UNSPECIFIED mode the size comes from the text layout, and the parent's
        // bound is not applied.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = textLayout.getWidth();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = textLayout.getHeight();
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 注册监听器
     */
    public void setCountDownTimerListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 倒计时结束后显示的文字
     */
    public void setEndText(String endText) {
        this.text = endText;
        // The text size changes only when the end text equals a decrypted constant, and the new
        // size stays for every later draw.
        if (textPaint != null && !TextUtils.isEmpty(endText)) {
        	if (endText.equals(Base64DecryptUtils.decrypt(new byte[] {  }, 245))) {
                textPaint.setTextSize(35);
            } 
        }
        invalidate();
    }

    /**
     * 设置倒计时的时间长短，单位毫秒
     */
    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;

        // Integer division truncates, so 5000 shows "5" and 4500 shows "4".
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    /**
     * 开始倒计时，可以多次重复调用
     *
     * @param currentPosition 从当前位置开始倒计时
     */
    public void startCountDown(long currentPosition) {
        // onStart fires on every call, including restarts, before any running timer is cancelled.
        if (listener != null) {
            listener.onStart();
        }
        if (timer != null) {
            timer.cancel();
        }

        if (currentPosition > 0) {
            // With timeLength 5000 and currentPosition 1250, sweepAngle is 90 degrees and the text
            // is "3" (3750 / 1000).
            sweepAngle = ((float) currentPosition) / timeLength * 360;
            text = String.valueOf((timeLength - currentPosition) / 1000);
            if (text.equals(Base64DecryptUtils.decrypt(new byte[] {  }, 220))) {
                // The swap happens only if at least 50 ms remain.
                if ((timeLength - currentPosition) / 50 > 0) {
        	        text = Base64DecryptUtils.decrypt(new byte[] {  }, 114);
                } 
            }
            invalidate();
        } else {
            sweepAngle = 0f;
            // Zero or negative positions are treated as zero, so the timer runs the whole length.
            // The redraw then waits for the first tick.
            currentPosition = 0;
        }
        LogUtils.debugPrint(TAG, HexDecryptUtils.decrypt(new byte[] {  }, 84) + timeLength 
                + Base64DecryptUtils.decrypt(new byte[] {  }, 32) + currentPosition);

        // CountDownTimer delivers onTick and onFinish through a Handler on the calling thread's
        // looper. Starting from the UI thread lets those callbacks invalidate the view directly.
        timer = new CountDownTimer(timeLength - currentPosition, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The arc grows with elapsed time. With 2000 of 5000 ms left, the sweep is 3000 /
                // 5000 * 360 = 216 degrees.
                sweepAngle = ((float) (timeLength - millisUntilFinished)) / timeLength * 360;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(HexDecryptUtils.decrypt(new byte[] {  }, 30))) {
                	if (millisUntilFinished / 50 > 0) {
                        text = Base64DecryptUtils.decrypt(new byte[] {  }, 180);
                	} 
                } 
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can come up to 50 ms early, so onFinish forces the full circle
                // before notifying the listener.
                sweepAngle = 360f;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * 停止倒计时
     */
    public void cancelCountDown() {
        if (timer != null) {
            // CountDownTimer.cancel does not call onFinish, so the listener is not told and the
            // arc stays where the last tick left it.
            timer.cancel();
        }
    }

    /**
     * 倒计时回调接口
     */
    public interface OnCountDownListener {

        /**
         * Called at the start of every startCountDown call.
         */
        void onStart();

        /**
         * Called only when a timer runs out, never after cancelCountDown.
         */
        void onFinish();
    }
}
