/*
 * Draws a horizontal bar, filled from the left in proportion to progress out of 100, and hides it
 * 300 ms after progress reaches 100.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：按进度画出横条，加载到 100 后稍作停留自动隐藏
 */
public class WebProgress extends View {

    private static final int MAX = 100;
    private static final int HIDE_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    /**
     * A single instance, so removeCallbacks can cancel exactly the runnable that was posted.
     */
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1781FE"));
    }

    /**
     * 显示进度条
     */
    public void show() {
        // Cancels a pending hide, so a bar that has just reached 100 stays visible for a new load
        // started within the delay.
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
    }

    /**
     * 进度条颜色，如 "#1781FE"
     */
    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * 设置进度 0-100，到 100 后隐藏
     */
    public void setWebProgress(int newProgress) {
        progress = Math.max(0, Math.min(newProgress, MAX));
        invalidate();
        // Any earlier scheduled hide is dropped first, so only the latest arrival at 100 hides the
        // bar; values below 100 keep it shown.
        removeCallbacks(hideRunnable);
        if (progress >= MAX) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 60 on a 500px wide view fills 300px.
        canvas.drawRect(0, 0, getWidth() * progress / (float) MAX, getHeight(), paint);
    }
}
