/*
 * Binds LargeLoanBean items into item_large_loan_layout2 cards, and can highlight one item chosen
 * by id. A caller sets that id with setSelectLargeId. The next bind of the item with that id posts
 * an EventBus message, flashes the card's content for three seconds and resets the id, so the
 * highlight fires once. Each bind fills the label, institution name, amount range, rate and logo,
 * and styles the apply button from the item's status. Clicks go to mOnItemClickListener with the
 * bean and position.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.views.AmountView;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

public class LargeLoanAdapter extends BaseAdapter<LargeLoanBean> {
    /**
     * Id of the item to flash on its next bind. setSelectLargeId sets it, and it goes back to 0
     * after the flash starts.
     */
    private int largeId = 0;
    private String min = "";
    private String max = "";

    public void setSelectLargeId(int largeId) {
        this.largeId = largeId;
    }

    public LargeLoanAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoanHolder(mInflater.inflate(R.layout.item_large_loan_layout2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LargeLoanBean loanBean = mList.get(position);
        LoanHolder holder = (LoanHolder) viewHolder;
        // The check runs during binding, so the flash starts only when the chosen item's row is
        // actually bound.
        if (largeId == loanBean.getId()) {
            EventBusUtils.post(EventBusMessage.getInstance("", 4104));
            setFlashing(holder);
            largeId = 0;
        }
        holder.iv_vip.setVisibility(View.GONE);
        // getLabel() must not be null, because isEmpty is called on it; an empty label hides the
        // view.
        holder.label.setVisibility(loanBean.getLabel().isEmpty() ? View.GONE : View.VISIBLE);
        BackgroundHelperUtils.getInstance().setLeftRight(holder.tv_probability, "#FFEDEC", "#FFEDEC", 10);
        setText(holder.label, loanBean.getLabel());
        setText(holder.tv_name, loanBean.getInstitutionName());
        holder.tv_amount_view.setAmountDate(loanBean.getMinQuota(), loanBean.getMaxQuota());
        // Example: a daily rate of 0.001 gives 0.001 × 36500 = 36.5000, which FormatZeros formats
        // before "%" is appended.
        setText(holder.tv_rate, String.format("%1$s", StringUtils.FormatZeros(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500"))) + "%"));
        setText(holder.tv_play_time, "");
        GlideUtils.getInstance().loadRoundCircleImage(mContext, loanBean.getLog(), holder.iv_icon, DensityUtil.dp2px(mContext, 4));
        // Statuses 1, 2 and 3 each set the background, text and colour of tv_apply. Any other
        // status leaves whatever a recycled holder showed before.
        switch (loanBean.getStatus()) {
            case 1:
                BackgroundHelperUtils.getInstance().setLeftRight(holder.tv_apply, "#4399FF", "#0074FE", 60);
                holder.tv_apply.setText("立即申请");
                holder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 2:
//已申请
                BackgroundHelperUtils.getInstance().setCircleBg(holder.tv_apply, "#D8D8D8", 60, 1);
                holder.tv_apply.setText("已申请");
                holder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.color_BABABA));
                break;
            case 3:
//资质不符
                BackgroundHelperUtils.getInstance().setLeftRight(holder.tv_apply, "#FF4233", "#F56054", 60);
                holder.tv_apply.setText("资质不符");
                holder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(loanBean, position);
            }
        });
    }

    /**
     * Skips views that findViewById did not find in the layout, so a missing view does not cause a
     * NullPointerException.
     */
    private void setText(TextView view, String content) {
        if (view == null) {
            return;
        }
        view.setText(content);
    }


    /**
     * 闪烁背景
     */
    public static void setFlashing(LoanHolder holder) {
        // Alpha runs from 0.1 to 1.0 over 500 ms and reverses without end, so one full fade out
        // and back in takes 1 s.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        holder.content.setAnimation(alphaAnimation);
        alphaAnimation.start();
        // Only onFinish matters here: after 3000 ms it clears the animation, which ends the
        // endless repeat. onTick does nothing.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                holder.content.clearAnimation();
            }
        }.start();
    }


    /**
     * A non-static inner class; setFlashing uses only its content view.
     */
    class LoanHolder extends RecyclerView.ViewHolder {
        TextView tv_probability, tv_rate, label, tv_apply, tv_name, tv_play_time;
        ImageView iv_vip, iv_icon;
        LinearLayout content;
        AmountView tv_amount_view;

        public LoanHolder(@NonNull View itemView) {
            super(itemView);
            tv_probability = itemView.findViewById(R.id.tv_probability);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_amount_view = itemView.findViewById(R.id.tv_amount_view);
            label = itemView.findViewById(R.id.label);
            tv_apply = itemView.findViewById(R.id.tv_apply);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_play_time = itemView.findViewById(R.id.tv_play_time);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            content = itemView.findViewById(R.id.content);
        }
    }
}
