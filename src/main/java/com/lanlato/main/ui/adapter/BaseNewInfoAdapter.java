/*
 * Binds the outer list of form sections. Each item shows its title and hosts its rows in a nested
 * RecyclerView, backed by a new BaseNewInfo3Adapter created on every bind. The nested adapter's
 * callbacks come back here: finishing a section reveals the next one, and a scroll request is
 * passed outward only from the last section.
 */
package com.lanlato.main.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.NewBaseInfo;

import java.util.List;

public class BaseNewInfoAdapter extends BaseQuickAdapter<NewBaseInfo.Firsts, BaseViewHolder> {

    public OptionsClick optionsClick;

    public BaseNewInfoAdapter(List<NewBaseInfo.Firsts> firsts) {
        super(R.layout.item_base_info, firsts);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBaseInfo.Firsts bean) {
        if (bean.isShow) {
            helper.setGone(R.id.ll_or_show, false);
        } else {
            helper.setGone(R.id.ll_or_show, true);
        }
        helper.setText(R.id.base_title, bean.title);

        RecyclerView rv = helper.getView(R.id.item_rv);
        BaseNewInfo3Adapter baseNewInfo3Adapter = new BaseNewInfo3Adapter(bean.seconds);
        rv.setAdapter(baseNewInfo3Adapter);
        baseNewInfo3Adapter.setOptionClickListener(new BaseNewInfo3Adapter.OptionsClick() {
            @Override
            public void updateNext() {
                // Reveals the next section, opens its first row and rebinds, so the next section
                // needs at least one row. For the last section nothing happens.
                if (getData().size() - 1 > getItemPosition(bean)) {
                    getData().get(getItemPosition(bean) + 1).isShow = true;
                    getData().get(getItemPosition(bean) + 1).seconds.get(0).open = true;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void scroll() {
                // Only the last section forwards scroll, through this adapter's own optionsClick.
                if (getData().size() - 1 == getItemPosition(bean)) {
                    optionsClick.scroll();
                }
            }
        });
    }

    public interface OptionsClick {
        void scroll();
    }

    public void setOptionClickListener(OptionsClick optionClickListener) {
        this.optionsClick = optionClickListener;
    }
}
