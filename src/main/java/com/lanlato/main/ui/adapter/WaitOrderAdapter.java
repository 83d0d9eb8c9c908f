/*
 * Lists loan products still awaiting application, bound from BaseAdapter's mList of SpeedLoanBean.
 * For each row it styles the commit button by whether the user has already applied. It shows the
 * product logo and name, or a VIP placeholder when a VIP product is viewed by a non-VIP user, and
 * the formatted maximum quota. Only the commit button forwards clicks to mOnItemClickListener.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

/**
 * 类描述：待申请Adapter
 */
public class WaitOrderAdapter extends BaseAdapter<SpeedLoanBean> {
    public WaitOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaitOrderHolder(mInflater.inflate(R.layout.item_wait_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeedLoanBean bean = mList.get(position);
        WaitOrderHolder holderItem = (WaitOrderHolder) holder;
        // Both branches set text, text colour and background, so a recycled button never mixes
        // states. Applied rows get a grey "已申请" with a circle background. Others get white "立即申请"
        // on a left-to-right gradient from #4399FF to #0074FE, radius 60.
        if (bean.isWhetherToApply()) {
            holderItem.commit.setText("已申请");
            holderItem.commit.setTextColor(mContext.getResources().getColor(R.color.color_BABABA));
            BackgroundHelperUtils.getInstance().setCircleBg(holderItem.commit, "#BABABA", 60, 1);
        } else {
            holderItem.commit.setText("立即申请");
            holderItem.commit.setTextColor(mContext.getResources().getColor(R.color.white));
            BackgroundHelperUtils.getInstance().setLeftRight(holderItem.commit, "#4399FF", "#0074FE", 60);
        }

        // This uses the same VIP gating as TimeLimitAdapter, but the placeholder name is the
        // literal "VIP借款" rather than a string resource.
        if (bean.isIsVip()) { //vip,根据是否vip展示口子
            holderItem.iv_vip.setVisibility(View.VISIBLE);
            if (SaveMessage.getBean().isVip()) { //vip
                GlideUtils.getInstance().loadCircleImage(mContext, bean.getLogFile(), holderItem.icon);
                holderItem.tv_name.setText(bean.getProductName());
            } else {
                // Clears any Glide-loaded logo left in the recycled view so the placeholder
                // background shows.
                holderItem.icon.setImageDrawable(null);
                holderItem.icon.setBackgroundResource(R.drawable.ic_vip_def);
                holderItem.tv_name.setText("VIP借款");
            }
        } else {
            holderItem.iv_vip.setVisibility(View.GONE);
            holderItem.tv_name.setText(bean.getProductName());
            GlideUtils.getInstance().loadCircleImage(mContext, bean.getLogFile(), holderItem.icon);
        }

        holderItem.tv_amount.setText(StringUtils.SimgleFormat(bean.getQuotaMax()));

        /**申请*/
        holderItem.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires even for already-applied rows; it receives the bean and
                // decides what to do. It is called without a null check.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * commit is bound to R.id.tv_commit and icon to R.id.iv_img; the field names differ from the
     * view ids.
     */
    class WaitOrderHolder extends RecyclerView.ViewHolder {
        TextView commit;
        ImageView icon;
        TextView tv_amount;
        ImageView iv_vip;
        TextView tv_name;

        public WaitOrderHolder(View itemView) {
            super(itemView);
            commit = itemView.findViewById(R.id.tv_commit);
            icon = itemView.findViewById(R.id.iv_img);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
