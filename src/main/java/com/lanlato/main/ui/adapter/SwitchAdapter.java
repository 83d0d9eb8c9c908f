package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.SwitchBean;

import java.util.List;

/**
 * Shows a list of SwitchBean names in layout_item_switch, writing each item's getName() into
 * R.id.item_switch_name through BaseQuickAdapter's convert callback.
 */
public class SwitchAdapter extends BaseQuickAdapter<SwitchBean,BaseViewHolder> {
    public SwitchAdapter(List<SwitchBean> data) {
        super(R.layout.layout_item_switch,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwitchBean item) {
        helper.setText(R.id.item_switch_name,item.getName());
    }
}
