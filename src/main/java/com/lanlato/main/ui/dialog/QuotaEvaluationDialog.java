/*
 * Bottom sheet that charges for a check service through Alipay or a bank card. Construction binds
 * the views and picks the pay-method UI from CertificationHelpUtils.isPayType(). It styles the
 * price for the normal or discounted (isQuit) mode and requests the fees. Tapping pay needs the
 * protocol box to be checked. pay() then either asks the server for an Alipay order (queryCredit)
 * or opens a BankPayDialog, going by the configured type and, for type 3, the radio choice kept in
 * selectPayType. On success both paths dismiss this sheet and call callback.paySuccess.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.alipay.AlipayUtil;
import com.lanlato.main.alipay.PayResultInterface;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.BankPayCallback;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.bean.CreditBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ImgResUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RichTextUtils;

import java.util.HashMap;
import java.util.Map;

public class QuotaEvaluationDialog extends BaseDialog implements View.OnClickListener {
    private ImageView icClose;
    private LinearLayout rlDiscount;
    private TextView tvPrice, tvDiscount, tvGiveUp, tv_serVice_price, tv_lable, tvPayType;
    public Button btnPay;

    private String name;
    private String idCard;
    private PlaysResultCallback callback;

    private boolean isQuit;
    private SpeedLoanBean loanBean;
    BankPayDialog payDialog;
    private RadioButton rb_ali, rb_bank;
    private RadioGroup radioGroup;
    private CheckBox cb_protocol;
    private TextView tv_protocol;
    /**
     * 1 means Alipay and 2 means bank card, as set by the radio listener. It starts at 1 to match
     * rb_ali, which init checks by default.
     */
    private int selectPayType = 1;
    private ConstraintLayout select_pay;       // 支付方式跟随配置

    /**
     * isQuit and callback are assigned before init() because init branches on isQuit for colors,
     * visibility and fee text.
     */
    public QuotaEvaluationDialog(Context context, PlaysResultCallback callback, boolean isQuit) {
        super(context);
        this.callback = callback;
        this.isQuit = isQuit;
        init();
    }

    /**
     * Binds no views and stores no callback, since only the three-argument constructor runs
     * init().
     */
    public QuotaEvaluationDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();

        // Anchors the sheet to the bottom of the screen and applies the slide style to its window.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pop_pay_type;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    private View rl_discount;

    private void init() {
        icClose = contentView.findViewById(R.id.img_close);
        rlDiscount = contentView.findViewById(R.id.rl_discount);
        tv_lable = contentView.findViewById(R.id.tv_lable);
        tvDiscount = contentView.findViewById(R.id.tv_discount);
        tvPrice = contentView.findViewById(R.id.tv_price);
        tvPayType = contentView.findViewById(R.id.tv_pay_type);
        btnPay = contentView.findViewById(R.id.btn_pay);
        tvGiveUp = contentView.findViewById(R.id.tv_give_up);
        tv_serVice_price = contentView.findViewById(R.id.tv_serVice_price);
        tv_protocol = contentView.findViewById(R.id.tv_protocol);
        select_pay = contentView.findViewById(R.id.select_pay);
        radioGroup = contentView.findViewById(R.id.radioGroup);
        rb_ali = contentView.findViewById(R.id.rb_ali);
        rb_bank = contentView.findViewById(R.id.rb_bank);
        rb_ali.setChecked(true);
        cb_protocol = contentView.findViewById(R.id.cb_protocol);
        RichTextUtils.setText(getContext(), 6, tv_protocol);
        // Type 0 (nothing configured) falls through to 1, which shows a fixed Alipay label. Type 2
        // shows a fixed bank-card label, and type 3 shows the radio group and hides the label. Any
        // other value changes neither view's visibility.
        int isPayType = CertificationHelpUtils.isPayType();
        switch (isPayType) {
            case 0:
                // 无配置 默认支付宝
            case 1:
                setDrawableLeft(tvPayType, R.drawable.ic_zhifubao);
                tvPayType.setText("支付宝");
                select_pay.setVisibility(View.GONE);
                tvPayType.setVisibility(View.VISIBLE);
                break;
            case 2:
                setDrawableLeft(tvPayType, R.drawable.ic_yinhangka);
                tvPayType.setText("银行卡");
                select_pay.setVisibility(View.GONE);
                tvPayType.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 支付宝与银行卡都可选
                select_pay.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.GONE);
                break;
        }
        // Quit mode shows the discount row and the give-up link and uses the alternate price
        // color. The normal mode hides both.
        if (isQuit) {
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_F56054));
            rlDiscount.setVisibility(View.VISIBLE);
            tvGiveUp.setVisibility(View.VISIBLE);
        } else {
            rlDiscount.setVisibility(View.GONE);
            tvPrice.setTextColor(getContext().getResources().getColor(R.color.color_107DFE));
            tvGiveUp.setVisibility(View.GONE);
        }
        // The request starts at once, so the price text keeps its layout value until the response
        // arrives.
        getCreditFees();

    }

    /**
     * setCompoundDrawables draws a drawable only if its bounds are set, so the bounds come from
     * ImgResUtil first.
     */
    private void setDrawableLeft(TextView tv, int drawableLeftId) {
        Drawable payType = ImgResUtil.setDrawableBounds(getContext(), tv, drawableLeftId, 0);
        tv.setCompoundDrawables(payType, null, null, null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnPay.setOnClickListener(this);
        tvGiveUp.setOnClickListener(this);
        icClose.setOnClickListener(this);
        // The selection is read only when the configured pay type is 3.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ali) {
                    selectPayType = 1;
                } else if (checkedId == R.id.rb_bank) {
                    selectPayType = 2;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            // With the protocol unchecked, it shows a toast and shakes the protocol row instead of
            // paying.
            if (cb_protocol.isChecked()) {
                pay();
            } else {
                ToastUtil.showToast("请阅读并同意用户信息使用授权书");
                AnimationUtil.getInstance().setShockAnimation(findViewById(R.id.ll_protocol));
            }
        } else if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.tv_give_up) {
            dismiss();
            if (isQuit) {
                callback.payFinish();
            }
        }
    }

    /**
     * Call this before the user can pay. The bank path calls isEmpty on name and idCard, so both
     * must be non-null there.
     */
    public void setUserData(String name, String idCard, SpeedLoanBean loanBean) {
        this.name = name;
        this.idCard = idCard;
        this.loanBean = loanBean;
    }

    // 付费
    private void pay() {
        // The pay type is read again at tap time rather than reused from init, so it follows the
        // current configuration.
        int isPayType = CertificationHelpUtils.isPayType();
        switch (isPayType) {
            case 0:
                // 无配置 默认支付宝
            case 1:
                queryCredit();
                break;
            case 2:
                // 判断是否绑卡
                if (!ProductCertificationUtils.isBankBind(getContext(), true, "")) {
                    return;
                }
                if (name.isEmpty() || idCard.isEmpty()) {
                    ToastUtil.showToast("请输入完整信息");
                    return;
                }
                showBankPayDialog();
                break;
            case 3:
                // 根据用户选择方式
                switch (selectPayType) {
                    case 1:
                        queryCredit();
                        break;
                    case 2:
                        // 判断是否绑卡
                        if (!ProductCertificationUtils.isBankBind(getContext(), true, "")) {
                            return;
                        }
                        if (name.isEmpty() || idCard.isEmpty()) {
                            ToastUtil.showToast("请输入完整信息");
                            return;
                        }
                        showBankPayDialog();
                        break;
                }
                break;
        }
    }

    public void getCreditFees() {
        MainHttpUtils.getCreditFees(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                CreditBean bean = JsonUtil.getJsonBean(info, CreditBean.class);
                // In quit mode the price shows StringUtils.calculate(2, price, coupon amount), and
                // the discount shows a leading minus. For example, a coupon amount of 10 shows as
                // -10.
                if (isQuit) {
                    tvPrice.setText(StringUtils.calculate(2, bean.getPrice(), bean.getCreditCouponAmount()));
                    tv_lable.setText(bean.getCreditCouponTag());
                    tvDiscount.setText(String.format("%1$s%2$s", "-", bean.getCreditCouponAmount()));
                    tv_serVice_price.setText("特惠检测服务价格");
                } else {
                    // Outside quit mode, the raw price is shown after the currency-sign escape.
                    tvPrice.setText(String.format("%1$s%2$s", "\uffe5", bean.getPrice()));
                    tv_serVice_price.setText("检测服务价格");
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    public void queryCredit() {
        // employCoupon carries isQuit, so the coupon is requested only in quit mode.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("employCoupon", isQuit);
        MainHttpUtils.queryCredit(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The response info is cast to a String and handed to AlipayUtil as the order
                // data.
                String s = (String) info;
                AlipayUtil.aliPay(getContext(), s, new PayResultInterface() {
                    @Override
                    public void payResult(boolean success) {
                        // Only success is handled, so a failed payment leaves the sheet open for
                        // another try. The income mark records the displayed price text, and only
                        // when a loanBean was set.
                        if (success) {
                            if (loanBean != null) {
                                MarkHelpUtil.getInstance().productRecord("RELATED_QUERY_INCOME", tvPrice.getText().toString());
                            }
                            dismiss();
                            callback.paySuccess();
                        }
                    }
                });
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty response closes the sheet without calling paySuccess.
                dismiss();
            }
        });
    }

    private void showBankPayDialog() {
        if (payDialog != null) {
            payDialog = null;
        }

        // A new BankPayDialog is built on every call and replaces the previous reference. Success
        // marks income, closes both dialogs and reports paySuccess. An error closes only the bank
        // dialog.
        payDialog = new BankPayDialog(getContext(), new BankPayCallback() {
            @Override
            public void onSuccess() {
                if (loanBean != null) {
                    MarkHelpUtil.getInstance().productRecord("RELATED_QUERY_INCOME", tvPrice.getText().toString());
                }
                payDialog.dismiss();
                dismiss();
                callback.paySuccess();
            }

            @Override
            public void onError() {
                payDialog.dismiss();
            }
        });

        // The close icon dismisses only the bank dialog, leaving this sheet open.
        payDialog.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });

        payDialog.setPayId("", 2, isQuit);

        if (!payDialog.isShowing())
            payDialog.show();
    }

}
