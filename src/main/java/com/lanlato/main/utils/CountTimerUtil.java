/*
 * Runs a countdown that disables the given TextView and shows the remaining seconds on each tick,
 * then re-enables it with retry text when the countdown ends.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点击并显示剩余秒数，结束后恢复为"重新获取"
 */
public class CountTimerUtil extends CountDownTimer {

    private final TextView mTextView;

    /**
     * @param millisInFuture    倒计时总时长(毫秒)
     * @param countDownInterval 每次刷新的间隔(毫秒)
     */
    public CountTimerUtil(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时过程
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        // Rounds up so the label never shows 0s while time remains: 59001 ms gives 60, and 1 ms
        // gives 1.
        mTextView.setText(String.format("%1$s%2$s", (millisUntilFinished + 999) / 1000, "s后重新获取"));
    }

    @Override
    public void onFinish() {
        //计时完毕
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
        mTextView.setText("重新获取");
    }
}
