/*
 * Dialog that summarises one loan product: round logo, VIP badge, display name, maximum quota and
 * an annualised rate. initView binds the views, then setDate fills them from a SpeedLoanBean, so
 * setDate must follow initView. The close area and the go-look button are public, for callers to
 * attach their own handlers.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.GlideUtils;

import java.math.BigDecimal;

/**
 * 个人中心控制面板
 */
public class PersonalCenterDialog extends BaseDialog {
    /**
     * Held separately from getContext() and passed to the image loader in setDate.
     */
    private Context context;

    public PersonalCenterDialog(Context context) {
        super(context);
        this.context = context;
    }

    private ImageView ivPersonal;
    private TextView tvPersonal;
    private TextView tvMaxBorrow;
    private TextView tvRate;
    /**
     * Public for callers; no click handling is set up in this class.
     */
    public TextView tvGoLook;
    public RelativeLayout dialogClose;
    private ImageView imgVip;
    private SpeedLoanBean speedLoanBean;

    @Override
    protected void initView() {
        super.initView();
        ivPersonal = contentView.findViewById(R.id.iv_personal);
        tvPersonal = contentView.findViewById(R.id.tv_personal);
        tvMaxBorrow = contentView.findViewById(R.id.tv_dpc_max_borrow);
        tvRate = contentView.findViewById(R.id.tv_dpc_motn_rate);
        tvGoLook = contentView.findViewById(R.id.tv_go_look);
        dialogClose = contentView.findViewById(R.id.dialog_close);
        imgVip = contentView.findViewById(R.id.img_vip);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_center;
    }

    /**
     * Renders the bean into the bound views and keeps a reference to it in speedLoanBean.
     */
    public void setDate(SpeedLoanBean bean) {
        speedLoanBean = bean;
        // Loads the product logo with rounded corners of 5dp, converted to pixels for the current
        // density.
        GlideUtils.getInstance().loadRoundCircleImage(context, bean.getLogFile(), ivPersonal, DensityUtil.dp2px(getContext(), 5));
        imgVip.setVisibility(bean.isIsVip() ? View.VISIBLE : View.GONE);
        // Shows "VIP借款" only when the product is VIP and the saved user is not a VIP; otherwise it
        // shows the product name.
        tvPersonal.setText(bean.isIsVip() && !SaveMessage.getBean().isVip() ? "VIP借款" : bean.getProductName());
        tvMaxBorrow.setText(bean.getQuotaMax() + "元");
        // Turns the daily rate into an annual percentage (×365×100). For example, 0.0005 × 36500
        // gives 18.2500, which is passed through StringUtils.FormatZeros before "%" is appended.
        tvRate.setText(StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500"))) + "%");
    }


}
