/*
 * Shows a bottom-anchored loan offer dialog for one SpeedLoanBean, filling its views with the
 * product name, term range, maximum amount, a randomised ring percentage and the VIP state.
 * setData starts the calculation by passing the minimum quota, minimum term and daily rate to
 * FinanceHelpUtil.calculate with the dialog itself as the FinanceInterface callback. The onResult
 * callback then fills the monthly-rate and interest lines. Views are looked up in initView, so
 * setData must run only after that.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.RandomUntil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.views.RingProgressBar;
import com.lanlato.main.utils.FinanceHelpUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.SpannableStringUtils;

public class LianDengDialog extends BaseDialog implements View.OnClickListener, FinanceInterface {
    private ImageView iv_icon, iv_vip;
    private TextView tv_hint, name, tv_amount, tv_content, tv_content2, tv_content3, tv_content4, tv_margin;
    /**
     * Public so code outside the dialog can reach them; this class attaches no click listener to
     * either.
     */
    public TextView tv_receive;
    public ImageView close;
    private RingProgressBar tv_rate;
    private ConstraintLayout ll_img_layout;

    public LianDengDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {
        // Anchors the dialog window to the bottom of the screen and applies the dialogWindowAnim
        // enter/exit style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_liandeng;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_icon = contentView.findViewById(R.id.iv_icon);
        tv_hint = contentView.findViewById(R.id.tv_hint);
        name = contentView.findViewById(R.id.name);
        close = contentView.findViewById(R.id.close);
        ll_img_layout = contentView.findViewById(R.id.ll_img_layout);
        tv_amount = contentView.findViewById(R.id.tv_amount);
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_content2 = contentView.findViewById(R.id.tv_content2);
        tv_content3 = contentView.findViewById(R.id.tv_content3);
        tv_content4 = contentView.findViewById(R.id.tv_content4);
        tv_receive = contentView.findViewById(R.id.tv_receive);
        tv_rate = contentView.findViewById(R.id.tv_rate);
        tv_margin = contentView.findViewById(R.id.tv_margin);
        iv_vip = contentView.findViewById(R.id.iv_vip);

    }

    public void setData(SpeedLoanBean bean) {
        // The calculation's results arrive through onResult below, which writes tv_content2 and
        // tv_content3.
        FinanceHelpUtil.calculate(bean.getDailyInterestRate(), bean.getQuotaMin(), bean.getDeadlineMin(), this);
        tv_hint.setText(String.format("%1$s%2$s%3$s", "恭喜您！已通过", bean.getProductName(), "信用预审"));
        // Builds the term range as min, a dash, max and the "期可选" suffix, each bound formatted by
        // StringUtils.FormatZeros.
        tv_content.setText(String.format("%1$s%2$s%3$s%4$s",
                StringUtils.FormatZeros(bean.getDeadlineMin()),
                "-",
                StringUtils.FormatZeros(bean.getDeadlineMax()),
                "期可选"));
        tv_amount.setText(StringUtils.BigFormat(bean.getQuotaMax()));
        tv_rate.setBgRing(Color.parseColor("#F7F7F7"), 5);
        tv_rate.setProgressRing(Color.parseColor("#FFDB71"), 5);
        // The ring percentage comes from RandomUntil.getNum(90, 99) rather than from the bean. The
        // same number drives both the ring and its label, so a draw of 93 gives a ring at 93 and
        // the text "93%".
        int num = RandomUntil.getNum(90, 99);
        tv_rate.setProgress(num);
        tv_margin.setText(String.format("%1$s%2$s", num, "%"));
        // Both numbers are appended as the minimum quota and minimum term, and each is coloured
        // color_1781FE by the setForegroundColor call that follows it.
        tv_content4.setText(SpannableStringUtils.getBuilder("借")
                .append(StringUtils.isEmpty(bean.getQuotaMin().toString()))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("元，借")
                .append(StringUtils.isEmpty(bean.getDeadlineMin().toString()))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("期，等额本息")
                .create());

        // The real product name is shown unless the product is VIP-only and the saved user is not
        // VIP, in which case the R.string.vip text replaces it. The VIP badge depends only on the
        // product flag.
        if (bean.isIsVip()) {
            iv_vip.setVisibility(View.VISIBLE);
            if (SaveMessage.getBean().isVip())
                name.setText(bean.getProductName());
            else
                name.setText(R.string.vip);
        } else {
            iv_vip.setVisibility(View.GONE);
            name.setText(bean.getProductName());
        }
        // Loads the logo into iv_icon with corners rounded by 5 dp, converted to pixels for this
        // context.
        GlideUtils.getInstance().loadRoundCircleImage(getContext(), bean.getLogFile(), iv_icon, DensityUtil.dp2px(getContext(), 5));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInterest, String appRepayment) {
        tv_content2.setText(moonRate);
        tv_content3.setText(SpannableStringUtils.getBuilder("预估利息")
                .append(StringUtils.isEmpty(allInterest))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("元，月均还款")
                .append(StringUtils.isEmpty(repayment))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("元")
                .create());
    }
}
