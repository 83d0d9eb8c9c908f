/*
 * Binds each LargeLoanBean to a large-loan row through BaseQuickAdapter, showing the institution
 * name, an annualized rate, the maximum quota and the logo.
 */
package com.lanlato.main.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.views.NoPaddingTextView;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeLargeLoanAdapter extends BaseQuickAdapter<LargeLoanBean, BaseViewHolder> {

    public HomeLargeLoanAdapter(ArrayList<LargeLoanBean> list) {
        super(R.layout.item_home_large_loan, list);
        // Registers the apply button so that taps on it are reported through BaseQuickAdapter's
        // item child click listener.
        addChildClickViewIds(R.id.item_tv_apply);
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeLoanBean item) {
        // The rate is the daily rate times 36500, shown as a percentage.
        helper.setText(R.id.item_tv_name, item.getInstitutionName())
                .setText(R.id.item_tv_rate, "年化利率" + String.format("%1$s", StringUtils.FormatZeros(item.getDailyInterestRate().multiply(new BigDecimal("36500"))))
                        + "%起");

        NoPaddingTextView view = helper.getView(R.id.item_tv_quota);

        // Trailing zeros are stripped and the plain form is forced, so 200000.00 shows as 200000
        // rather than 2E+5.
        view.setText(item.getMaxQuota().stripTrailingZeros().toPlainString());
        ImageView iconView = helper.getView(R.id.item_iv_logo);
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.getLog(), iconView
                , DensityUtil.dp2px(getContext(), 5));

    }

}
