/*
 * Shows a list of strings in the given layout; tv_check is registered as a child click view so the
 * library reports taps on it, and convert binds nothing, so each row shows the layout as inflated.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName OfflineInstitutionsAdapter
 * @PackageName com.lanlato.main.ui.adapter
 */
public class OfflineInstitutionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * @param layoutResId layoutResId
     */
    public OfflineInstitutionsAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on tv_check reach the library's child click listener.
        addChildClickViewIds(R.id.tv_check);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, String s) {
    }
}
