/*
 * Binds each PaymentHistoryBean into an item_early_settement row through the BaseQuickAdapter
 * library, writing only its jine field into tv_item_data; the library handles view creation and
 * recycling.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.PaymentHistoryBean;

import java.util.ArrayList;

public class EarlySettementListAdapter extends BaseQuickAdapter<PaymentHistoryBean, BaseViewHolder> {

    public EarlySettementListAdapter(ArrayList<PaymentHistoryBean> data) {
        super(R.layout.item_early_settement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentHistoryBean item) {
        helper.setText(R.id.tv_item_data, item.jine);

    }

}
