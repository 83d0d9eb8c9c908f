// Replacement: Android-PickerView (com.bigkoo.pickerview), own code on android.app.DatePickerDialog.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确认后的回调。
 */
public interface OnTimeSelectListener {
    /**
     * @param date 选中的日期（当天 00:00）
     * @param v    选择器里的日期控件
     */
    void onTimeSelect(Date date, View v);
}
