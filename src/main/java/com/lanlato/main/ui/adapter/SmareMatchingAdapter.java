/*
 * Builds the smart-matching list from a BaseAdapter of strings. The first row uses a VIP layout
 * and every later row uses a regular matching layout. getItemViewType chooses between the two
 * view-type constants, and onCreateViewHolder inflates the layout that matches. The holders cache
 * their icon, text and apply views.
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

/**
 * 类描述：智能匹配Adapter
 */
public class SmareMatchingAdapter extends BaseAdapter<String> {
    /**
     * View-type ids produced by getItemViewType and consumed by onCreateViewHolder; the two must
     * stay in sync.
     */
    public static final int VIP = 1001;
    public static final int ITEM = 1002;

    public SmareMatchingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIP or ITEM falls through to null, but getItemViewType only returns
        // these two.
        switch (viewType) {
            case VIP:
                return new MatchingVipHolder(mInflater.inflate(R.layout.item_matching_vip_layout, parent, false));
            case ITEM:
                return new MatchingHolder(mInflater.inflate(R.layout.item_matching_layout, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is VIP. With three items you get one VIP row followed by two ITEM rows.
        return position == 0? VIP:ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    class MatchingHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_vip;
        TextView tv_content;
        TextView tv_apply;

        public MatchingHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_apply = itemView.findViewById(R.id.tv_apply);
        }
    }

    /**
     * Uses camel-case field names, unlike MatchingHolder, and looks up tv_name and tv_amount
     * instead of iv_vip and tv_content.
     */
    class MatchingVipHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvAmount;
        TextView tvApply;

        public MatchingVipHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvApply = itemView.findViewById(R.id.tv_apply);
        }
    }
}
