// Replacement: WheelPicker (com.aigestudio.wheelpicker), own code on android.view.View.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年份滚轮，数据为 yearStart..yearEnd 的整数（默认 1900 到今年），默认选中今年。
 */
public class WheelYearPicker extends WheelPicker {

    /**
     * The default range here runs from 1900 to the current year. The library's default frame is
     * 1000 to 3000.
     */
    private int yearStart = 1900;
    private int yearEnd = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedYear = yearEnd;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateYears();
    }

    /**
     * 设置年份范围（含两端），已选年份超出范围时移到最近的一端。
     */
    public void setYearFrame(int start, int end) {
        yearStart = start;
        yearEnd = end;
        selectedYear = Math.max(start, Math.min(selectedYear, end));
        updateYears();
    }

    public void setSelectedYear(int year) {
        selectedYear = Math.max(yearStart, Math.min(year, yearEnd));
        setSelectedItemPosition(selectedYear - yearStart);
    }

    private void updateYears() {
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= yearEnd; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedItemPosition(selectedYear - yearStart);
    }
}
