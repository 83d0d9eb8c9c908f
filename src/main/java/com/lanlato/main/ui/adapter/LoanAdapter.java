/*
 * Binds SpeedLoanBean loan products into cards inflated from item_loan_layout, using the list and
 * inflater kept by BaseAdapter. onBindViewHolder casts each holder and hands it to setData.
 * setData wires the row click to the registered OnClickListener, then decides the VIP badges, the
 * product title and the online or offline state before it fills the fixed text fields. What a row
 * shows depends on the bean flags isIsOnlineOffline and isIsVip and on whether
 * SaveMessage.getBean() reports a VIP user. setOnClickListener must be called before a row is
 * tapped, since the click handler calls the listener directly.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.views.AmountView;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.ButtonBgUtil;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

public class LoanAdapter extends BaseAdapter<SpeedLoanBean> {

    /**
     * Receives row taps; it is set through setOnClickListener.
     */
    private OnClickListener listener;

    public LoanAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoanHolder(mInflater.inflate(R.layout.item_loan_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LoanHolder instances.
        setData((LoanHolder) holder, mList.get(position), position);
    }

    private void setData(LoanHolder holder, SpeedLoanBean speedLoanBean, int position) {
        // The position and bean captured at this bind are handed back to the listener unchanged.
        holder.itemView.setOnClickListener(view -> {
            listener.onClick(position, speedLoanBean);
        });
        ButtonBgUtil.setButtonBg(mContext,holder.tv_apply,speedLoanBean);
        //显示vip广告标志
        if (speedLoanBean.isIsOnlineOffline()) {
            // Both badges show only for a bean that is online and VIP. Every other combination
            // sets them INVISIBLE, which keeps their space in the layout.
            if (speedLoanBean.isIsVip()) {
                holder.iv_vip.setVisibility(View.VISIBLE);
                holder.iv_vip_right.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.INVISIBLE);
                holder.iv_vip_right.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_vip.setVisibility(View.INVISIBLE);
            holder.iv_vip_right.setVisibility(View.INVISIBLE);
        }
        //显示vip广告立即标志
        if (speedLoanBean.isIsVip()) {
            // A VIP product shows its real name only to a VIP user; other users see the
            // R.string.vip text instead.
            if (SaveMessage.getBean()
                    .isVip()) {
                holder.tv_name.setText(speedLoanBean.getProductName());
            } else {
                holder.tv_name.setText(R.string.vip);
            }
        } else {
            holder.tv_name.setText(speedLoanBean.getProductName());
        }

        //判断显示上下线
        if (speedLoanBean.isIsOnlineOffline()) {
            // Online rows hide the schedule and finish views and show the label only when it is
            // non-empty. Offline rows hide the label and show tv_finish.
            holder.tv_online.setVisibility(View.GONE);
            holder.label.setVisibility(speedLoanBean.getLabel().isEmpty()?View.GONE:View.VISIBLE);
            holder.tv_finish.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.GONE);
            // tv_online appears only when an online time is set; its text is filled below.
            holder.tv_online.setVisibility(speedLoanBean.getOnlineTime() == null || speedLoanBean.getOnlineTime().isEmpty()?View.GONE:View.VISIBLE);
            int[] dates = DateUtils.getDate();
            holder.tv_finish.setVisibility(View.VISIBLE);
            // The schedule text is written only when DateUtils.getDate() returns six values;
            // otherwise the text of tv_online is left untouched.
            if (dates.length == 6) {
                if (speedLoanBean.getOnlineTime() != null && !speedLoanBean.getOnlineTime().isEmpty()) {
                    // The online time is parsed as an integer, and a non-numeric value throws
                    // NumberFormatException. It is compared with dates[3]: with dates[3] = 14,
                    // "10" gives 明日10点上线 and "18" gives 今日18点上线. An equal value counts as today.
                    if (Integer.parseInt(speedLoanBean.getOnlineTime()) < dates[3]) {
                        holder.tv_online.setText(String.format("%1$s%2$s%3$s", "明日", speedLoanBean.getOnlineTime(), "点上线"));
                    } else {
                        holder.tv_online.setText(String.format("%1$s%2$s%3$s", "今日", speedLoanBean.getOnlineTime(), "点上线"));
                    }
                }
            }
        }

        //显示内容 图片 按照设计赋值
        GlideUtils.getInstance()
                .loadRoundCircleImage(mContext, speedLoanBean.getLogFile(), holder.iv_icon, DensityUtil.dp2px(mContext, 5));
        // The label text is set for every row, even when the label view was hidden above.
        holder.label.setText(speedLoanBean.getLabel());
        holder.amount_view.setAmountDate(speedLoanBean.getQuotaMin(), speedLoanBean.getQuotaMax());
        // The daily rate is multiplied by 36500, which is 365 days times 100, to give a yearly
        // percentage. For example, 0.0005 becomes 18.2500, which is passed through
        // StringUtils.FormatZeros before "%" is appended.
        holder.tv_rate.setText(String.format("%1$s%2$s", StringUtils.FormatZeros(speedLoanBean.getDailyInterestRate()
                .multiply(new BigDecimal("36500"))), "%"));
        holder.tv_probability.setText(String.format("%1$s%2$s", speedLoanBean.getPaymentRate(), "%下款率"));
        // The term range reads like "3-12月" for a deadlineMin of 3 and a deadlineMax of 12.
        holder.tv_time.setText(String.format("%1$s%2$s%3$s%4$s", speedLoanBean.getDeadlineMin(), "-", speedLoanBean.getDeadlineMax(), "月"));
        holder.tv_loan_desc.setText(speedLoanBean.getProductDescription());
        holder.tv_play_time.setText(String.format("%1$s%2$s", "最后一笔下款时间：", speedLoanBean.getFinalPaymentTime()));
    }



    /**
     * Caches the row's views once for each inflated item, so binding does not repeat findViewById.
     */
    class LoanHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_number, tv_apply, tv_vip_tag, tv_rate, tv_loan_desc, tv_play_time, label, tv_time, tv_probability, tv_online, tv_finish;
        ImageView iv_icon, iv_vip, iv_vip_right;
        AmountView amount_view;

        public LoanHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_apply = itemView.findViewById(R.id.tv_apply);
            tv_vip_tag = itemView.findViewById(R.id.tv_vip_tag);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_loan_desc = itemView.findViewById(R.id.tv_loan_desc);
            tv_play_time = itemView.findViewById(R.id.tv_play_time);
            label = itemView.findViewById(R.id.label);
            amount_view = itemView.findViewById(R.id.amount_view);
            iv_vip_right = itemView.findViewById(R.id.iv_vip_right);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_probability = itemView.findViewById(R.id.tv_probability);
            tv_online = itemView.findViewById(R.id.tv_online);
            tv_finish = itemView.findViewById(R.id.tv_finish);

            // These backgrounds are applied once, when the holder is created, since they do not
            // vary with the bound item.
            BackgroundHelperUtils.getInstance().setLeftRight(tv_time,"#D3E7FF","#D3E7FF",8);
            BackgroundHelperUtils.getInstance().setLeftRight(tv_probability,"#FFEDEC","#FFEDEC",8);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row taps, given the adapter position and the bound bean.
     */
    public interface OnClickListener {
        void onClick(int pos, SpeedLoanBean speedLoanBean);
    }
}
