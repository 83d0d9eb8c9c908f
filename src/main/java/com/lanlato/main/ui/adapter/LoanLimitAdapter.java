/*
 * Shows each LoanLimitBean period as a chip in item_cycle_layout through BaseQuickAdapter, which
 * calls convert for each bound item. The chip's look comes only from the item's isSelect flag, so
 * the owner changes the selection by updating the beans and then refreshing the adapter.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LoanLimitBean;

import java.util.List;

public class LoanLimitAdapter extends BaseQuickAdapter<LoanLimitBean, BaseViewHolder> {

    public LoanLimitAdapter(List<LoanLimitBean> data) {
        super(R.layout.item_cycle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanLimitBean item) {
        helper.setText(R.id.tv_cycle, item.getPeriods());
        // Selected chips get white text on bg_cycle_select, and the rest get color_999999 text on
        // bg_cycle. Both states are written on every bind, so recycled views never keep a stale
        // look.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_cycle, getContext().getResources().getColor(R.color.white))
                    .setBackgroundResource(R.id.tv_cycle, R.drawable.bg_cycle_select);
        } else {
            helper.setTextColor(R.id.tv_cycle, getContext().getResources().getColor(R.color.color_999999))
                    .setBackgroundResource(R.id.tv_cycle, R.drawable.bg_cycle);
        }
    }
}
