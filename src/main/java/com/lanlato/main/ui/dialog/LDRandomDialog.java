/*
 * Shows a loan suggestion dialog in two forms. setData fills a city-specific hint and the
 * quick-loan product's logo and name, hiding the product behind a VIP icon and label when the
 * product is VIP and the saved user is not. setLargeData shows a fixed large-loan hint in red with
 * the institution's logo and name. Both setters write to views that initView binds, and the
 * confirm and cancel text views are public for callers.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.utils.GlideUtils;

public class LDRandomDialog extends BaseDialog {

    public TextView tv_cancel, tv_determine;
    private TextView tv_content, tv_content2, tv_name;
    private ImageView icon;
    private ImageView iv_vip;

    public LDRandomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_random_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_content2 = contentView.findViewById(R.id.tv_content2);
        icon = contentView.findViewById(R.id.tv_icon);
        tv_name = contentView.findViewById(R.id.tv_name);
        tv_determine = contentView.findViewById(R.id.tv_determine);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        iv_vip = contentView.findViewById(R.id.iv_vip);
    }

    public void setData(String cityName, SpeedLoanBean bean) {
        // loan_hint is used as a format pattern, with cityName filling its placeholder.
        tv_content.setText(String.format(getContext().getResources().getString(R.string.loan_hint), cityName));
        // The VIP badge follows the product flag alone; the saved user's VIP flag only decides
        // whether the real logo and name are revealed.
        if (bean.isIsVip()) {
            iv_vip.setVisibility(View.VISIBLE);
            UserInfoBean userBean = SaveMessage.getBean();
            if (userBean.isVip()) {
                GlideUtils.getInstance().loadRoundCircleImage(getContext(), bean.getLogFile(), icon, 13);
                tv_name.setText(bean.getProductName());
            } else {
                icon.setBackgroundResource(R.drawable.ic_vipjiekuan);
                tv_name.setText(R.string.vip);
            }
        } else {
            iv_vip.setVisibility(View.GONE);
            GlideUtils.getInstance().loadRoundCircleImage(getContext(), bean.getLogFile(), icon, 13);
            tv_name.setText(bean.getProductName());
        }

    }

    /**
     * Unlike setData there is no VIP check: the badge is always hidden and the institution is
     * always shown.
     */
    public void setLargeData(LargeLoanBean bean) {
        tv_content.setText(R.string.loan_large);
        // The hint color is set only here, so setData leaves whatever color the text view already
        // has.
        tv_content.setTextColor(Color.parseColor("#F56054"));
        iv_vip.setVisibility(View.GONE);
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), bean.getLog(), icon, 13);
        tv_name.setText(bean.getInstitutionName());
    }

    @Override
    protected void initAnim() {

    }
}
