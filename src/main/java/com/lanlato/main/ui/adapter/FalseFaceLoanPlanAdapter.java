/*
 * Binds SpeedLoanBean items into item_false_face rows through BaseQuickAdapter, showing the
 * average quota, the rounded logo, a VIP badge and a product name masked for non-VIP users. Loan
 * state and product form decide which action views appear.
 */
package com.lanlato.main.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.util.List;

public class FalseFaceLoanPlanAdapter extends BaseQuickAdapter<SpeedLoanBean, BaseViewHolder> {
    public FalseFaceLoanPlanAdapter(List<SpeedLoanBean> data) {
        super(R.layout.item_false_face, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, SpeedLoanBean item) {
        // Appending an empty string turns averageQuota into text whatever its type.
        holder.setText(R.id.item_quota, item.averageQuota + "");
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.getLogFile(), (ImageView) holder.getView(R.id.item_icon), DensityUtil.dp2px(getContext(), 5));
        BackgroundHelperUtils.getInstance().setLeftRight(holder.getView(R.id.desc_tv), "#f8fbff", "#f8fbff", DensityUtil.dp2px(getContext(), 3));
        // Rows already on loan hide item_tv and item_go_withdral; otherwise item_go_withdral shows
        // and item_tv appears only for product form 3.
        if (item.isLoan()) {
            holder.setVisible(R.id.item_tv, false)
                    .setVisible(R.id.item_go_withdral, false);
        } else {
            holder.setVisible(R.id.item_go_withdral, true);
            if (item.getProductForm() == 3) {
                holder.setVisible(R.id.item_tv, true);

            } else {
                holder.setVisible(R.id.item_tv, false);

            }
        }

        UserInfoBean bean = SaveMessage.getBean();
        // setGone(true) removes the badge from layout for products that are not VIP.
        if (item.isIsVip()) {
            holder.setGone(R.id.iv_vip, false);
        } else {
            holder.setGone(R.id.iv_vip, true);
        }

        if (item.isIsVip()) {
            // Reads the VIP flag of the saved user, so a non-VIP user sees R.string.vip instead of
            // the product name.
            if (bean.isIsVip()) {
                holder.setText(R.id.item_name, item.getProductName());
            } else {
                holder.setText(R.id.item_name, R.string.vip);
            }
        } else {
            holder.setText(R.id.item_name, item.getProductName());
        }

    }


}
