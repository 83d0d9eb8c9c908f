/*
 * Loads a drawable sized to its intrinsic bounds for use with setCompoundDrawables, and sets the
 * TextView's drawable-to-text gap from a dp value.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 图片资源工具
 */
public class ImgResUtil {

    /**
     * 取出图片并按原始尺寸设置边界(setCompoundDrawables 需要边界才会绘制)，
     * 同时设置图片与文字的间距
     *
     * @param padding 图片与文字的间距，单位 dp
     */
    public static Drawable setDrawableBounds(Context context, TextView textView, int drawableId, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The dp value is converted to px and truncated: 5 dp at density 1.5 gives 7.5, set as 7.
        // The drawable is not attached here, so the caller does that and must handle a null
        // return.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
                context.getResources().getDisplayMetrics()));
        return drawable;
    }
}
