/*
 * Supplies three placeholder rows, inflated from item_wind_child_layout, for a nested list.
 * Nothing is bound, so each row shows the layout's own content.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

/**
 * 风控列表每一行里的子项列表，条数固定，内容写在条目布局里
 */
public class WindControlChileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;

    public WindControlChileAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(mInflater.inflate(R.layout.item_wind_child_layout, parent, false));
    }

    /**
     * With nothing to bind or reset, recycled holders are reused as they are.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        // 与外层一样固定 3 条
        return 3;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It adds no
     * fields.
     */
    class ChildHolder extends RecyclerView.ViewHolder {

        public ChildHolder(View itemView) {
            super(itemView);
        }
    }
}
