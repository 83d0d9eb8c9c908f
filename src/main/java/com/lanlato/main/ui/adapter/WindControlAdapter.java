/*
 * Shows a fixed list of three rows, each inflated from item_wind_layout and holding a nested
 * RecyclerView. RecyclerView calls onCreateViewHolder to inflate a row and wrap it in WindHolder,
 * then onBindViewHolder to give that row's inner list a fresh WindControlChileAdapter built on the
 * same Context.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

import java.util.ArrayList;
import java.util.List;

public class WindControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<String> data;

    public WindControlAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WindHolder(mInflater.inflate(R.layout.item_wind_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WindHolder holder = (WindHolder) viewHolder;
        // A new inner adapter is created on every bind, so a recycled row replaces whatever its
        // earlier inner adapter held.
        holder.rvView.setAdapter(new WindControlChileAdapter(mContext));
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three and does not depend on the contents of data.
        return 3;
    }

    class WindHolder extends RecyclerView.ViewHolder{

        TextView tvTime;
        RecyclerView rvView;

        public WindHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            rvView = itemView.findViewById(R.id.rv_view);
        }

    }
}
