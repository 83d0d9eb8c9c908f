/*
 * Four callbacks through which a tag adapter reports selection: single-choice and multiple-choice
 * select, each with a matching deselect. The single-choice pair carries the adapter's TagHolder, a
 * position, a name and an id. onMultiple instead carries a ContentBean and an isSelect flag, while
 * noMultiple gets no holder at all, only a position, a name and noUseString.
 */
package com.lanlato.main.interfaces;

import com.lanlato.main.ui.adapter.DetailTagAdapter;
import com.lanlato.main.ui.bean.ContentBean;

public interface DetailTagInterface {
    /**
     * 单选回调
     */
    void onSelect(DetailTagAdapter.TagHolder holder, int position, String name, String Content, String id);

    /**
     * 多选回调
     */
    void onMultiple(DetailTagAdapter.TagHolder holder, String tagId, int type, ContentBean contentBean, boolean isSelect);

    /**
     * 单选未选中回调
     */
    void noSelect(DetailTagAdapter.TagHolder holder, int position, String id, String name, String noUseString);

    /**
     * 多选未选中回调
     */
    void noMultiple(int position, String name, String noUseString);
}
