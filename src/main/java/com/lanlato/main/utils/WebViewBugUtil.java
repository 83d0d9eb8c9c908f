/*
 * Each call to assistActivity attaches a global-layout listener to the first child of
 * android.R.id.content, and that listener keeps the helper alive. When the visible height changes,
 * the listener sets that child's height to the visible area or back to the full root height.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面中 adjustResize 不生效，软键盘会挡住网页输入框。
 * 监听布局变化，按可见区域高度调整内容布局的高度。
 */
public class WebViewBugUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new WebViewBugUtil(activity);
    }

    /**
     * Requires the content frame to have a first child whose layout params are
     * FrameLayout.LayoutParams, or the cast fails.
     */
    private WebViewBugUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height counts as a keyboard. With a 2000 px
            // root and 1200 px visible, the gap of 800 exceeds 500 and the height becomes 1200. At
            // 1900 visible, the gap of 100 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
