/*
 * Supplies item_redeem_layuout rows for DetailsBean entries on top of the shared BaseAdapter,
 * which holds mInflater and mList. Each row's holder looks up its background image, content, price
 * and number views once, when the row is inflated.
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
import com.lanlato.main.ui.bean.DetailsBean;

public class RedeemAdapter extends BaseAdapter<DetailsBean> {
    public RedeemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedemHolder(mInflater.inflate(R.layout.item_redeem_layuout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches the row's views so binding code can reach them without repeated findViewById calls.
     */
    class RedemHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvContent;
        TextView tvPrice;
        TextView tvNumber;

        public RedemHolder(@NonNull View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
