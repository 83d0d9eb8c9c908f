/*
 * Shows quota-evaluation tags in item_tab_layout rows, each with its tag name and image.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.QuotaTagBean;

import java.util.ArrayList;

/**
 * 额度评估标签
 */
public class QuotaEvaluationTagAdapter extends BaseQuickAdapter<QuotaTagBean, BaseViewHolder> {
    public QuotaEvaluationTagAdapter(ArrayList<QuotaTagBean> data) {
        super(R.layout.item_tab_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuotaTagBean item) {
        holder.setText(R.id.tv_title, item.tagName);
        // The tag image is applied as the background resource of iv_icon, not as its image source,
        // so item.image must be a drawable resource id.
        holder.setBackgroundResource(R.id.iv_icon, item.image);
    }
}
