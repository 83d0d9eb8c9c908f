/*
 * Draws repayment progress steps in item_repay_progress rows. Every row gets the same fixed step
 * label and timestamp, and the connecting line view is hidden only on the third row.
 */
package com.lanlato.main.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.PaymentHistoryBean;

import java.util.ArrayList;

public class RePayProgressAdapter extends BaseQuickAdapter<PaymentHistoryBean, BaseViewHolder> {
    public RePayProgressAdapter(ArrayList<PaymentHistoryBean> data) {
        super(R.layout.item_repay_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentHistoryBean item) {

        helper.setText(R.id.item_tv_type, "提交还款申请").setText(R.id.item_tv_time, "2022-04-22 09:22");

        // Layout position 2 ends up GONE because setGone(true) runs after setVisible; every other
        // position shows the line.
        if (helper.getLayoutPosition() == 2) {
            helper.setVisible(R.id.item_tv_line, true);
            helper.setGone(R.id.item_tv_line, true);
        } else {
            helper.setGone(R.id.item_tv_line, false);
        }
        // The grey colour is set on every row, whether its line is hidden or not.
        helper.setBackgroundColor(R.id.item_tv_line, Color.parseColor("#C1C1C1"));
    }
}
