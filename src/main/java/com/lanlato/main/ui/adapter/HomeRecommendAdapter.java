/*
 * Binds recommended products from an exposure list held by BaseAdapter to rows showing a logo,
 * name, credit amount and status texts. onBindViewHolder passes the bean to the holder's setDate.
 * setDate fills the views and installs the row click that sends the bean to the
 * OnItemClickListener. The gradient backgrounds of the withdraw and hint views do not depend on
 * data, so they are applied once when a holder is created.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.ExposureListBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

public class HomeRecommendAdapter extends BaseAdapter<ExposureListBean.ExposureListVoListBean> {

    private OnItemClickListener listener;

    public HomeRecommendAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendHolder(mInflater.inflate(R.layout.item_recommend_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendHolder recommendHolder = (RecommendHolder) holder;
        ExposureListBean.ExposureListVoListBean listVoListBean = mList.get(position);
        recommendHolder.setDate(listVoListBean);
    }

    public void setOnClickListener(OnItemClickListener _listener) {
        this.listener = _listener;
    }

    public interface OnItemClickListener {
        void onClick(ExposureListBean.ExposureListVoListBean exposureListVoListBean);
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_vip;
        TextView tv_name, tv_type, tv_amount, tv_withdraw, invalid_desc;


        public RecommendHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            iv_vip = v.findViewById(R.id.iv_vip);
            tv_name = v.findViewById(R.id.tv_name);
            tv_type = v.findViewById(R.id.tv_type);
            tv_amount = v.findViewById(R.id.tv_amount);
            tv_withdraw = v.findViewById(R.id.tv_withdraw);
            invalid_desc = v.findViewById(R.id.invalid_desc);

            // The last argument is a dp value converted to pixels: 16 dp for the withdraw button
            // and 3 dp for the hint below.
            BackgroundHelperUtils.getInstance().setLeftRight(tv_withdraw, "#3591FF", "#0074FE",
                    DensityUtil.dp2px(mContext, 16));

            BackgroundHelperUtils.getInstance().setLeftRight(invalid_desc, "#F8FBFF", "#F8FBFF",
                    DensityUtil.dp2px(mContext, 3));

        }

        void setDate(@NonNull ExposureListBean.ExposureListVoListBean bean) {
            // The 3 dp value is converted to pixels before it is passed for the rounded logo.
            GlideUtils.getInstance().loadRoundCircleImage(mContext, bean.getProductUrl(),
                    iv_icon, DensityUtil.dp2px(mContext, 3));

            tv_name.setText(bean.getProductName());
            // A non-empty credit amount must parse as a BigDecimal. An empty amount clears the
            // text.
            if (!bean.getCreditAmount().isEmpty()) {
                // For example, "5000.00" parses to 5000.00 before FormatZeros formats it;
                // getCreditAmount must not return null, since isEmpty is called on it.
                tv_amount.setText(StringUtils.FormatZeros(new BigDecimal(bean.getCreditAmount())));
            } else {
                tv_amount.setText("");
            }


            // Status 2 (approved) and 11 (bind card to activate) set the type and hint texts; others clear them.
            switch (bean.getOrderStatus()) {
                case 2:
                    invalid_desc.setText("可用额度即将失效，请尽快提现");
                    tv_type.setText("审核通过");
                    break;
                case 11:
                    tv_type.setText("绑卡后激活额度");
                    invalid_desc.setText("该产品今日放款率翻倍，赶紧申请吧");
                    break;
                default:
                    tv_type.setText("");
                    invalid_desc.setText("");
            }

            // A new listener is set on each bind so that it sends the current bean. listener must
            // be set through setOnClickListener before rows are tapped, since it is used without a
            // null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(bean);
                }
            });

        }
    }
}
