/*
 * Builds loan product cards from SpeedLoanBean items held in the base adapter's mList. Each bind
 * resets the shared min and max fields, derives the quota range text and item_tv_w visibility from
 * quotaMin and quotaMax, turns the daily rate into a yearly percentage, hides VIP product names
 * from users who are not VIP, and styles the apply button by whether the user has applied. Row
 * taps go to mOnItemClickListener with the bean and its bind position.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

public class ExclusiveAdapter extends BaseAdapter<SpeedLoanBean> {
    /**
     * Scratch values for the quota text of the row being bound; held on the adapter, so they mean
     * something only inside one onBindViewHolder call.
     */
    private String min = "", max = "";
    private boolean exclusive;

    public ExclusiveAdapter(Context context) {
        super(context);
    }

    public ExclusiveAdapter(Context context, boolean exclusive) {
        super(context);
        this.exclusive = exclusive;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExclusiveHolder(mInflater.inflate(R.layout.item_exclusive_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SpeedLoanBean bean = mList.get(position);
        // values from a previously bound row must not leak into this one
        min = "";
        max = "";

        ExclusiveHolder exclusiveHolder = (ExclusiveHolder) holder;
        exclusiveHolder.item_tv_w.setVisibility(View.GONE);
        // getLabel must not be null; an empty label hides the tag instead of showing a blank chip.
        exclusiveHolder.tv_label.setVisibility(bean.getLabel().isEmpty() ? View.GONE : View.VISIBLE);
        exclusiveHolder.tv_label.setText(bean.getLabel());
        // Joins the term bounds as min-max followed by 月, e.g. 3 and 12 give 3-12月.
        exclusiveHolder.tv_time.setText(String.format("%1$s%2$s%3$s%4$s", bean.getDeadlineMin(), "-", bean.getDeadlineMax(), "月"));
        exclusiveHolder.tv_probability.setText(String.format("%1$s%2$s", StringUtils.SimgleFormat(bean.getPaymentRate()), "%下款率"));
        if (bean.getQuotaMin() != null) {
            if (bean.getQuotaMax() != null) {
                exclusiveHolder.tv_amount.setText(StringUtils.FormatZeros(bean.getQuotaMin().divide(new BigDecimal("10000")))
                        + "-" + StringUtils.FormatZeros(bean.getQuotaMax().divide(new BigDecimal("10000"))));
            } else {
                exclusiveHolder.tv_amount.setText(StringUtils.FormatZeros(bean.getQuotaMin().divide(new BigDecimal("10000"))));
            }
        }
        // Amounts of 10000 or more are divided by 10000, which always gives a terminating decimal,
        // so divide without a MathContext cannot throw here. Example: quotaMin 20000 and quotaMax
        // 50000 give 2 and 5 with item_tv_w visible; 3000 and 8000 stay raw with item_tv_w gone.
        if (bean.getQuotaMin() != null) {
            if (bean.getQuotaMin().compareTo(new BigDecimal("10000")) < 0) {
                min = StringUtils.FormatZeros(bean.getQuotaMin());
            } else {
                // Visibility is set here and again in the quotaMax branch, so when quotaMax is
                // present the quotaMax branch decides. When both quotas are null, item_tv_w stays
                // hidden in this bind.
                if (bean.getQuotaMax() == null) {
                    exclusiveHolder.item_tv_w.setVisibility(View.VISIBLE);
                } else {
                    exclusiveHolder.item_tv_w.setVisibility(View.GONE);
                }
                min = StringUtils.FormatZeros(bean.getQuotaMin().divide(new BigDecimal("10000")));
            }
        }
        if (bean.getQuotaMax() != null) {
            if (bean.getQuotaMax().compareTo(new BigDecimal("10000")) < 0) {
                max = StringUtils.FormatZeros(bean.getQuotaMax());
                exclusiveHolder.item_tv_w.setVisibility(View.GONE);
            } else {
                max = StringUtils.FormatZeros(bean.getQuotaMax().divide(new BigDecimal("10000")));
                exclusiveHolder.item_tv_w.setVisibility(View.VISIBLE);
            }

        }
        // When quotaMin is null, min stays empty and tv_amount shows max alone.
        if (!TextUtils.isEmpty(min)) {
            exclusiveHolder.tv_amount.setText(min);
            // With both values present the text becomes min-max, e.g. 2-5 for quotas 20000 and
            // 50000.
            if (!TextUtils.isEmpty(max))
                exclusiveHolder.tv_amount.setText(min + "-" + max);
        } else {
            exclusiveHolder.tv_amount.setText(max);
        }

        // Daily rate times 365 days times 100 gives the yearly percentage, e.g. 0.0005 becomes
        // 18.25 before FormatZeros and the % sign; getDailyInterestRate must not be null.
        exclusiveHolder.tv_rate.setText(String.format("%1$s", StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%");

        // A VIP product shows its real name only when the saved user is VIP; other users see the
        // R.string.vip text.
        if (bean.isIsVip()) {
            if (SaveMessage.getBean().isVip()) {
                exclusiveHolder.tvName.setText(bean.getProductName());
            } else {
                exclusiveHolder.tvName.setText(R.string.vip);
            }
        } else {
            exclusiveHolder.tvName.setText(bean.getProductName());
        }

        GlideUtils.getInstance().loadRoundCircleImage(mContext, bean.getLogFile(), exclusiveHolder.ivIcon, DensityUtil.dp2px(mContext, 5));
        // Both branches set text, colour and background, so a recycled row never keeps the styling
        // of the other state.
        if (bean.isWhetherToApply()) {
            exclusiveHolder.tv_apply.setText("已申请");
            exclusiveHolder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.color_BABABA));
            BackgroundHelperUtils.getInstance().setCircleBg(exclusiveHolder.tv_apply, "#BABABA", 60, 1);
        } else {
            exclusiveHolder.tv_apply.setText("立即申请");
            exclusiveHolder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.white));
            BackgroundHelperUtils.getInstance().setLeftRight(exclusiveHolder.tv_apply, "#E6CB92", "#CB9348", 60);
        }
        exclusiveHolder.tv_final_time.setText(String.format("%1$s%2$s", "最后一笔下款时间：", bean.getFinalPaymentTime()));
        exclusiveHolder.tv_loan_desc.setText(bean.getProductDescription());
        // setOnClickListener replaces the previous listener, so bean and position are those of the
        // latest bind.
        exclusiveHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ExclusiveHolder extends RecyclerView.ViewHolder {

        TextView tv_apply, tv_time, tv_probability, tv_label, tv_loan_desc, tvName;
        ImageView ivIcon, ivVip;
        TextView tv_vip_tag, tv_amount, tv_rate, tv_final_time;
        TextView item_tv_w;

        public ExclusiveHolder(@NonNull View v) {
            super(v);
            tv_apply = v.findViewById(R.id.tv_apply);
            tv_time = v.findViewById(R.id.tv_time);
            tv_probability = v.findViewById(R.id.tv_probability);
            tv_label = v.findViewById(R.id.tv_label);
            ivIcon = v.findViewById(R.id.iv_icon);
            ivVip = v.findViewById(R.id.iv_vip);
            tvName = v.findViewById(R.id.tv_name);
            tv_vip_tag = v.findViewWithTag(R.id.tv_vip_tag);
            tv_amount = v.findViewById(R.id.tv_amount);
            tv_rate = v.findViewById(R.id.tv_rate);
            tv_final_time = v.findViewById(R.id.tv_final_time);
            tv_loan_desc = v.findViewById(R.id.tv_loan_desc);
            item_tv_w = v.findViewById(R.id.item_tv_w);

            // These two backgrounds do not depend on the row, so they are set once per holder
            // instead of on every bind.
            BackgroundHelperUtils.getInstance().setLeftRight(tv_time, "#FFF7E7", "#FFF7E7", 5);
            BackgroundHelperUtils.getInstance().setLeftRight(tv_probability, "#FFF7E7", "#FFF7E7", 5);
        }
    }
}
