/*
 * Shows four fixed shortcut titles in a RecyclerView and reports each tap to one optional listener
 * by position. Positions 0 to 3 follow the order of TABS.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

/**
 * 首页快捷入口：我的借款、额度最高、利息最低、急速下款，点击按位置回调
 */
public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.TabHolder> {

    /**
     * Array order is the position contract: index 0 is the first title and 3 the last. The item
     * count follows the array's length.
     */
    private static final String[] TABS = {"我的借款", "额度最高", "利息最低", "急速下款"};

    private final LayoutInflater inflater;
    /**
     * Read at tap time, so a listener set after binding still receives clicks. When it is null,
     * taps are ignored.
     */
    private OnClickListener listener;

    public HomeTabAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(inflater.inflate(R.layout.item_home_tab_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        holder.tvTitle.setText(TABS[position]);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition gives the holder's current position rather than the bound
                // one. It is -1 (NO_POSITION) while the holder is being removed.
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return TABS.length;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TabHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
