/*
 * Lists SpeedLoanBean products as member cards from item_member_layout, keeping its own copy of
 * the list in data. setData replaces that copy and refreshes the whole list. onBindViewHolder
 * loads the logo, the formatted maximum quota, and a title that depends on whether
 * SaveMessage.getBean() reports a VIP user. Taps go to the listener given to
 * setOnItemClickListener, which must be set before any card is clicked.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnClickListener listener;
    /**
     * setData copies items into this list rather than keeping the caller's list, so later changes
     * to that list are not seen here.
     */
    private final List<SpeedLoanBean> data;


    public LoanMemberAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        data = new ArrayList<>();
    }

    public void setData(List<SpeedLoanBean> data) {
        // A null or empty list is ignored, and the adapter keeps showing its previous items. So
        // this method cannot clear the list.
        if (data == null || data.isEmpty()) return;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(mInflater.inflate(R.layout.item_member_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        SpeedLoanBean loanBean = data.get(position);
        GlideUtils.getInstance().loadRoundCircleImage(mContext,loanBean.getLogFile(),memberHolder.ivBg, DensityUtil.dp2px(
                mContext,5));
        // The empty-string prefix turns the formatted maximum quota into text for setText.
        memberHolder.tvQuota.setText("" + StringUtils.SimgleFormat(loanBean.getQuotaMax()));
        // Non-VIP users see the fixed text VIP借款 instead of the product name.
        memberHolder.tvContent.setText(SaveMessage.getBean().isVip()?loanBean.getProductName():"VIP借款");
        memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean from data at click time, using the position captured at bind.
                listener.onClick(data.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    class MemberHolder extends RecyclerView.ViewHolder {

        ImageView iv_tag, ivBg;
        TextView tvContent, tvQuota;

        public MemberHolder(View itemView) {
            super(itemView);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvQuota = itemView.findViewById(R.id.tv_quota);
        }
    }

    /**
     * The callback takes the bean first and then the position, the reverse of the order in
     * LoanAdapter's listener.
     */
    public interface OnClickListener {
        void onClick(SpeedLoanBean loanBean,int position);
    }
}
