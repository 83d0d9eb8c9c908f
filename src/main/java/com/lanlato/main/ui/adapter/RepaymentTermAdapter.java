/*
 * Lists repayment terms as plain strings from BaseAdapter's mList, one item_term_layout row each,
 * and writes each string into the time text. The holder also finds the close icon, the sum text
 * and a nested RecyclerView in each row.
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
import com.lanlato.main.R;

public class RepaymentTermAdapter extends BaseAdapter<String> {
    public RepaymentTermAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RepaymentHolder(mInflater.inflate(R.layout.item_term_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RepaymentHolder viewHolder = (RepaymentHolder) holder;
        // The string at this position is shown as it is, with no formatting applied here.
        viewHolder.tvTime.setText(mList.get(position));

    }

    /**
     * View lookups happen once per inflated row; rebinding a recycled holder only replaces the
     * time text.
     */
    class RepaymentHolder extends RecyclerView.ViewHolder {

        ImageView ivClose;
        RecyclerView rvView;
        TextView tvTime;
        TextView tvSum;

        public RepaymentHolder(@NonNull View itemView) {
            super(itemView);
            ivClose = itemView.findViewById(R.id.iv_close);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSum = itemView.findViewById(R.id.tv_sum);
            rvView = itemView.findViewById(R.id.rv_view);
        }
    }
}
