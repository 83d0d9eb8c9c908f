/*
 * Binds SpeedLoanBean items into home list cards inflated from item_home_layout, and each
 * SpeckHolder looks up its views once. onBindViewHolder uses each item's online flag and VIP flag
 * to decide which badges, name text, finished marker, label and scheduled-time text are shown. It
 * then loads the logo, rate, amount range and button style. A VIP item's product name also depends
 * on shared state read from SaveMessage.getBean(). Clicks go to mOnItemClickListener from the base
 * adapter, with the bean and its bound position.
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

public class HomeSpeckAdapter extends BaseAdapter<SpeedLoanBean> {

    public HomeSpeckAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeckHolder(mInflater.inflate(R.layout.item_home_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SpeckHolder holder = (SpeckHolder) viewHolder;
        SpeedLoanBean bean = mList.get(position);
        // Both VIP badges are visible only when the item is online and VIP. Every other case hides
        // them with INVISIBLE, which keeps their layout space.
        if (bean.isIsOnlineOffline()) {
//线上
            if (bean.isIsVip()) {
//是会员
                holder.iv_vip.setVisibility(View.VISIBLE);
                holder.iv_vip_right.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.INVISIBLE);
                holder.iv_vip_right.setVisibility(View.INVISIBLE);
            }
        } else {
//线下
            holder.iv_vip.setVisibility(View.INVISIBLE);
            holder.iv_vip_right.setVisibility(View.INVISIBLE);
        }
        // A VIP item shows its real name only when the current SaveMessage bean reports VIP;
        // otherwise tv_name shows the R.string.vip text.
        if (bean.isIsVip()) {
//是会员
            if (SaveMessage.getBean().isVip()) {
                holder.tv_name.setText(bean.getProductName());
            } else {
                holder.tv_name.setText(R.string.vip);
            }
        } else {
            holder.tv_name.setText(bean.getProductName());
        }
        // tv_finished is the inverse of the online flag: GONE for online items and VISIBLE for
        // offline ones.
        holder.tv_finished.setVisibility(bean.isIsOnlineOffline() ? View.GONE : View.VISIBLE);
        if (bean.isIsOnlineOffline()) {
//线上
            holder.tv_online.setVisibility(View.GONE);
            holder.paragraph.setVisibility(View.VISIBLE);
            holder.paragraph.setText(bean.getLabel());
        } else {
//线下
            holder.itemView.setBackgroundResource(R.drawable.bg_8_ffffff);
            holder.paragraph.setVisibility(View.GONE);
            // tv_online is hidden when getOnlineTime() is null or empty, so the time text below is
            // only built when it will be shown.
            holder.tv_online.setVisibility(bean.getOnlineTime() == null || bean.getOnlineTime().isEmpty() ? View.GONE : View.VISIBLE);
            int[] times = DateUtils.getDate();
            // The time text is set only when DateUtils.getDate() returns exactly six values,
            // because element 3 is read for the comparison.
            if (times.length == 6) {
                if (bean.getOnlineTime() != null && !bean.getOnlineTime().isEmpty()) {
                    // getOnlineTime() must hold a plain integer string here, or parseInt throws
                    // NumberFormatException. Example: "9" against a times[3] of 14 gives 9 < 14
                    // and the text "明日9点上线"; "20" against 14 takes the 今日 branch instead.
                    int hour = Integer.parseInt(bean.getOnlineTime());
                    if (hour < times[3]) {
//明天
                        holder.tv_online.setText(String.format("%1$s%2$s%3$s", "明日", bean.getOnlineTime(), "点上线"));
                    } else {
//今天
                        holder.tv_online.setText(String.format("%1$s%2$s%3$s", "今日", bean.getOnlineTime(), "点上线"));
                    }
                }
            }
        }
        GlideUtils.getInstance().loadRoundCircleImage(mContext, bean.getLogFile(), holder.iv_icon, DensityUtil.dp2px(mContext, 5));
        // The daily rate is multiplied by 36500 before zeros are trimmed. Example: 0.0005 × 36500
        // = 18.2500, which FormatZeros then formats.
        holder.tv_interest.setText(String.format("%1$s", StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500")))));
        holder.amount_view.setAmountDate(bean.getQuotaMin(), bean.getQuotaMax());
        ButtonBgUtil.setButtonBg(mContext, holder.tv_commit, bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * A non-static inner class, so its constructor can use the adapter's mContext for the dp
     * conversion.
     */
    class SpeckHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_vip_right, iv_vip;
        TextView tv_name, tv_amount_desc, paragraph, tv_interest, tv_symbol, tv_amount;
        TextView tv_online, tv_finished, tv_commit;
        AmountView amount_view;

        public SpeckHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_vip_right = itemView.findViewById(R.id.iv_vip_right);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount_desc = itemView.findViewById(R.id.tv_amount_desc);
            amount_view = itemView.findViewById(R.id.amount_view);
            paragraph = itemView.findViewById(R.id.paragraph);
            tv_interest = itemView.findViewById(R.id.tv_interest);
            tv_symbol = itemView.findViewById(R.id.tv_symbol);
            tv_online = itemView.findViewById(R.id.tv_online);
            tv_finished = itemView.findViewById(R.id.tv_finished);
            tv_commit = itemView.findViewById(R.id.tv_commit);
            // The button gradient and 16dp corner radius are applied once when the holder is
            // created, not on each bind.
            BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE", DensityUtil.dp2px(mContext, 16));
        }
    }
}
