/*
 * Runs a full-screen, top-anchored dialog where the user enters a loan amount and picks a term,
 * sees the estimated interest and monthly repayment, and then submits. Amount edits, term picks
 * and setData each turn the amount and term text into BigDecimal values and pass them, with
 * dailyInterestRate, to FinanceHelpUtil.calculate, whose onResult callback writes the estimate
 * into the text views. setData uses views that initView assigns, so it must run after initView.
 * Submit checks the amount against quotaMin and quotaMax and, for defaultMoneyType 1, the consent
 * checkbox, then submit2 branches on type: it records click ids in lists from SaveSpeedLoanData,
 * sends a loan request, or starts the download path.
 */
package com.lanlato.main.ui.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.activity.LargeLoanFailedActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.SecondLoanActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.FinanceHelpUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lanlato.main.utils.UmengStatistics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeTopDialog extends BaseDialog implements FinanceInterface {
    private Activity context;
    /**
     * Each entry is shown as the entry plus "期" in cycleDialog, and that suffix is stripped again
     * before the term is parsed, so the label "12期" becomes the number 12.
     */
    private String[] loanDateAry = {"3", "6", "9", "12", "24", "36"};  //借款周期数组
    private CheckBox cb_protocol;  //选中效用
    private LoanPop loanPop;  //借款周期pop
    private EditText money_et;  //借款金额
    private TextView loan_date_tv, submit_tv, accrual_tv, monthRate_tv, quota_tv, productName_tv;  //借款期限，提交，回款，月利息，额度,产品名称
    public LinearLayout  close_layout;//关闭
    private LinearLayout  clearTxt_layout, loanDate_layout, ll_protocol, down_layout;  //清楚，借款期限布局，协议布局,只有下载直接去下载
    private TextView tv_protocol, desc_tv;//协议,介绍文案
    /**
     * submit2 also handles the value 3, which dismisses the dialog and takes the large-amount
     * download path.
     */
    private int type; //1,速贷 2,大额
    private SpeedLoanBean speedLoanBean;
    private LargeLoanBean largeLoanBean;
    /**
     * deadlineMin and deadlineMax are set only from speedLoanBean in setData; without one they
     * stay null and the term click handler passes 0 in their place. quotaMin and quotaMax are read
     * without null checks in setData (types 1 and 2) and in Submit, so they must be non-null.
     */
    private BigDecimal dailyInterestRate, quotaMin, quotaMax, deadlineMin, deadlineMax; //日利息率，最小额度,最大额度，最小借款期限，最大借款期限
    private String personal, institution;  //个人，机构 授权协议
    /**
     * Holds the last label reported by CycleDialog's selection callback; it is copied into
     * loan_date_tv only when the confirm button is pressed.
     */
    private String selectIndex2;
    /**
     * Also decides the layout: only 1 shows the consent row and requires the checkbox on submit, 3
     * hides both the consent row and the download layout, and any other value shows the download
     * layout.
     */
    private int defaultMoneyType;//默认弹多少万
    /**
     * The Activity is kept because the dialog uses it to open other activities, the cycle dialog
     * and the web view.
     */
    public HomeTopDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialogTopWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_one_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        accrual_tv = contentView.findViewById(R.id.accrual_tv);
        quota_tv = contentView.findViewById(R.id.quota_tv);
        money_et = contentView.findViewById(R.id.money_et);
        // Each edit of the amount recalculates the estimate, including the setText calls that
        // setData makes when it prefills the amount.
        money_et.addTextChangedListener(new TextChange());
        productName_tv = contentView.findViewById(R.id.productName_tv);
        clearTxt_layout = contentView.findViewById(R.id.clearTxt_layout);
        clearTxt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the amount leaves the old estimate on screen, because afterTextChanged
                // does nothing when the text is empty.
                money_et.setText("");
            }
        });
        monthRate_tv = contentView.findViewById(R.id.monthRate_tv);
        submit_tv = contentView.findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        close_layout = contentView.findViewById(R.id.close_layout);
        loanDate_layout = contentView.findViewById(R.id.loanDate_layout);
        loan_date_tv = contentView.findViewById(R.id.loan_date_tv);
        loanPop = new LoanPop();
        loanPop.setOnItemClickListener(new OnPopItemClick());
        loanDate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are removed because amounts written by StringUtils.SimgleFormat may
                // contain them, and the empty check has to see the raw digits.
                if (TextUtils.isEmpty(money_et.getText().toString().trim().replace(",", ""))) {
                    ToastUtil.showToast("请输入借款金额");
                } else {
                    // The current term label is parsed back to a number, so "12期" gives 12, and
                    // passed as the value the picker should start on.
                    int clickData = Integer.valueOf(loan_date_tv.getText().toString().trim().replace("期", ""));
                    cycleDialog(deadlineMin == null ? 0 : deadlineMin.intValue(), deadlineMax == null ? 0 : deadlineMax.intValue(), clickData);
                }
            }
        });
        ll_protocol = contentView.findViewById(R.id.ll_protocol);
        cb_protocol = contentView.findViewById(R.id.cb_protocol);
        tv_protocol = contentView.findViewById(R.id.tv_protocol);
        desc_tv = contentView.findViewById(R.id.desc_tv);
        down_layout = contentView.findViewById(R.id.down_layout);
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_666666))
                .append("《个人信息授权协议》").setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        SpUtil.getInstance().getStringValue("token");
                        // The link is built from largeLoanBean's id, so largeLoanBean must be set
                        // whenever the consent link can be tapped.
                        String url = Action.HTML + "inforSharing.html?loanId=" + largeLoanBean.getId();
                        Log.e("TAG", "url=============" + url);
                        WebViewActivity.openActivity(context, "个人信息授权协议", url, 1);
                    }
                }).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .create());
    }

    /**
     * 周期选择
     */
    private void cycleDialog(int deadlineMin, int deadlineMax, int clickData) {
        List<String> list_data = new ArrayList<>();
        for (int i = 0; i < loanDateAry.length; i++) {
            list_data.add(String.format("%1$s%2$s", loanDateAry[i], "期"));
        }
        CycleDialog dialog = new CycleDialog(context, clickData, selectIndex -> {
            this.selectIndex2 = selectIndex;
        });
        // dialog.open is used as the confirm button: it closes the picker first and only then
        // applies selectIndex2.
        dialog.open.setOnClickListener(v -> {
            dialog.dismiss();
            loan_date_tv.setText(selectIndex2);
            String money = money_et.getText().toString().trim().replace(",", "");
            if (TextUtils.isEmpty(money)) {
                ToastUtil.showToast("请输入借款金额");
            } else {
                BigDecimal moneyB = new BigDecimal(money);
                String days = loan_date_tv.getText().toString().trim().replace("期", "");
                BigDecimal daysB = new BigDecimal(days);
                FinanceHelpUtil.calculate(dailyInterestRate, moneyB, daysB, this);
            }
        });
        dialog.setData(list_data);
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * 周期item点击
     */
    class OnPopItemClick implements LoanPop.OnItemClickListener, FinanceInterface {

        @Override
        public void onItemClick(String data) {
            // The label is written before it is read back, so the calculation uses the newly
            // picked term.
            loan_date_tv.setText(data);
            String money = money_et.getText().toString().trim().replace(",", "");
            BigDecimal moneyB = new BigDecimal(money);
            String days = loan_date_tv.getText().toString().trim().replace("期", "");
            BigDecimal daysB = new BigDecimal(days);
            FinanceHelpUtil.calculate(dailyInterestRate, moneyB, daysB, this);
        }

        @Override
        public void onResult(String moonRate, String interest, String repayment, String allInte, String allRepay) {
            accrual_tv.setText(SpannableStringUtils.getBuilder("预估利息")
                    .append(StringUtils.isEmpty(allInte)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                    .append("元，月均还款").append(StringUtils.isEmpty(repayment)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                    .append("元").create());
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * @param productName         产品名称
     * @param dailyInterestRate   日利息
     * @param type                1,速贷 2,大额
     */
    public void setData(String productName, BigDecimal dailyInterestRate, BigDecimal quotaMin,
                        BigDecimal quotaMax, SpeedLoanBean speedLoanBean, LargeLoanBean largeLoanBean, int type, int defaultMoneyType) {
        this.dailyInterestRate = dailyInterestRate;
        this.speedLoanBean = speedLoanBean;
        this.largeLoanBean = largeLoanBean;
        this.quotaMax = quotaMax;
        this.quotaMin = quotaMin;
        this.type = type;
        this.defaultMoneyType = defaultMoneyType;
        BackgroundHelperUtils.getInstance().setLeftRight(submit_tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 24));
        if (speedLoanBean != null) {
            deadlineMin = speedLoanBean.getDeadlineMin();
            deadlineMax = speedLoanBean.getDeadlineMax();
            if (deadlineMax != null) {
                // The default term is capped at 12: deadlineMax 24 gives "12期", while deadlineMax
                // 6 gives "6期".
                if (deadlineMax.doubleValue() >= 12) {
                    loan_date_tv.setText("12" + "期");
                } else {
                    loan_date_tv.setText(deadlineMax.intValue() + "期");
                }
            }
            // The user bean is read only when the product is a VIP product; non-VIP users then see
            // "VIP借款" instead of the product name.
            UserInfoBean userInfoBean = SaveMessage.getBean();
            if (speedLoanBean.isIsVip()) {
                if (userInfoBean.isVip()) {
                    productName_tv.setText(productName);
                } else {
                    productName_tv.setText("VIP借款");
                }
            } else {
                productName_tv.setText(productName);
            }
        }
        // This uses whatever amount the field already holds, for example after the dialog is
        // reused, before the default amount below replaces it.
        String money = money_et.getText().toString().trim().replace(",", "");
        if (!TextUtils.isEmpty(money)) {
            BigDecimal moneyB = new BigDecimal(money);
            String days = loan_date_tv.getText().toString().trim().replace("期", "");
            BigDecimal daysB = new BigDecimal(days);
            FinanceHelpUtil.calculate(dailyInterestRate, moneyB, daysB, this);
        }
        // Range test for 50000: it is chosen when quotaMin ≤ 50000 ≤ quotaMax. Otherwise the
        // minimum is used if it is at least 50000, and the maximum if it is not.
        if (defaultMoneyType == 1) {
            //如果小于50000 大于最小值，则取50000 ，否则就默认取最小值，如果最小值大说明是最大值
            if (50000 >= quotaMin.doubleValue() && 50000 <= quotaMax.doubleValue())
                money_et.setText(StringUtils.SimgleFormat(new BigDecimal("50000")));
            else {
                if (50000 <= quotaMin.doubleValue())
                    money_et.setText(StringUtils.SimgleFormat(quotaMin));
                else
                    money_et.setText(StringUtils.SimgleFormat(quotaMax));
            }
        } else if (defaultMoneyType == 2) {
            // Same clamping as above with 20000. Type 3 below sets 20000 without checking the
            // quota range.
            if (20000 >= quotaMin.doubleValue() && 20000 <= quotaMax.doubleValue()) {
                money_et.setText(StringUtils.SimgleFormat(new BigDecimal("20000")));
            } else {
                if (20000 <= quotaMin.doubleValue())
                    money_et.setText(StringUtils.SimgleFormat(quotaMin));
                else
                    money_et.setText(StringUtils.SimgleFormat(quotaMax));
            }
        } else if (defaultMoneyType == 3) {
            money_et.setText(StringUtils.SimgleFormat(new BigDecimal("20000")));
        }
        if (defaultMoneyType == 1) {
            ll_protocol.setVisibility(View.VISIBLE);
            down_layout.setVisibility(View.INVISIBLE);
            desc_tv.setText("24小时内申请提现成功率最高，赶紧申请提现吧");
        } else if (defaultMoneyType == 3) {
            ll_protocol.setVisibility(View.INVISIBLE);
            down_layout.setVisibility(View.INVISIBLE);
            desc_tv.setText("24小时内申请提现成功率最高，赶紧申请提现吧");
        } else {
            ll_protocol.setVisibility(View.INVISIBLE);
            down_layout.setVisibility(View.VISIBLE);
            desc_tv.setText("24小时内申请提现成功率最高，赶紧去下载并提现吧");
        }
        // The displayed range is formatted the same way as the amount field.
        quota_tv.setText("可借额度：" + StringUtils.SimgleFormat(quotaMin) + "-" + StringUtils.SimgleFormat(quotaMax) +
                ", 实际放款额度由机构综合评估确定");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInte, String allRepay) {
        accrual_tv.setText(SpannableStringUtils.getBuilder("预估利息")
                .append(StringUtils.isEmpty(allInte)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("元，月均还款").append(StringUtils.isEmpty(repayment)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .append("元").create());
        monthRate_tv.setText(moonRate);
    }

    /**
     * 提交授权
     */
    private void Submit() {
        String money = money_et.getText().toString().trim().replace(",", "");
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast("请输入借款金额");
        } else {
            double moneyD = Double.valueOf(money);
            double max = quotaMax.doubleValue();
            double min = quotaMin.doubleValue();
            if (TextUtils.isEmpty(money)) {
                ToastUtil.showToast("请输入借款金额");
            } else if (moneyD > max) {
                ToastUtil.showToast("借款金额不能大于" + max);
            } else if (moneyD < min) {
                ToastUtil.showToast("借款金额不能小于" + min);
            } else {
                // Only type 1 shows the consent row, so only it blocks on the checkbox; the row is
                // shaken to draw attention when the box is unchecked.
                if (defaultMoneyType == 1) {
                    if (cb_protocol.isChecked()) {
                        submit2(money);
                    } else {
                        ToastUtil.showToast("请阅读并同意《个人信息授权协议》及《机构授权协议》");
                        AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                    }
                } else {
                    submit2(money);
                }
            }
        }
    }

    /**
     * Saves the amount and term through SaveMessage before branching, so every path stores them
     * before the dialog is dismissed and the next screen opens.
     */
    private void submit2(String money) {
        UmengStatistics.negativeScreenCilck(context);
        SaveMessage.setLoanMoney(money.replaceAll(",", ""));
        SaveMessage.setLoanDate(loan_date_tv.getText().toString().trim().replace("期", ""));
        // Speed loan: the product is routed through ProductCertificationUtils and a tracking event
        // is sent, then the click lists are updated.
        if (type == 1) {
            dismiss();
            ProductCertificationUtils.isProductTypeHome(context, speedLoanBean, true);
            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_PRODUCT_CLICK_UV", speedLoanBean.getId() + "");
            //速贷咨询人数添加
            List<ClickOrNotBean> orClickList = SaveSpeedLoanData.getOrClickList();
            // The current product id is added to orClickList only when no entry has that id yet,
            // so ids stay unique.
            boolean yesOrNo = false;
            for (ClickOrNotBean bean : orClickList) {
                if (bean.getId() == speedLoanBean.getId()) {
                    yesOrNo = true;
                    break;
                }
            }
            if (!yesOrNo)
                orClickList.add(new ClickOrNotBean(speedLoanBean.getId()));
            int clickNub = 0;
            // A popup product counts as engaged unless it is online and untouched. For forms 3 and
            // 4, untouched means both the API order status and the order number are empty. For
            // other forms, it means not applied. Each engaged product is counted in clickNub and
            // its id is added to orClickList if it is not already there.
            for (SpeedLoanBean bean : SaveSpeedLoanData.getSpringFrameListBean()) {
                if (bean.getProductForm() == 3 || bean.getProductForm() == 4) {
                    if (TextUtils.isEmpty(bean.getApiOrderStatus()) && TextUtils.isEmpty(bean.getOrderNo()) && bean.isIsOnlineOffline()) {
                    } else {
                        clickNub++;
                        boolean cilckOrNo = false;
                        for (ClickOrNotBean index : orClickList) {
                            if (index.getId() == bean.getId()) {
                                cilckOrNo = true;
                                break;
                            }
                        }
                        if (!cilckOrNo)
                            orClickList.add(new ClickOrNotBean(bean.getId()));
                    }
                } else {
                    if (!bean.isWhetherToApply() && bean.isIsOnlineOffline()) {
                    } else {
                        clickNub++;
                        boolean cilckOrNo = false;
                        for (ClickOrNotBean index : orClickList) {
                            if (index.getId() == bean.getId()) {
                                cilckOrNo = true;
                                break;
                            }
                        }
                        if (!cilckOrNo)
                            orClickList.add(new ClickOrNotBean(bean.getId()));
                    }
                }
            }
            //统计所有的
            if (clickNub == SaveSpeedLoanData.getSpringFrameListBean().size()) {
                boolean yesOrNo2 = false;
                for (ClickOrNotBean bean : SaveSpeedLoanData.getAllOrClickList()) {
                    if (bean.getId() == speedLoanBean.getId()) {
                        yesOrNo2 = true;
                        break;
                    }
                }
                if (!yesOrNo2)
                    SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(speedLoanBean.getId()));
            }
            // This loop runs whether or not the check above passed. It applies the same engagement
            // rule to the products in getDifferenceList and adds the missing ids to the all-click
            // list.
            for (SpeedLoanBean bean : SaveSpeedLoanData.getDifferenceList()) {
                if (bean.getProductForm() == 3 || bean.getProductForm() == 4) {
                    if (TextUtils.isEmpty(bean.getApiOrderStatus()) && TextUtils.isEmpty(bean.getOrderNo()) && bean.isIsOnlineOffline()) {
                    } else {
                        boolean cilckOrNo = false;
                        for (ClickOrNotBean index : SaveSpeedLoanData.getAllOrClickList()) {
                            if (index.getId() == bean.getId()) {
                                cilckOrNo = true;
                                break;
                            }
                        }
                        if (!cilckOrNo)
                            SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
                    }
                } else {
                    if (!bean.isWhetherToApply() && bean.isIsOnlineOffline()) {
                    } else {
                        boolean cilckOrNo = false;
                        for (ClickOrNotBean index : SaveSpeedLoanData.getAllOrClickList()) {
                            if (index.getId() == bean.getId()) {
                                cilckOrNo = true;
                                break;
                            }
                        }
                        if (!cilckOrNo)
                            SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
                    }
                }
            }
        } else if (type == 2) {
            // Large loan: nothing happens, and the dialog stays open, when largeLoanBean is null.
            if (largeLoanBean != null) {
                dismiss();
                submitLoan(largeLoanBean.getId() + "");
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN","CREDIT_CLICK_TO_UV", largeLoanBean.getId()+"");
            }
        } else if (type == 3) {
            // Download path: the dialog is dismissed first. SecondLoanActivity opens only when
            // largeAmountHome returns true and a large-loan bean is present.
            dismiss();
            //大额去下载
            if (ProductCertificationUtils.largeAmountHome(context, true, "NEGATIVE_ONE_SCREEN")) {
                if (largeLoanBean != null)
                    SecondLoanActivity.openActivity(context, largeLoanBean);
            }
        }
    }
    /**
     * 提交借款
     */
    public void submitLoan(String productId) {
        MainHttpUtils.submitLoan(productId, true, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                EventBusUtils.post(EventBusMessage.getInstance("", 4103));
                LargeLoanRecordActivity.openActivity(context, largeLoanBean);
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN","CREDIT_APPLY_SUCCESS_ORDER", largeLoanBean.getId() + "");
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                LargeLoanRecordActivity.openActivity(context, largeLoanBean);
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN","CREDIT_APPLY_SUCCESS_ORDER", largeLoanBean.getId() + "");
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                LargeLoanFailedActivity.openActivity(context, largeLoanBean.getInstitutionName());
            }
        });
    }



    /**
     * Recalculates the estimate after each non-empty amount edit using the current term label. Its
     * onResult fills both estimate views.
     */
    class TextChange implements TextWatcher, FinanceInterface {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Commas are stripped because formatted amounts put into the field may contain them,
            // and BigDecimal cannot parse them.
            String money = money_et.getText().toString().trim().replace(",", "");
            if (!TextUtils.isEmpty(money)) {
                BigDecimal moneyB = new BigDecimal(money);
                String days = loan_date_tv.getText().toString().trim().replace("期", "");
                BigDecimal daysB = new BigDecimal(days);
                FinanceHelpUtil.calculate(dailyInterestRate, moneyB, daysB, this);
            }
        }

        @Override
        public void onResult(String moonRate, String interest, String repayment, String allInte, String allRepay) {
            accrual_tv.setText(SpannableStringUtils.getBuilder("预估利息")
                    .append(StringUtils.isEmpty(allInte)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                    .append("元，月均还款").append(StringUtils.isEmpty(repayment)).setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                    .append("元").create());
            monthRate_tv.setText(moonRate);
        }
    }
}
