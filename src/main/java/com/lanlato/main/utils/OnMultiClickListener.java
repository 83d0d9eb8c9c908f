/*
 * Drops a click when less than 1000 ms have passed since the last accepted one. lastClickTime is
 * static, so one accepted click on any listener blocks every other listener for that second.
 */
package com.lanlato.main.utils;

import android.util.Log;
import android.view.View;

/**
 * 防重点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    /**
     * 两次点击的间隔
     */
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        if (time >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        } else {
            Log.e("重复点击", "防止重复点击");
        }
    }

    public abstract void onMultiClick(View v);
}
