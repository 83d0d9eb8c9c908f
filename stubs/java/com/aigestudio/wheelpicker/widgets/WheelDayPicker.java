// Replacement: WheelPicker (com.aigestudio.wheelpicker), own code on android.view.View.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期（日）滚轮，数据为所设年月的 1..当月天数，默认为本月并选中今天。
 */
public class WheelDayPicker extends WheelPicker {

    private int year;
    private int month;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 日数随年月变为当月天数，选中的日超出时落到最后一天。
     *
     * @param month 1..12
     */
    public void setYearAndMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(day);
        }
        setData(days);
    }

    public void setYear(int year) {
        setYearAndMonth(year, month);
    }

    public void setMonth(int month) {
        setYearAndMonth(year, month);
    }

    public int getCurrentDay() {
        return getSelectedItemPosition() + 1;
    }

    /**
     * @param day 1..31
     */
    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }
}
