/*
 * Shows each apply condition's name next to an icon view whose background is chosen by the
 * condition's id.
 */
package com.lanlato.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.ApplyConditionBean;

public class ApplyConditionAdapter extends BaseQuickAdapter<ApplyConditionBean, BaseViewHolder> {
    public ApplyConditionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyConditionBean applyConditionBean) {
        ImageView tv_img = holder.findView(R.id.tv_img);
        // Hidden on every bind; the switch below still sets its background.
        tv_img.setVisibility(View.GONE);
        // Ids 0 to 4 each pick a drawable; any other id keeps whatever background the recycled
        // view already had.
        switch (applyConditionBean.getId()){
            case 0:
                tv_img.setBackgroundResource(R.drawable.ic_nianlian);
                break;
            case 1:
                tv_img.setBackgroundResource(R.drawable.ic_shenfenzheng6);
                break;
            case 2:
                tv_img.setBackgroundResource(R.drawable.ic_shouji3);
                break;
            case 3:
                tv_img.setBackgroundResource(R.drawable.ic_yinhangka4);
                break;
            case 4:
                tv_img.setBackgroundResource(R.drawable.ic_tongxunlu);
                break;
        }
        holder.setText(R.id.tv_name,applyConditionBean.getName());


    }
}
