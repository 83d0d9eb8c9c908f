/*
 * Shows loan products in a RecyclerView capped at two rows, using the list, inflater, context and
 * click listener inherited from BaseAdapter. Each bound row gets the product name, a circular
 * logo, the formatted maximum quota and an apply button. The button's text, color and background
 * depend on whether the product was already applied for. Tapping a row passes its bean and
 * position to the listener.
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
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

public class MemberVipAdapter extends BaseAdapter<SpeedLoanBean> {

    public MemberVipAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // holder looks up its four views once, here.
        return new MemberViewHolder(mInflater.inflate(R.layout.item_member_vip_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder viewHolder= (MemberViewHolder) holder;
        SpeedLoanBean bean=mList.get(position);
        viewHolder.tv_name.setText(bean.getProductName());
        GlideUtils.getInstance().loadCircleImage(mContext,bean.getLogFile(),viewHolder.iv_icon);
        viewHolder.tv_amount.setText(StringUtils.SimgleFormat(bean.getQuotaMax()));
        // Both branches set text, text color and background, so a recycled row never keeps the
        // other state's styling.
        if(bean.isWhetherToApply()){
            viewHolder.tv_apply.setText("已申请");
            viewHolder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.color_BABABA));
            BackgroundHelperUtils.getInstance().setCircleBg(viewHolder.tv_apply,"#BABABA",60,1);
        }else {
            viewHolder.tv_apply.setText("立即申请");
            viewHolder.tv_apply.setTextColor(mContext.getResources().getColor(R.color.white));
            BackgroundHelperUtils.getInstance().setLeftRight(viewHolder.tv_apply,"#E6CB92","#CB9348",60);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so one must be set before rows can be tapped;
                // position is the index captured when this row was bound.
                mOnItemClickListener.onItemClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mList!=null){
            // Caps the count at two: a list of five shows two rows, a list of one shows one, and a
            // null list shows none, so binding never reads past index 1.
            return mList.size()>2?2:mList.size();
        }
        return 0;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name,tv_apply, tv_amount;
        public MemberViewHolder(View itemView) {
            super(itemView);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_amount=itemView.findViewById(R.id.tv_amount);
            tv_apply=itemView.findViewById(R.id.tv_apply);
        }
    }
}
