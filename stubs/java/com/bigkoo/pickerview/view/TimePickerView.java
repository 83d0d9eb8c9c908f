// Replacement: Android-PickerView (com.bigkoo.pickerview), own code on android.app.DatePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 日期选择器，用系统的 DatePickerDialog 实现，初始为今天；
 * 点确定时把选中日期（当天 00:00）交给 OnTimeSelectListener，点取消不回调。
 */
public class TimePickerView {

    private final DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean hasCancelColor, int cancelColor,
                          boolean hasBgColor, int bgColor) {
        Calendar now = Calendar.getInstance();
        // Built on the system DatePickerDialog instead of the library's wheel view, so only a
        // year, month and day can be picked.
        dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setOnShowListener(d -> {
            if (hasCancelColor) {
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (cancel != null) {
                    cancel.setTextColor(cancelColor);
                }
            }
            if (hasBgColor && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
