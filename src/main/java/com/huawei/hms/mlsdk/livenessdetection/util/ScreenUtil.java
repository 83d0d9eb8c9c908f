package com.huawei.hms.mlsdk.livenessdetection.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;

/**
 * Screen size and orientation of an activity's display.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * The display size in pixels, as the activity sees it (x is the width).
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
