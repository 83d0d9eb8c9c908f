/*
 * Reads the full physical screen height, using getRealMetrics so the system bars are included
 * rather than subtracted.
 */
package com.lanlato.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenDimenUtil {

    /**
     * 屏幕真实高度（px），包括状态栏和导航栏
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
