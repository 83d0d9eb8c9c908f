package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;

/**
 * Shows each string in R.id.name of item_credit_layout and registers R.id.tv_type as a child click
 * target for BaseQuickAdapter's child-click listener.
 */
public class UserCreditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UserCreditAdapter() {
        super(R.layout.item_credit_layout);
        addChildClickViewIds(R.id.tv_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
