/*
 * Lists PaymentHistoryBean records in layout_payment_history rows. The amount and date fields are
 * filled from the bean, and the principal, interest and service-fee labels get a constant amount.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.PaymentHistoryBean;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends BaseQuickAdapter<PaymentHistoryBean, BaseViewHolder> {
    public PaymentHistoryAdapter(ArrayList<PaymentHistoryBean> list) {
        super(R.layout.layout_payment_history, list);
        // Registers re_right for child clicks, which BaseQuickAdapter reports through its child
        // click listener and not through the item click.
        addChildClickViewIds(R.id.re_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentHistoryBean item) {
        // The calls are chained because each setText returns the same holder.
        helper.setText(R.id.tv_pay_money, item.jine)
                .setText(R.id.tv_pay_time, item.data)
                .setText(R.id.tv_pay_type, item.data)
                .setText(R.id.tv_pricipal, "本金:" + "000")
                .setText(R.id.tv_interest, "利息:" + "000")
                .setText(R.id.tv_service_charge, "服务费:" + "000");
    }
}
