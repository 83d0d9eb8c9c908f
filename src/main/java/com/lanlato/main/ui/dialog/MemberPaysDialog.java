/*
 * Shows a membership purchase dialog at the bottom of the window. It works in two modes: choosing
 * among priced plans, or refund-and-renew, where one plan is paid with a coupon. The host passes
 * the callback and mode to the constructor, then calls setPageType and setData, and in renew mode
 * setSelect. Each selection redraws the price rows and stores selectPrice. Pressing open runs
 * play, which requires the protocol checkbox, logs an event and sends the chosen plan to Alipay or
 * to a BankPayDialog. Both payment paths record the same success marks and finish by calling
 * paySuccess on the callback.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.alipay.AlipayUtil;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.BankPayCallback;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.adapter.PayAmountAdapter;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ImgResUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RichTextUtils;

import java.util.List;

public class MemberPaysDialog extends BaseDialog implements View.OnClickListener {
    private PayAmountAdapter amountAdapter;
    private TextView title_dialog;
    private ImageView close;
    private RecyclerView rv_amount;
    public TextView content_hint;
    private LinearLayout ll_desc;
    private ConstraintLayout select_pay;
    private RadioGroup radioGroup;
    private RadioButton rb_ali, rb_bank;
    public TextView tv_desc;
    public TextView open;
    private TextView bottom_type_price;
    private TextView bottom_old_price;
    private TextView bottom_price;
    private TextView give_up;
    private TextView title_1, title_2;
    private TextView tag_1, tag_2;
    public LinearLayout ll_protocol;
    public CheckBox cb_protocol;
    /**
     * Plan list from setData; onClick reads it by selectPosition, or takes its only element when
     * it holds one plan.
     */
    private List<MemberRightsBean> bean;
    private String businessCategoriesType;//业务类型
    //默认选中位置
    private int selectPosition = 1;
    /**
     * 1 means Alipay and 2 means bank card, matching the radio buttons; it starts at 1 because
     * rb_ali is checked by default.
     */
    private int selectPayType = 1;
    /**
     * Amount reported with the payment-success marks; setSelectData and setSelect keep it equal to
     * the price on screen.
     */
    private String selectPrice;//选择金额
    private boolean isQuit;//是否退款续费
    /**
     * Coupon plan set by setSelect; open pays this plan in renew mode.
     */
    private MemberRightsBean selectBean;
    private PlaysResultCallback callback;
    /**
     * Replaced with a new instance on each showBankPayDialog call.
     */
    BankPayDialog payDialog;
    private SpeedLoanBean loanBean;//参数

    public MemberPaysDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init, so setData, setSelect and the click handlers rely on the
     * views that init binds here.
     */
    public MemberPaysDialog(@NonNull Context context, PlaysResultCallback callback, boolean isQuit) {
        super(context);
        this.callback = callback;
        this.isQuit = isQuit;
        init();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        // Gravity and the window animation make the dialog enter and sit at the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_member_pays_layout;
    }

    /**
     * Binds the views, then picks the pay-method row from the configured pay type and the layout
     * from isQuit.
     */
    private void init() {
        title_dialog = (TextView) contentView.findViewById(R.id.title_dialog);
        close = (ImageView) contentView.findViewById(R.id.close);
        rv_amount = (RecyclerView) contentView.findViewById(R.id.rv_amount);
        rv_amount.addItemDecoration(new GridSpacingItemDecoration(3, 27, false));
        amountAdapter = new PayAmountAdapter(getContext());
        rv_amount.setAdapter(amountAdapter);
        ll_desc = (LinearLayout) contentView.findViewById(R.id.ll_desc);
        title_1 = (TextView) contentView.findViewById(R.id.title_1);
        title_2 = (TextView) contentView.findViewById(R.id.title_2);
        tag_1 = (TextView) contentView.findViewById(R.id.tag_1);
        tag_2 = (TextView) contentView.findViewById(R.id.tag_2);
        content_hint = (TextView) contentView.findViewById(R.id.content_hint);
        tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
        select_pay = (ConstraintLayout) contentView.findViewById(R.id.select_pay);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        rb_ali = (RadioButton) contentView.findViewById(R.id.rb_ali);
        rb_bank = (RadioButton) contentView.findViewById(R.id.rb_bank);
        //默认支付宝
        rb_ali.setChecked(true);
        BackgroundHelperUtils.getInstance().setCircleBg(tv_desc, "#CB9348", 60, 4);
        open = (TextView) contentView.findViewById(R.id.open);
        BackgroundHelperUtils.getInstance().setLeftRight(open, "#E6CB92", "#CB9348", 80);
        bottom_old_price = (TextView) contentView.findViewById(R.id.bottom_old_price);
        bottom_price = (TextView) contentView.findViewById(R.id.bottom_price);
        ll_protocol = (LinearLayout) contentView.findViewById(R.id.ll_protocol);
        cb_protocol = (CheckBox) contentView.findViewById(R.id.cb_protocol);
        bottom_type_price = (TextView) contentView.findViewById(R.id.bottom_type_price);
        give_up = (TextView) contentView.findViewById(R.id.give_up);
        // Types 0 and 1 both fall through to the Alipay label. Type 3 shows the radio picker
        // instead of the fixed label. Any other value leaves both rows as the layout defines them.
        switch (CertificationHelpUtils.isPayType()) {
            case 0:
            case 1://支付宝
                setDrawableLeft(bottom_type_price, R.drawable.ic_zhifubao);
                bottom_type_price.setText("支付宝");
                select_pay.setVisibility(View.GONE);
                bottom_type_price.setVisibility(View.VISIBLE);
                break;
            case 2://银行卡
                setDrawableLeft(bottom_type_price, R.drawable.ic_yinhangka);
                bottom_type_price.setText("银行卡");
                select_pay.setVisibility(View.GONE);
                bottom_type_price.setVisibility(View.VISIBLE);
                break;
            case 3://支付宝和银行卡
                select_pay.setVisibility(View.VISIBLE);
                bottom_type_price.setVisibility(View.GONE);
                break;
        }
        // These visibilities are only a starting state; setData later resets rv_amount, ll_desc
        // and content_hint from the size of the plan list.
        if (isQuit) {//退款续费
            title_dialog.setText("会员专属借款特权");
            rv_amount.setVisibility(View.GONE);
            ll_desc.setVisibility(View.VISIBLE);
            title_1.setText("优惠券");
            title_2.setText("优惠开通会员");
            tag_1.setVisibility(View.VISIBLE);
            tag_2.setVisibility(View.GONE);
            give_up.setVisibility(View.VISIBLE);
            content_hint.setVisibility(View.GONE);
        } else {//开通会员
            title_dialog.setText("开通会员");
            rv_amount.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.GONE);
            title_1.setText("原价");
            title_2.setText("支付价格");
            tag_1.setVisibility(View.GONE);
            tag_2.setVisibility(View.VISIBLE);
            give_up.setVisibility(View.GONE);
            content_hint.setVisibility(View.VISIBLE);
        }
        RichTextUtils.setText(getContext(), 1, (TextView) contentView.findViewById(R.id.tv_text_exclusive));//专属客服
        RichTextUtils.setText(getContext(), 2, (TextView) contentView.findViewById(R.id.tv_text_member));//会员专属
        RichTextUtils.setText(getContext(), 3, (TextView) contentView.findViewById(R.id.tv_text_customer));//客服推荐
        RichTextUtils.setText(getContext(), 4, (TextView) contentView.findViewById(R.id.tv_protocol));//协议
    }

    private void setDrawableLeft(TextView view, int id) {
        // setCompoundDrawables does not size the drawable, so it uses the one returned by
        // ImgResUtil.setDrawableBounds.
        Drawable drawable = ImgResUtil.setDrawableBounds(getContext(), view, id, 0);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void setPageType(String businessCategoriesType, SpeedLoanBean bean) {
        // businessCategoriesType tags every analytics mark and the bank-binding check. If loanBean
        // is set, an affiliate income record is added after a successful payment.
        this.businessCategoriesType = businessCategoriesType;
        this.loanBean = bean;
    }

    public void setData(List<MemberRightsBean> bean) {
        this.bean = bean;
        // Example: with three plans, the plan at index 1 is preselected and shown in the grid, and
        // open pays it unless another is tapped. With one plan, index 0 is used and the grid is
        // hidden in favor of ll_desc.
        if (bean.size() >= 2) {
            setSelectData(bean.get(1));
            rv_amount.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.GONE);
            content_hint.setVisibility(View.VISIBLE);
        } else {
            if (bean != null && bean.size() > 0) {
                setSelectData(bean.get(0));
            }
            rv_amount.setVisibility(View.GONE);
            ll_desc.setVisibility(View.VISIBLE);
            content_hint.setVisibility(View.GONE);
        }
        amountAdapter.setData(bean);
        // A tap moves the adapter highlight, updates selectPosition for onClick, and redraws the
        // price rows for the tapped plan.
        amountAdapter.setOnClickListener(new PayAmountAdapter.OnClickListener() {
            @Override
            public void onClick(PayAmountAdapter.PayHolder holder, MemberRightsBean bean, int position) {
                amountAdapter.setSelectHolder(holder, position);
                selectPosition = position;
                setSelectData(bean);
            }
        });
    }

    /**
     * 设置选择的数据金额
     *
     * @param bean
     */
    private void setSelectData(MemberRightsBean bean) {
        // The callback hears of every selection first, including the preselection made inside
        // setData.
        callback.paySelect(bean);
        // Restores the strike-through on the old price, because setSelect clears the paint flags.
        bottom_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线
        content_hint.setText(bean.getSuggestions());
        if (bean.getTag() != null && !bean.getTag().isEmpty()) {
            tag_2.setText(bean.getTag());
            tag_2.setVisibility(View.VISIBLE);
        } else {
            tag_2.setVisibility(View.GONE);
        }
        tv_desc.setText(String.format("%1$s%2$s%3$s", "未下款可赔付最高额度", bean.getPayoutAmount(), "元"));
        // Prices and selectPrice change only when nameOfEquity is non-empty; a plan with an empty
        // name leaves the previous prices and selectPrice in place.
        if (!bean.getNameOfEquity().isEmpty()) {
            String name_of_equity = bean.getNameOfEquity();
            bottom_old_price.setText(String.format("%1$s%2$s%3$s", bean.getOriginalPrice(), "元/",
                    StringUtils.splite4(name_of_equity, 0, name_of_equity.length() - 1)));
            bottom_price.setText(String.format("%1$s%2$s%3$s", bean.getPrice(), "元/",
                    StringUtils.splite4(name_of_equity, 0, name_of_equity.length() - 1)));
            selectPrice = StringUtils.bigDecimalToString(bean.getPrice());
        }
    }

    /**
     * 设置优惠券
     *
     * @param bean
     */
    public void setSelect(MemberRightsBean bean) {
        // Puts the bottom rows in coupon form: tag_1 shows the coupon tag, the old-price row shows
        // the coupon amount as a red deduction, and the pay row shows the computed price.
        if (bean == null) return;
        selectBean = bean;
        if (bean.getCouponTag() != null && !bean.getCouponTag().isEmpty()) {
            tag_1.setText(bean.getCouponTag());
            tag_1.setVisibility(View.VISIBLE);
        } else {
            tag_1.setVisibility(View.GONE);
        }
        tv_desc.setText("7天不下款全额退款");
        // Setting the flags to 0 removes the strike-through from setSelectData, but it also clears
        // anti-aliasing, so the next line turns it back on.
        bottom_old_price.getPaint().setFlags(0);
        bottom_old_price.getPaint().setAntiAlias(true);
        bottom_old_price.setText(String.format("%1$s%2$s%3$s", "-", bean.getCouponAmount(), "元"));
        bottom_old_price.setTextColor(getContext().getResources().getColor(R.color.color_F56054));
        bottom_price.setText(String.format("%1$s%2$s", "￥",
                StringUtils.calculate(2, StringUtils.bigDecimalToString(bean.getPrice()), bean.getCouponAmount())));
        // Stores the same calculate result that is displayed, so the reported amount matches what
        // the user saw.
        selectPrice = StringUtils.calculate(2, StringUtils.bigDecimalToString(bean.getPrice()), bean.getCouponAmount());
    }

    @Override
    protected void initListener() {
        super.initListener();
        open.setOnClickListener(this);
        close.setOnClickListener(this);
        give_up.setOnClickListener(this);
        // The radio choice is only read by play when the pay type is 3.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_ali) {//选择支付宝
                    selectPayType = 1;
                } else if (i == R.id.rb_bank) {//银行卡
                    selectPayType = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In renew mode open pays selectBean. Otherwise it pays the plan at selectPosition when
        // more than one plan exists, or the single plan. If no list was set, nothing happens.
        if (id == R.id.open) {
            if (isQuit) {//优惠券
                play(selectBean);
            } else {
                if (bean != null && bean.size() > 1) {
                    play(bean.get(selectPosition));
                } else if (bean != null && !bean.isEmpty()) {
                    play(bean.get(0));
                }
            }
        } else if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.give_up) {
            dismiss();
            if (isQuit) {
                callback.payFinish();//结束
            }
        }
    }

    private void play(MemberRightsBean bean) {
        // Nothing is charged until the protocol box is checked; instead a toast appears and the
        // protocol row shakes.
        if (!cb_protocol.isChecked()) {
            ToastUtil.showToast("请阅读并同意会员购买协议");
            AnimationUtil.getInstance().setShockAnimation(ll_protocol);
            return;
        }
        // The purchase mark is logged before routing, so it is recorded even when bean is null or
        // the bank-card check fails.
        if (isQuit) {
            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "RETURN_AND_PAY", "1");
        } else {
            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "MAKE_A_PURCHASE", "1");
        }
        // Alipay is started directly. Bank card first asks isBankBind, and when that returns false
        // this dialog closes instead of opening the bank pay dialog.
        switch (CertificationHelpUtils.isPayType()) {
            case 0:
            case 1://支付宝
                if (bean != null)
                    pullAliPay(bean.getId());
                break;
            case 2://银行卡
                if (ProductCertificationUtils.isBankBind(getContext(), true, businessCategoriesType)) {
                    if (bean != null)
                        showBankPayDialog(bean.getId());
                } else {
                    dismiss();
                }
                break;
            case 3://支付宝和银行卡
                switch (selectPayType) {
                    case 1://支付宝
                        if (bean != null)
                            pullAliPay(bean.getId());
                        break;
                    case 2://银行卡
                        if (ProductCertificationUtils.isBankBind(getContext(), true, businessCategoriesType)) {
                            if (bean != null)
                                showBankPayDialog(bean.getId());
                        } else {
                            dismiss();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 拉起支付宝支付
     *
     * @param memberId
     */
    public void pullAliPay(long memberId) {
        // Stops early with a toast when the saved user is already a VIP, so no order is requested.
        if (SaveMessage.getBean().isVip()) {
            //提示下已经开通vip
            ToastUtil.showToast("当前已经是会员");
            return;
        }
        // The server call's data is cast to the order string that is handed as-is to AlipayUtil.
        MainHttpUtils.aliPay(memberId, isQuit, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                String order = (String) data;
                AlipayUtil.aliPay(getContext(), order, state -> {
                    // The result closes this dialog before either branch, so paySuccess and
                    // payCancel both run after it is gone.
                    dismiss();
                    if (state) {
                        if (isQuit) {
                            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "RETURN_PAYMENT_SUCCESS", "1");
                            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "RETURNS_THE_TOTAL_PAYMENT", selectPrice);
                        } else {
                            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "ORDER_PAYMENT_COMPLETED", "1");
                            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "ORDER_PAYMENT_AMOUNT", selectPrice);
                        }
                        //联盟埋点
                        if (loanBean != null) {
                            MarkHelpUtil.getInstance().productRecord("AFFILIATE_MEMBER_INCOME", String.valueOf(loanBean.getId()), selectPrice);
                        }
                        // Same success sequence as the bank-card path in showBankPayDialog; keep
                        // the two in step when changing either.
                        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                        MarkHelpUtil.getInstance().increaseTheNumberOfTimes(7);
                        callback.paySuccess();
                    } else {
                        callback.payCancel();
                    }
                });
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                callback.payCancel();
                dismiss();
            }
        });
    }

    private void showBankPayDialog(long memberId) {
        if (payDialog != null) {
            payDialog = null;
        }
        // On success this records the marks, then closes the bank dialog and this dialog before
        // notifying the callback.
        payDialog = new BankPayDialog(getContext(), new BankPayCallback() {
            @Override
            public void onSuccess() {
                if (isQuit) {
                    MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "RETURN_PAYMENT_SUCCESS", "1");
                    MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "RETURNS_THE_TOTAL_PAYMENT", selectPrice);
                } else {
                    MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "ORDER_PAYMENT_COMPLETED", "1");
                    MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, "ORDER_PAYMENT_AMOUNT", selectPrice);
                }
                //联盟埋点
                if (loanBean != null) {
                    MarkHelpUtil.getInstance().productRecord("AFFILIATE_MEMBER_INCOME", String.valueOf(loanBean.getId()), selectPrice);
                }
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                MarkHelpUtil.getInstance().increaseTheNumberOfTimes(7);
                payDialog.dismiss();
                dismiss();
                callback.paySuccess();
            }

            @Override
            public void onError() {

            }
        });
        // Replaces the bank dialog's close action, so closing it also closes this dialog and ends
        // the flow with payFinish.
        payDialog.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
                dismiss();
                callback.payFinish();//结束
            }
        });
        payDialog.setPagType(businessCategoriesType);
        // The plan id is passed as a string, with isQuit forwarded so the bank payment knows the
        // mode.
        payDialog.setPayId(String.valueOf(memberId), 1, isQuit);
        if (!payDialog.isShowing())
            payDialog.show();
    }

    /**
     * 放弃
     *
     * @param position
     */
    private void showBankGiveUpDialog(int position) {
        // Retention prompt with two buttons. The use button closes the prompt and stops when the
        // plan list is empty; otherwise it only warns when the protocol is unchecked, without
        // starting a payment. The cancel button closes both dialogs and ends the flow with
        // payFinish.
        BankGiveUpDialog dialog = new BankGiveUpDialog(getContext());
        dialog.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (bean.isEmpty()) return;
                if (!cb_protocol.isChecked()) {
                    ToastUtil.showToast("请阅读并同意会员购买协议");
                    AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                }
            }
        });
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dismiss();
                callback.payFinish();//结束
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

}
