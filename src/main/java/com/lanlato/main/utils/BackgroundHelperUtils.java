/*
 * Sets gradient or outline backgrounds on views through SelectorFactory and dims an Activity's
 * window. Colors arrive as strings and are parsed with Color.parseColor, so a value that is not a
 * valid "#RRGGBB" or "#AARRGGBB" string throws IllegalArgumentException.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;

public class BackgroundHelperUtils {
    private static BackgroundHelperUtils sInstance;

    public static BackgroundHelperUtils getInstance() {
        if (sInstance == null) {
            synchronized (BackgroundHelperUtils.class) {
                // The second null check inside the lock stops a thread that was waiting on the
                // lock from building another instance.
                if (sInstance == null) {
                    sInstance = new BackgroundHelperUtils();
                }
            }
        }
        return sInstance;
    }
    //左右渐变色背景
    public void setLeftRight(View view, String orientationLeft, String orientationRight,int radius) {
        // Passing the same color twice, as ButtonBgUtil does for its grey state, gives a flat
        // rounded fill.
        view.setBackground(SelectorFactory.newShapeSelector()
                .setShape(0)
                .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setCornerRadius(radius)
                .setGradientColors(Color.parseColor(orientationLeft), Color.parseColor(orientationRight))
                .create());
    }

    //空心圆
    public void setCircleBg(View view, String color, int radius, int stroke) {
        // Only a stroke width and color are set here, with no gradient colors.
        view.setBackground(SelectorFactory.newShapeSelector()
                .setShape(0)
                .setCornerRadius(radius)
                .setStrokeWidth(stroke)
                .setDefaultStrokeColor(Color.parseColor(color))
                .create());
    }

    /**
     * The Context must be an Activity, otherwise the cast throws ClassCastException. Writing the
     * changed attributes back with setAttributes is what applies the new alpha to the window.
     */
    public static void setBackgroundAlpha(float bgAlpha,Context mContext) {
        Activity activity = (Activity)mContext;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

}
