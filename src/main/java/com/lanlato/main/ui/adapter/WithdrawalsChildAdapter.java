/*
 * Renders the entries of one withdrawal record group as rows of title, time and signed amount.
 * WithdrawalsAdapter feeds it through refreshData from BaseAdapter, and onBindViewHolder passes
 * each entry with its position to ChildHolder.setData. The holder reads mList and mContext from
 * the enclosing adapter, so its divider and colours depend on the list held at bind time.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.WithdrawalsRecordBean;
import com.lanlato.main.ui.views.NoPaddingTextView;

public class WithdrawalsChildAdapter extends BaseAdapter<WithdrawalsRecordBean.ContentBean> {

    public WithdrawalsChildAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(mInflater.inflate(R.layout.item_withdrawals_child_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder childHolder = (ChildHolder) holder;
        childHolder.setData(mList.get(position), position);
    }

    class ChildHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        NoPaddingTextView tv_title;
        NoPaddingTextView tv_time;
        TextView tv_number;
        View line;

        public ChildHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_number = itemView.findViewById(R.id.tv_number);
            line = itemView.findViewById(R.id.line);

        }

        void setData(WithdrawalsRecordBean.ContentBean bean, int position) {
            // Hides the divider under the last row: with three entries, position 2 gives 2 + 1 ==
            // 3 and the line becomes INVISIBLE, keeping its space, while positions 0 and 1 show
            // it.
            boolean visibility = position + 1 == mList.size();
            line.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
            tv_title.setText(bean.getTitle());
            // Points-type entries get a plus sign and color_1781FE, others a minus sign and
            // color_F56054; an integral of 50 reads +50 or -50.
            if (bean.isPointsType()) {
                tv_number.setText(String.format("%1$s%2$s", "+", bean.getIntegral()));
                tv_number.setTextColor(mContext.getResources().getColor(R.color.color_1781FE));
            } else {
                tv_number.setText(String.format("%1$s%2$s", "-", bean.getIntegral()));
                tv_number.setTextColor(mContext.getResources().getColor(R.color.color_F56054));
            }
            tv_time.setText(bean.getReleaseYearMonth());
        }
    }
}
