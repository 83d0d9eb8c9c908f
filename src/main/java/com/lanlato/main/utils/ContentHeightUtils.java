/*
 * Computes the height left for content by subtracting the status bar height and the title view
 * height from the full display height.
 */
package com.lanlato.main.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * 页面内容区高度
 */
public class ContentHeightUtils {

    /**
     * 屏幕高度减去状态栏和标题栏后，留给列表内容的高度(px)。
     * 标题栏在 initView 时还没有布局，先按自身内容测量一次。
     */
    public static int getHeight(View titleView) {
        Resources resources = titleView.getResources();
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        int statusBarHeight = 0;
        // The status bar height comes from the system dimen resource; if that is missing, 0 is
        // subtracted.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        int titleHeight = titleView.getHeight();
        if (titleHeight == 0) {
            // UNSPECIFIED lets the view report its natural height before layout. Example: a 2000px
            // screen, a 60px status bar and a 120px title give 1820.
            titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            titleHeight = titleView.getMeasuredHeight();
        }
        return screenHeight - statusBarHeight - titleHeight;
    }
}
