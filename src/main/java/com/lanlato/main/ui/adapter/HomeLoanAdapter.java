/*
 * Shows up to three loan products on the home page, backed by a list that callers append to with
 * setData, replace with setRefresh or empty with setDelete. Each of these sends a full data-set
 * change. Each row shows the quota, the daily rate, an apply button styled by whether the user
 * already applied, and a VIP look when the product is VIP. The user's VIP status is read from
 * SaveMessage on every bind and tap. It decides whether a VIP product shows its real logo and
 * name, and whether a tap reaches the OnItemClickListener or opens RightsDetailActivity.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeLoanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<SpeedLoanBean> data;
    private OnItemClickListener listener;

    public HomeLoanAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    /**
     * 设置下一页数据
     */
    public void setData(List<SpeedLoanBean> list) {
        // An empty page is ignored. list must not be null, since isEmpty is called on it.
        if (data != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * 设置下刷新数据
     */
    public void setRefresh(List<SpeedLoanBean> list) {
        // An empty result leaves the old rows in place rather than clearing them; setDelete is the
        // way to empty the list.
        if (data != null && !list.isEmpty()) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * 清空数据
     */
    public void setDelete() {

        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoanHolder(inflater.inflate(R.layout.item_home_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoanHolder loanHolder = (LoanHolder) holder;
        SpeedLoanBean loanBean = data.get(position);
        loanHolder.tv_amount.setText(StringUtils.SimgleFormat(loanBean.getQuotaMax()));
        // The daily rate is shown as given, without the multiplication by 36500 that the other
        // loan adapters use for an annual rate.
        loanHolder.tv_interest.setText(String.format("%1$s", StringUtils.FormatZeros(loanBean.getDailyInterestRate())));
        if (loanBean.isWhetherToApply()) {
            loanHolder.tv_apply.setText("已申请");
            loanHolder.tv_apply.setTextColor(context.getResources().getColor(R.color.color_BABABA));
            BackgroundHelperUtils.getInstance().setCircleBg(loanHolder.tv_apply, "#BABABA", 60, 1);
        } else {
            loanHolder.tv_apply.setText("立即申请");
            loanHolder.tv_apply.setTextColor(context.getResources().getColor(R.color.white));
            BackgroundHelperUtils.getInstance().setLeftRight(loanHolder.tv_apply, "#3591FF", "#0074FE", 60);
        }

        if (loanBean.isIsVip()) {
            //vip
            loanHolder.itemView.setBackgroundResource(R.drawable.bg_huiyuan_item);
            loanHolder.ivVip.setVisibility(View.VISIBLE);
            if (SaveMessage.getBean().isVip()) {
                GlideUtils.getInstance().loadCircleImage(context, loanBean.getLogFile(), loanHolder.ivIcon);
                loanHolder.tvName.setText(loanBean.getProductName());
            } else {
                // The image is cleared before the placeholder background is set, so a recycled
                // holder does not keep the previous product's logo.
                loanHolder.ivIcon.setImageDrawable(null);
                loanHolder.ivIcon.setBackgroundResource(R.drawable.ic_vip_def);
                loanHolder.tvName.setText(R.string.vip);
            }
        } else {
            loanHolder.itemView.setBackgroundResource(R.drawable.bg_8_ffffff);
            loanHolder.ivVip.setVisibility(View.INVISIBLE);
            GlideUtils.getInstance().loadCircleImage(context, loanBean.getLogFile(), loanHolder.ivIcon);
            loanHolder.tvName.setText(loanBean.getProductName());
        }

        // The listener is called without a null check, so setOnClickListener must be called before
        // rows can be tapped. The VIP checks are repeated here so that the user's status is read
        // at tap time.
        loanHolder.itemView.setOnClickListener(view -> {
            if (loanBean.isIsVip()) {
                if (SaveMessage.getBean().isVip()) {
                    listener.onClick(loanBean, position);
                } else {
                    RightsDetailActivity.openActivity(context);
                }
            } else {
                listener.onClick(loanBean, position);
            }

        });
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // Appended pages grow the list, but the count is capped at three, so rows beyond the third
        // are never shown; five items give three rows.
        if (data.size() > 3) {
            return 3;
        } else {
            return data.size();
        }

    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for rows that may be opened: products that are not VIP, or VIP products when the
     * user is VIP.
     */
    public interface OnItemClickListener {
        void onClick(SpeedLoanBean rightsBean, int position);
    }

    class LoanHolder extends RecyclerView.ViewHolder {
        TextView tv_apply, tvName, tv_vip_tag, tv_amount, tv_interest;
        ImageView ivIcon,ivVip;


        public LoanHolder(View v) {
            super(v);
            tv_apply = v.findViewById(R.id.tv_apply);
            ivIcon = v.findViewById(R.id.iv_icon);
            ivVip =v.findViewById(R.id.iv_vip);
            tvName = v.findViewById(R.id.tv_name);
            tv_vip_tag = v.findViewWithTag(R.id.tv_vip_tag);
            tv_amount = v.findViewById(R.id.tv_amount);
            tv_interest = v.findViewById(R.id.tv_interest);
        }
    }

}
