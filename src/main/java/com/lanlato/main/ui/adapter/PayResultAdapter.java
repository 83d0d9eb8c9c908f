/*
 * Supplies item_pay_result rows for PaymentHistoryBean entries through BaseQuickAdapter, which
 * stores the given list and calls convert once for each bound row.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.PaymentHistoryBean;

import java.util.ArrayList;

public class PayResultAdapter extends BaseQuickAdapter<PaymentHistoryBean, BaseViewHolder> {
    public PayResultAdapter(ArrayList<PaymentHistoryBean> data) {
        super(R.layout.item_pay_result, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaymentHistoryBean paymentHistoryBean) {

    }
}
