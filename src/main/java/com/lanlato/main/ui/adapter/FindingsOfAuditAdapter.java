/*
 * Binds each SpeedLoanBean to an audit-result row through BaseQuickAdapter. The row shows the
 * product logo with rounded corners, the maximum quota, an annualized rate and a name that depends
 * on VIP status.
 */
package com.lanlato.main.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;
import java.util.List;

public class FindingsOfAuditAdapter extends BaseQuickAdapter<SpeedLoanBean, BaseViewHolder> {

    public FindingsOfAuditAdapter(List<SpeedLoanBean> data) {
        super(R.layout.layout_adapter_findings_of_audit, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpeedLoanBean bean) {
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), bean.getLogFile(),
                (ImageView) holder.getView(R.id.item_iv), DensityUtil.dp2px(getContext(), 5));
        // The annual rate is the daily rate times 36500, that is 365 days expressed as a
        // percentage. A daily rate of 0.0005 gives 18.25, which FormatZeros formats before the
        // prefix and suffix are added.
        holder.setText(R.id.item_price, StringUtils.SimgleFormat(bean.getQuotaMax()))
                .setText(R.id.item_year_interest_rate, "年化利率" + String.format("%1$s",
                        String.format("%1$s", StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500")))))
                        + "%起");
        // VIP products are named only for VIP users; other users see the R.string.vip text, while
        // the badge follows the product flag alone.
        if (bean.isIsVip() && !SaveMessage.getBean().isVip()) {
            holder.setText(R.id.item_name, R.string.vip);
        } else {
            holder.setText(R.id.item_name, bean.getProductName());
        }
        holder.setVisible(R.id.iv_vip, bean.isIsVip());

        TextView itemPrice = holder.getView(R.id.item_price);
        TextView yearRate = holder.getView(R.id.item_year_interest_rate);

    }


}
