/*
 * Renders VIP loan products from SpeedLoanBean: logo, annualised interest, name, description, last
 * payout time, quota range, term range with payment rate, and an apply button. Quotas of 10000 or
 * more are shown divided by 10000, and the same branches toggle the item_tv_w view; smaller quotas
 * are shown as they are. The min and max fields are scratch state shared by all rows, so convert
 * resets them before each bind.
 */
package com.lanlato.main.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;
import java.util.List;

public class RightDetailsVipQuotaAdapter extends BaseQuickAdapter<SpeedLoanBean, BaseViewHolder> {
    public RightDetailsVipQuotaAdapter(List<SpeedLoanBean> data) {
        super(R.layout.item_vip_quota_layout, data);
    }

    /**
     * Formatted quota bounds for the row being bound; an empty string means that bound is absent.
     */
    private String min = "";
    private String max = "";

    @Override
    protected void convert(BaseViewHolder helper, SpeedLoanBean item) {
        min = "";
        max = "";
        GlideUtils.getInstance().loadCircleImage(getContext(), item.getLogFile(), (ImageView) helper.getView(R.id.iv_icon));
        // Both loads target the same ImageView, and Glide replaces the earlier request, so the
        // rounded 5dp image is the one that remains.
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.getLogFile(), (ImageView) helper.getView(R.id.iv_icon), DensityUtil.dp2px(getContext(), 5));
        // The daily rate times 36500 gives a yearly percentage. For example, 0.0005 becomes
        // 18.2500 before FormatZeros and the % suffix.
        helper.setText(R.id.tv_interest, String.format("%1$s", StringUtils.FormatZeros(item.getDailyInterestRate().multiply(new BigDecimal("36500"))))+"%");
        // Non-VIP users see the generic "VIP借款" name instead of the product name.
        if (SaveMessage.getBean().isVip()) {
            helper.setText(R.id.tv_name, item.getProductName());
        } else {
            helper.setText(R.id.tv_name, "VIP借款");
        }
        helper.setText(R.id.tv_loan_desc, item.getProductDescription())
                .setText(R.id.tv_final_time, String.format("%1$s%2$s", "最后一笔下款时间：", item.getFinalPaymentTime()));
        if (item.getQuotaMin() != null) {
            if (item.getQuotaMin().compareTo(new BigDecimal("10000")) < 0) {
                min = StringUtils.FormatZeros(item.getQuotaMin());
            } else {
                // When min is 10000 or more, item_tv_w is shown only if max is null; otherwise the
                // max branch below decides.
                if (item.getQuotaMax() == null) {
                    helper.setGone(R.id.item_tv_w, false);
                } else {
                    helper.setGone(R.id.item_tv_w, true);
                }
                min = StringUtils.FormatZeros(item.getQuotaMin().divide(new BigDecimal("10000")));
            }
        }
        // Max is checked last, so when it is present it sets item_tv_w's final visibility: hidden
        // below 10000, shown from 10000 up. For example, min 20000 and max 50000 divide to 2 and 5
        // and the amount reads "2-5" with item_tv_w shown, while min 3000 and max 8000 read
        // "3000-8000" with it hidden.
        if (item.getQuotaMax() != null) {
            if (item.getQuotaMax().compareTo(new BigDecimal("10000")) < 0) {
                max = StringUtils.FormatZeros(item.getQuotaMax());
                helper.setGone(R.id.item_tv_w, true);
            } else {
                max = StringUtils.FormatZeros(item.getQuotaMax().divide(new BigDecimal("10000")));
                helper.setGone(R.id.item_tv_w, false);
            }
        }
        // The amount shows "min-max" when both are set, only min when max is empty, and max
        // alone when min is empty.
        if (!TextUtils.isEmpty(min)) {
            helper.setText(R.id.tv_amount, min);
            if (!TextUtils.isEmpty(max)) {
                helper.setText(R.id.tv_amount, min + "-" + max);
            }
        } else {
            helper.setText(R.id.tv_amount, max);
        }

        // compareTo treats 0 and 0.00 alike. A zero payment rate leaves only the month range, such
        // as "3-12月"; otherwise the rate and % follow after a separator.
        if (item.getPaymentRate().compareTo(BigDecimal.ZERO)==0) {
            helper.setText(R.id.paragraph, item.getDeadlineMin() + "-" + item.getDeadlineMax() + "月");
        } else {
            helper.setText(R.id.paragraph, item.getDeadlineMin() + "-" + item.getDeadlineMax() + "月  |  " + item.getPaymentRate() + "%");
        }

        // Rows already applied for get grey text and a grey setCircleBg background; the others get
        // white text on a setLeftRight background with the two given colours.
        if (item.isWhetherToApply()) {
            helper.setText(R.id.tv_commit, "已申请");
            helper.setTextColor(R.id.tv_commit, Color.parseColor("#BABABA"));
            BackgroundHelperUtils.getInstance().setCircleBg(helper.getView(R.id.tv_commit), "#BABABA", 60, 1);
        } else {
            helper.setText(R.id.tv_commit, "立即申请");
            helper.setTextColor(R.id.tv_commit, Color.parseColor("#FFFFFF"));
            BackgroundHelperUtils.getInstance().setLeftRight(helper.getView(R.id.tv_commit), "#E6CB92", "#CB9348", 60);
        }
    }
}
