/*
 * Shows LargeLoanTopBean tags in large_top_lable_item cells through BaseQuickAdapter, with convert
 * choosing the text and icon for each item.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LargeLoanTopBean;

import java.util.List;

public class LargeLoanTopAdapter extends BaseQuickAdapter<LargeLoanTopBean, BaseViewHolder> {
    public LargeLoanTopAdapter(List<LargeLoanTopBean> data) {
        super(R.layout.large_top_lable_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeLoanTopBean item) {
        // Age items show the age followed by "岁" and pick the icon by sex. getSex() must not be
        // null, and any value other than "男" gets ic_nv. All other items show their name with
        // ic_xuanzhong_4.
        if (item.isAge()) {
            helper.setText(R.id.name_tv, item.getAgeStr() + "岁");
            if (item.getSex().equals("男")){
                helper.setBackgroundResource(R.id.label_iv, R.mipmap.ic_nan);
            }else {
                helper.setBackgroundResource(R.id.label_iv, R.mipmap.ic_nv);
            }
        } else {
            helper.setText(R.id.name_tv, item.getName());
            helper.setBackgroundResource(R.id.label_iv, R.mipmap.ic_xuanzhong_4);
        }

    }
}
