/*
 * Shows a bottom-sheet birthday picker with year, month and day wheels, each mirrored into a text
 * label. Labels and wheels start at 1991-11-11, and the year range runs from 1922 to the current
 * year given by DateUtils.getDate(). Changing the year or month re-bounds the day wheel and reads
 * its day back into the label. Submit joins the three labels with hyphens and passes the result to
 * BirthdayCallback.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.BirthdayCallback;

/**
 * 生日选择底部弹窗
 */
public class BirthdayDialog extends BaseDialog {

    private WheelYearPicker wp_year;
    private WheelMonthPicker wp_month;
    private WheelDayPicker wp_day;
    private TextView tvYear, tvMonth, tvDay, cancel, tv_submit;
    private final BirthdayCallback callback;

    public BirthdayDialog(Context context,BirthdayCallback callback) {
        super(context);
        this.callback = callback;
    }
    @Override
    protected void initAnim() {
        // Anchors the dialog to the bottom of the screen and applies dialogWindowAnim.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_birthday_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tvYear = contentView.findViewById(R.id.tv_year);
        tvMonth = contentView.findViewById(R.id.tv_month);
        tvDay = contentView.findViewById(R.id.tv_day);
        wp_year = contentView.findViewById(R.id.wp_year);
        wp_month = contentView.findViewById(R.id.wp_month);
        wp_day = contentView.findViewById(R.id.wp_day);
        cancel = contentView.findViewById(R.id.cancel);
        tv_submit = contentView.findViewById(R.id.tv_submit);

        // Only the year and month wheels are set to four visible items; the day wheel keeps its
        // own setting.
        wp_year.setVisibleItemCount(4);
        wp_month.setVisibleItemCount(4);

        int[] dateInt = DateUtils.getDate();
        // If DateUtils returns an empty array, neither labels nor wheels are initialised here.
        if (dateInt.length > 0) {
            tvYear.setText(String.valueOf(1991));
            tvMonth.setText(String.valueOf(11));
            tvDay.setText(String.valueOf(11));

            // dateInt[0] supplies the upper year bound.
            wp_year.setYearFrame(1922, dateInt[0]);//范围
            wp_year.setSelectedYear(1991);//初始化默认年份
            wp_month.setSelectedMonth(11);//初始化默认月份
            // The day wheel is given year and month first so day 11 is chosen within November
            // 1991.
            wp_day.setYearAndMonth(1991, 11);
            wp_day.setSelectedDay(11);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        wp_year.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                tvYear.setText(String.valueOf(data));
                wp_day.setYear(Integer.parseInt(String.valueOf(data)));
                // The day is read back from the wheel rather than kept, since the valid days
                // depend on year and month, e.g. February has a 29th only in leap years.
                tvDay.setText(String.valueOf(wp_day.getCurrentDay()));
            }
        });
        wp_month.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                tvMonth.setText(String.valueOf(data));
                wp_day.setMonth(Integer.parseInt(String.valueOf(data)));
                tvDay.setText(String.valueOf(wp_day.getCurrentDay()));
            }
        });
        wp_day.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                tvDay.setText(String.valueOf(data));
            }
        });

        cancel.setOnClickListener(view -> dismiss());

        tv_submit.setOnClickListener(view -> {
            // Joins the label texts with "-", e.g. the defaults give "1991-11-11"; a null callback
            // just closes the dialog.
            if(callback!=null)callback.userBirthDay(String.format("%1$s%2$s%3$s%4$s%5$s",tvYear.getText().toString(),"-",tvMonth.getText().toString(),"-",tvDay.getText().toString()));
            dismiss();
        });
    }

}
