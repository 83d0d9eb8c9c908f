/*
 * Wraps a full-width, content-height, focusable PopupWindow that uses the app's pop-up animation
 * and a transparent background. It restores the host activity's window alpha to 1.0 whenever the
 * popup is dismissed.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlato.common.utils.SystemUtil;
import com.lanlato.main.R;

/**
 * 底部/下拉弹出框：包装 PopupWindow，关闭时恢复窗口的背景透明度
 */
public class PopUtils {

    private final PopupWindow popWindow;

    /**
     * @param contentView 弹出框内容
     * @param outsideTouchable 点击弹出框外部是否关闭
     */
    public PopUtils(View contentView, boolean outsideTouchable) {
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(outsideTouchable);
        popWindow.setAnimationStyle(R.style.popupAnimation);
        // Runs on every dismissal, whether through dismiss(), an outside touch or the back key, so
        // callers that dim the window need not undo it. Nothing happens if no Activity is found
        // for the content view's context.
        popWindow.setOnDismissListener(() -> {
            Activity activity = SystemUtil.scanForActivity(contentView.getContext());
            if (activity != null) {
                BackgroundHelperUtils.setBackgroundAlpha(1.0f, activity);
            }
        });
    }

    public PopupWindow getPopWindow() {
        return popWindow;
    }

    public void dismiss() {
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }
}
