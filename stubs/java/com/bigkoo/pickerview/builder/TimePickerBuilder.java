// Replacement: Android-PickerView (com.bigkoo.pickerview), own code on android.app.DatePickerDialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 日期选择器的构建器，build() 得到一个 TimePickerView。
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener listener;
    int cancelColor;
    boolean hasCancelColor;
    int bgColor;
    boolean hasBgColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 取消按钮的文字颜色 */
    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        hasCancelColor = true;
        return this;
    }

    /** 日期文字大小（sp），本实现使用系统日期控件，不改变它 */
    public TimePickerBuilder setContentTextSize(int size) {
        // Ignored, unlike the library, which sets its wheel text size with it; setTitleSize
        // likewise ignores what the library uses for the title.
        return this;
    }

    /** 标题文字大小（sp），本实现的对话框没有标题，不使用 */
    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    /** 选择器背景色 */
    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        hasBgColor = true;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, hasCancelColor, cancelColor, hasBgColor, bgColor);
    }
}
