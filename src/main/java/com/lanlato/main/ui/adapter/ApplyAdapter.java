/*
 * Lists strings with no per-row binding; only taps on item_Layout are registered, reaching the
 * BaseQuickAdapter child-click listener.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;

public class ApplyAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    public ApplyAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.item_Layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}
