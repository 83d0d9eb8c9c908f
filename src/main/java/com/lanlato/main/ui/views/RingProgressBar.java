/*
 * Draws a circular progress ring: a full background circle, then an arc that starts at the top and
 * runs clockwise, with a sweep of progress out of 100. The setters change a paint's colour and
 * stroke width, or the clamped progress, and call invalidate. onDraw works out the square ring
 * bounds again from the current size and padding on every draw.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度条：底环加从 12 点方向顺时针画的进度环，进度 0-100
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Kept within 0..100 by setProgress; the default 0 draws only the background ring.
     */
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#F7F7F7"));
        bgPaint.setStrokeWidth(dp2px(5));
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps make the arc ends rounded, so they reach slightly past the exact sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFDB71"));
        progressPaint.setStrokeWidth(dp2px(5));
    }

    /**
     * 底环颜色和宽度(dp)
     */
    public void setBgRing(int color, int width) {
        bgPaint.setColor(color);
        bgPaint.setStrokeWidth(dp2px(width));
        invalidate();
    }

    /**
     * 进度环颜色和宽度(dp)
     */
    public void setProgressRing(int color, int width) {
        progressPaint.setColor(color);
        progressPaint.setStrokeWidth(dp2px(width));
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the wider stroke so neither ring is clipped at the view edge, even when
        // the two widths differ.
        float stroke = Math.max(bgPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        // Side of the largest square that fits inside the padding; the ring is centred along the
        // longer direction.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        // Example: a 100x100 view with no padding and a 5px stroke gives a rect from 2.5 to 97.5,
        // so the stroke is centred on that line.
        ringRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(ringRect, 0, 360, false, bgPaint);
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees clockwise to 3 o'clock.
        canvas.drawArc(ringRect, -90, 360f * progress / MAX, false, progressPaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
