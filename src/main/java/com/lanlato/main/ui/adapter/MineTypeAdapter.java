/*
 * Lists MineBean names with a divider under every row except the last, and registers cs_type so
 * that taps on it reach the adapter's child-click listener.
 */
package com.lanlato.main.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.MineBean;

public class MineTypeAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    public MineTypeAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.cs_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        View view = helper.findView(R.id.line);
        // Positions are zero-based, so with four items the row at position 3 gives 4 == 4 and
        // hides its divider.
        if (helper.getAdapterPosition() + 1 == getData().size()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_text, item.getName());
    }
}
