/*
 * Soft keyboard helpers: one hides the keyboard for a view's window, the other decides whether a
 * touch should dismiss it.
 */
package com.lanlato.common.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardsUtils {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hintKeyBoards(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 焦点在输入框上、且点击落在输入框之外时需要收起键盘
     */
    public static boolean isShouldHideKeyBord(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            // The view's window position is compared with the event's x and y, so the event must
            // use the same window coordinates.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // Edges count as outside; an EditText at (100, 200) sized 300 by 80 keeps the keyboard
            // only for 100<x<400 and 200<y<280.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
