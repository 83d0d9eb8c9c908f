/*
 * Shows a list of strings in the given layout and gives only the first row a special background.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;

import org.jetbrains.annotations.NotNull;

public class PassingRateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PassingRateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String s) {
        // Only the first row gets this background; other rows get the layout's white.
        if (helper.getAdapterPosition() == 0){
            helper.itemView.setBackgroundResource(R.drawable.bg_time_limit);
        } else {
            // Set explicitly so a recycled view that was once the first row drops that background.
            helper.itemView.setBackgroundResource(R.color.white);
        }
    }
}
