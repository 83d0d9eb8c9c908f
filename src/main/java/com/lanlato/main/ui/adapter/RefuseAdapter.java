/*
 * Lists RefuseBean products, each with a rounded icon loaded through GlideUtils and the product
 * name; the layout id comes from the caller.
 */
package com.lanlato.main.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.RefuseBean;
import com.lanlato.main.utils.GlideUtils;

public class RefuseAdapter extends BaseQuickAdapter<RefuseBean, BaseViewHolder> {

    public RefuseAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on item_layout are delivered as child clicks through BaseQuickAdapter's child click
        // listener.
        addChildClickViewIds(R.id.item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, RefuseBean refuseBean) {
        ImageView imageView = holder.findView(R.id.iv_img);
        // The corner radius is 5dp converted to pixels for the current screen density.
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), refuseBean.getIcon()
                , imageView, DensityUtil.dp2px(getContext(), 5));
        holder.setText(R.id.tv_name, refuseBean.getProductName());
    }
}
