/*
 * Lists bank names as strings from BaseAdapter's mList in item_bank_layout rows. A tapped row is
 * reported through the base class's mOnItemClickListener with its name and position.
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

public class SelectBankAdapter extends BaseAdapter<String> {
    public SelectBankAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BankHolder(mInflater.inflate(R.layout.item_bank_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BankHolder holder = (BankHolder) viewHolder;
        // The click handler below captures bean and position, so a tap reports the values from
        // this bind.
        String bean = mList.get(position);
        holder.tvName.setText(mList.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener is declared in BaseAdapter and must be set before any row
                // is tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Holds the icon and name views, found once per inflated row; binding sets only the name.
     */
    class BankHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tvName;

        public BankHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
