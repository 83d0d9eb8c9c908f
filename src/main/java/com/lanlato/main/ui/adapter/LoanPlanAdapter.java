/*
 * Binds SpeedLoanBean plans into loan_plan_item cards through BaseQuickAdapter. convert sets the
 * product title and the iv_vip badge from the bean's VIP flag and from the user's VIP state, read
 * through SaveMessage.getBean(). It then sets the average quota, a rounded logo, and backgrounds
 * for the description and withdrawal views.
 */
package com.lanlato.main.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.util.ArrayList;

public class LoanPlanAdapter extends BaseQuickAdapter<SpeedLoanBean, BaseViewHolder> {
    public LoanPlanAdapter(ArrayList<SpeedLoanBean> beanList) {
        super(R.layout.loan_plan_item, beanList);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpeedLoanBean item) {
        //判断是否是vip用户或vip产品
        if (SaveMessage.getBean().isVip()){
            holder.setText(R.id.item_tv_name, item.getProductName());
            holder.setGone(R.id.iv_vip,false);
        }else {
            if (item.isIsVip()){
                holder.setText(R.id.item_tv_name, R.string.vip);
                holder.setGone(R.id.iv_vip,false);
            }else {
                holder.setText(R.id.item_tv_name, item.getProductName());
                holder.setGone(R.id.iv_vip,true);
            }
        }
        //显示vip广告标志
        if (item.isIsVip()){
            holder.setGone(R.id.iv_vip,false);
            //显示vip广告立即标志
            if (SaveMessage.getBean().isVip()){
                holder.setText(R.id.item_tv_name, item.getProductName());
            }else {
                holder.setText(R.id.item_tv_name, R.string.vip);
            }
        }else {
            holder.setText(R.id.item_tv_name, item.getProductName());
            holder.setGone(R.id.iv_vip,true);
        }

        //最近下款
        holder.setText(R.id.item_tv_quota, ""+item.averageQuota);
        GlideUtils.getInstance()
                .loadRoundCircleImage(getContext(), item.getLogFile(), (ImageView) holder.getView(R.id.item_iv_icon), DensityUtil.dp2px(
                        getContext(),5));
        // The last argument is converted from dp with DensityUtil.dp2px: 3 for desc_tv and 16 for
        // tv_go_withdrawal.
        BackgroundHelperUtils.getInstance().setLeftRight(holder.getView(R.id.desc_tv),"#f8fbff","#f8fbff",DensityUtil.dp2px(
                getContext(),3));
        //提现
        BackgroundHelperUtils.getInstance().setLeftRight(holder.getView(R.id.tv_go_withdrawal),"#3591FF","#0074FE",DensityUtil.dp2px(
                getContext(),16));
    }
}
