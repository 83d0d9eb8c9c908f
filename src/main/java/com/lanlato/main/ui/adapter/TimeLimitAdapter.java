/*
 * Binds limited-time quick-loan products (SpeedLoanBean) from BaseAdapter's mList into rows. Each
 * row shows an optional label and a VIP badge, plus the logo and name, which VIP products reveal
 * only to users whose saved profile is VIP. It also shows the apply-button style, formatted term,
 * rate and quota texts, and a ring progress bar filled from the remaining amount. The holder hides
 * the term and rate views and gives them rounded backgrounds once at creation. Row clicks go
 * through BaseAdapter's canClick gate before reaching the item listener.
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
import com.lanlato.main.ui.views.RingProgressBar;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.ButtonBgUtil;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

/**
 * 类描述：限时速贷Adapter
 */
public class TimeLimitAdapter extends BaseAdapter<SpeedLoanBean> {
    public TimeLimitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeHolder(mInflater.inflate(R.layout.item_time_limit_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeedLoanBean bean = mList.get(position);
        TimeHolder holderItem = (TimeHolder) holder;
        /**标签*/
        holderItem.label.setVisibility(bean.getLabel().isEmpty() ? View.GONE : View.VISIBLE);
        holderItem.label.setText(bean.getLabel());

        holderItem.iv_vip.setVisibility(bean.isIsVip() ? View.VISIBLE : View.GONE);
        if (bean.isIsVip()) {//VIP
            // A VIP product's real logo and name are shown only when the current user's saved bean
            // is VIP. Otherwise a placeholder icon and the R.string.vip text are shown.
            if (SaveMessage.getBean().isVip()) { //vip
                GlideUtils.getInstance().loadCircleImage(mContext, bean.getLogFile(), holderItem.iv_icon);
                holderItem.tv_name.setText(bean.getProductName());
            } else { //未开通vip
                // Clearing the drawable removes any logo Glide placed in this recycled view, so
                // the placeholder background is visible.
                holderItem.iv_icon.setImageDrawable(null);
                holderItem.iv_icon.setBackgroundResource(R.drawable.ic_vip_def);
                holderItem.tv_name.setText(R.string.vip);
            }
        } else {
            GlideUtils.getInstance().loadCircleImage(mContext, bean.getLogFile(), holderItem.iv_icon);
            holderItem.tv_name.setText(bean.getProductName());
        }
        // The apply button's look is delegated to ButtonBgUtil, which receives the whole bean.
        ButtonBgUtil.setButtonBg(mContext, holderItem.tv_apply, bean);

        // Term minimum 3 and maximum 12 gives "3-12月". The text is set even though the holder
        // hides tv_time.
        holderItem.tv_time.setText(String.format("%1$s%2$s%3$s%4$s", bean.getDeadlineMin(), "-", bean.getDeadlineMax(), "月"));
        // A payment rate of 85 gives "85%下款率".
        holderItem.tv_probability.setText(String.format("%1$s%2$s", bean.getPaymentRate(), "%下款率"));
        holderItem.tv_amount.setText(StringUtils.SimgleFormat(bean.getQuotaMax()));
        holderItem.tv_loan_desc.setText(bean.getProductDescription());
        holderItem.tv_play_time.setText(String.format("%1$s%2$s", "最后一笔下款时间：", bean.getFinalPaymentTime()));

        // The bar and percentage show the remaining amount, and are cleared without one.
        if (bean.getRemainingAmount() != null && (!bean.getRemainingAmount().isEmpty())) { //设置进度
            // BigDecimal parses decimal text and intValue drops the fraction, so "67.8" sets the
            // bar to 67 and the text to "67%". Non-numeric text makes the BigDecimal constructor
            // throw NumberFormatException.
            int value = (new BigDecimal(bean.getRemainingAmount())).intValue();
            holderItem.bar.setProgress(value);
            holderItem.tv_margin.setText(String.format("%1$s%2$s", value, "%"));
        } else {
            // The reset is needed because holders are recycled and would otherwise keep the
            // previous row's progress.
            holderItem.bar.setProgress(0);
            holderItem.tv_margin.setText("");
        }

        /**点击事件*/
        holderItem.itemView.setOnClickListener(v -> {
            // The click is dropped whenever canClick() returns true; only a false result reaches
            // the listener.
            if (canClick()) {
                return;
            }
            mOnItemClickListener.onItemClick(bean, position);
        });
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        TextView tv_number; //序号
        RingProgressBar bar; //圆环
        TextView tv_margin; //剩余额度
        TextView tv_name; //名字
        TextView tv_apply; //申请
        TextView tv_vip_tag; //vip标签
        ImageView iv_icon; //图标
        ImageView iv_vip; //vip标签
        TextView tv_amount; //额度
        TextView tv_loan_desc; //贷款内容
        TextView tv_play_time; //最后放款时间
        TextView label; //标签
        TextView tv_time; //期限
        TextView tv_probability; //下款率

        public TimeHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            bar = itemView.findViewById(R.id.tv_rate);
            tv_margin = itemView.findViewById(R.id.tv_margin);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_apply = itemView.findViewById(R.id.tv_apply);
            tv_vip_tag = itemView.findViewById(R.id.tv_vip_tag);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_loan_desc = itemView.findViewById(R.id.tv_loan_desc);
            tv_play_time = itemView.findViewById(R.id.tv_play_time);
            label = itemView.findViewById(R.id.label);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_probability = itemView.findViewById(R.id.tv_probability);
            // Hidden once at creation; onBindViewHolder never changes their visibility.
            tv_time.setVisibility(View.GONE);
            tv_probability.setVisibility(View.GONE);

            // Both get solid rounded backgrounds with radius 10, since the start and end colours
            // are the same.
            BackgroundHelperUtils.getInstance().setLeftRight(tv_time, "#D3E7FF", "#D3E7FF", 10);
            BackgroundHelperUtils.getInstance().setLeftRight(tv_probability, "#FFEDEC", "#FFEDEC", 10);
        }
    }
}
