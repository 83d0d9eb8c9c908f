/*
 * Lists the footer agreements, one row each, showing every agreement name inside 《 》 title marks;
 * it keeps no state and sets no click handling.
 */
package com.lanlato.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.NewBaseInfo;

import java.util.List;

public class BaseNewInfoAgreementAdapter extends BaseQuickAdapter<NewBaseInfo.Footer.Agreements, BaseViewHolder> {

    public BaseNewInfoAgreementAdapter(List<NewBaseInfo.Footer.Agreements> agreements) {
        super(R.layout.item_base_info_agreement, agreements);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBaseInfo.Footer.Agreements bean) {
        helper.setText(R.id.item_agreement, "《" + bean.agreementName + "》");
    }
}
