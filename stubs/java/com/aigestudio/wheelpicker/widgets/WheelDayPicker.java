// Replacement: WheelPicker (com.aigestudio.wheelpicker), own code on android.view.View.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期（日）滚轮，数据为 1..31，默认选中今天。
 */
public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            days.add(day);
        }
        setData(days);
        setSelectedDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param day 1..31
     */
    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }
}
