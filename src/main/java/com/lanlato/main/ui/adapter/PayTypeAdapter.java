/*
 * Renders payment method choices from PayTypeBean: each row shows the method name, its icon
 * resource and a check mark chosen by checkType. The selection state lives in the beans, so
 * changing checkType and refreshing the adapter redraws the marks.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.PayTypeBean;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    public PayTypeAdapter(ArrayList<PayTypeBean> data) {
        super(R.layout.item_pay_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {

        helper.setText(R.id.item_type_name,item.payType);

        helper.setImageResource(R.id.item_ic,item.image);

        // Both branches set an image, so a recycled row never keeps the mark of the row it showed
        // before.
        if (item.checkType){

            helper.setImageResource(R.id.item_check,R.drawable.ic_duihao_xuanzhong);
        }else {

            helper.setImageResource(R.id.item_check,R.drawable.ic_weixuanzhong2);
        }

    }
}
