/*
 * Fills a RecyclerView with four identical cards inflated from item_life_detail_layout. Binding
 * sets nothing, so each card shows only what the layout itself holds.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

/**
 * 生活页底部的推荐卡片(两列)。内容写在条目布局里，条数固定。
 */
public class LifeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sole source of the item count. No data backs the cards, so changing it only changes how many
     * copies appear.
     */
    private static final int ITEM_COUNT = 4;

    private final LayoutInflater inflater;

    public LifeDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailHolder(inflater.inflate(R.layout.item_life_detail_layout, parent, false));
    }

    /**
     * Recycled holders need no reset because nothing is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    static class DetailHolder extends RecyclerView.ViewHolder {

        DetailHolder(View itemView) {
            super(itemView);
        }
    }
}
