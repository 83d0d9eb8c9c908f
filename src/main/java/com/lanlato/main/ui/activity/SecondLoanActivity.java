/*
 * Shows one loan product's details, takes a loan amount and a repayment term, keeps a
 * first-instalment estimate current, and submits an application. The product arrives as a
 * LargeLoanBean in the launch intent. initView reads it and builds the agreement links, and
 * initData fills the labels, copies the quota and term limits into fields and seeds the amount.
 * The same estimate formula runs on load, on each amount edit and when a term is confirmed,
 * reading the amount field and the term label. Submission checks the amount against the stored
 * quota limits and passes a certification gate. It then shows an agreement dialog, posts the loan
 * id, opens a record or failure screen and finishes.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.bean.AgreementBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.LoanLimitBean;
import com.lanlato.main.ui.bean.LoanMoneyRateBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.LoanLimitDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the submit button, the term label and the clear button, and
 * dispatches on view id in onClick.
 */
public class SecondLoanActivity extends BaseActivity implements FinanceInterface, View.OnClickListener {

    private ImageView iv_tag;
    private TextView tv_name;
    private TextView label_tv;
    private ImageView label_iv;
    private TextView label_year;
    private TextView year_rate_tv;
    private TextView tv_probability;
    private TextView tv_Amount_desc;
    private TextView tv_return;
    private EditText id_amount;
    private TextView tv_commit;
    private LinearLayout clearTxt_layout;
    private NestedScrollView scrollView;
    private LinearLayout ll_protocol;
    private TextView tv_protocol;
    private TextView tv_institutional;
    private TextView tv_product_type;
    private TextView tv_application_conditions;
    private TextView tv_choose_term;

    private String[] monthAry = {"3月", "6月", "9月", "12月", "24月", "36月"};
    private List<LoanMoneyRateBean> rateBeanList = new ArrayList<>();
    private int selectedPos = 3;

    private LoanLimitDialog loanLimitDialog;
    // 这个是最低额度
    private BigDecimal minQuota;
    // 用户选择时的最低额度
    private BigDecimal nowQuotaMin;
    // 用户选择时的最低期限
    private BigDecimal nowDeadlineMin;
    // 这个是最小期限
    private BigDecimal minDeadline;
    // 这个最大额度
    private BigDecimal maxQuota;
    // 这个是最大期限
    private BigDecimal maxDeadline;
    /**
     * Set in initView from the "data" extra. Nearly every method reads it, so the activity must be
     * launched with it present.
     */
    private LargeLoanBean loanBean;
    private String institution; //机构
    private String personal; //个人
    private List<LoanLimitBean> list;
    /**
     * Stays -1 until the term dialog first opens. After that it is the index into loanDateAry of
     * the selected term.
     */
    private int indexPostion = -1;
    private CheckBox cb_protocol;
    /**
     * Label of the term picked in the dialog, such as "12个月". It is copied to tv_choose_term only
     * on confirm.
     */
    private String select = "";
    /**
     * Term lengths in months offered by the dialog. The five entries are indexed by indexPostion.
     */
    private String[] loanDateAry = {"3", "6", "9", "12", "24",};
    /**
     * Filled by getInstitutionalAgreement's success callback.
     */
    private AgreementBean jsonBean;

    /**
     * Puts the loan under "data" and the flag under "apply". initView reads the loan back with
     * getSerializableExtra.
     */
    public static void openActivity(Context context, LargeLoanBean loanBean, boolean apply) {
        Intent intent = new Intent(context, SecondLoanActivity.class);
        intent.putExtra("data", loanBean);
        intent.putExtra("apply", apply);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but sets no "apply" extra.
     */
    public static void openActivity(Context context, LargeLoanBean loanBean) {
        Intent intent = new Intent(context, SecondLoanActivity.class);
        intent.putExtra("data", loanBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_loan2;
    }


    @Override
    protected void initView() {
        super.initView();
        // Must run before the protocol text below, which reads the loan's id and agreement fields.
        loanBean = (LargeLoanBean) getIntent().getSerializableExtra("data");
        initTitle();
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        tv_name = (TextView) findViewById(R.id.tv_name);
        label_tv = (TextView) findViewById(R.id.label_tv);
        label_iv = (ImageView) findViewById(R.id.label_iv);
        label_year = (TextView) findViewById(R.id.label_year);
        year_rate_tv = (TextView) findViewById(R.id.year_rate_tv);
        tv_probability = (TextView) findViewById(R.id.tv_probability);
        tv_Amount_desc = (TextView) findViewById(R.id.tv_Amount_desc);
        tv_return = (TextView) findViewById(R.id.tv_return);
        id_amount = (EditText) findViewById(R.id.id_amount);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        clearTxt_layout = (LinearLayout) findViewById(R.id.clearTxt_layout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        // Without LinkMovementMethod the click spans added below would render but would not
        // respond to taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // A second, third-party agreement link is added only when its type is 1 and both its URL
        // and title are non-empty. Otherwise only the personal-information link is shown.
        if (loanBean.getThirdAgreementType() != null && loanBean.getThirdAgreementType() == 1
                && !TextUtils.isEmpty(loanBean.getAgreementUrl())
                && !TextUtils.isEmpty(loanBean.getAgreementTitle())) {
            tv_protocol.setText(
                    SpannableStringUtils.getBuilder("我已阅读并同意：")
                            .setForegroundColor(getResources().getColor(R.color.color_666666))
                            .append("《个人信息共享授权协议》")
                            .setClickSpan(new NoUnderlineSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The page URL is Action.HTML plus inforSharing.html, with the
                                    // loan id and isApp=1 as query parameters.
                                    WebViewActivity.openActivity(SecondLoanActivity.this,
                                            "个人信息授权协议",
                                            Action.HTML
                                                    + "inforSharing.html"
                                                    + "?loanId="
                                                    + loanBean.getId()
                                                    + "&isApp=1", 1);
                                }
                            })
                            .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                            .append("《"+loanBean.getAgreementTitle()+"》")
                            .setClickSpan(new NoUnderlineSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Opens the product's own agreement URL, with its title as the
                                    // page heading.
                                    WebViewActivity.openActivity(SecondLoanActivity.this,
                                            loanBean.getAgreementTitle(),
                                            loanBean.getAgreementUrl(),10);
                                }
                            })
                            .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                            .create());
        } else {
            tv_protocol.setText(
                    SpannableStringUtils.getBuilder("我已阅读并同意")
                            .setForegroundColor(getResources().getColor(R.color.color_666666))
                            .append("《个人信息授权协议》")
                            .setClickSpan(new NoUnderlineSpan() {
                                @Override
                                public void onClick(View widget) {
                                    SpUtil.getInstance().getStringValue("token");
                                    String s = Action.HTML
                                            + "inforSharing.html"
                                            + "?loanId="
                                            + loanBean.getId()
                                            + "&isApp=1";
                                    Log.e("TAG", "url=============" + s);
                                    WebViewActivity.openActivity(SecondLoanActivity.this,
                                            "个人信息授权协议", s, 1);
                                }
                            })
                            .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                            .create());
        }
        tv_institutional = (TextView) findViewById(R.id.tv_institutional);
        tv_product_type = (TextView) findViewById(R.id.tv_product_type);
        tv_application_conditions = (TextView) findViewById(R.id.tv_application_conditions);
        tv_choose_term = (TextView) findViewById(R.id.tv_choose_term);
    }

    /**
     * Loads the institution and personal agreement values for a loan and stores them in jsonBean,
     * institution and personal. The empty-success branch leaves them unchanged.
     */
    private void getInstitutionalAgreement(String loanId) {
        MainHttpUtils.getInstitutionalAgreement("", loanId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                jsonBean = JsonUtil.getJsonBean(data, AgreementBean.class);
                institution = jsonBean.getInstitution() + "";
                personal = jsonBean.getPersonal() + "";

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }


    /**
     * Sets a default heading and hides titleLine. initData later replaces the heading with the
     * institution name.
     */
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.secondLoan);
        titleLine.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the product logo with corners rounded by 8dp, converted to pixels.
        GlideUtils.getInstance()
                .loadRoundCircleImage(this, loanBean.getLog(),
                        iv_tag, DensityUtil.dp2px(this, 8));
        tv_name.setText(loanBean.getInstitutionName());
        titleName.setText(loanBean.getInstitutionName());
        // The label icon is hidden when the product has no label text.
        if (TextUtils.isEmpty(loanBean.getLabel())) {
            label_iv.setVisibility(View.GONE);
        } else {
            label_iv.setVisibility(View.VISIBLE);
        }

        label_tv.setText(loanBean.getLabel());
        // The daily rate times 36500 gives the annual rate in percent. A daily rate of 0.0005
        // becomes 18.2500, which is passed through FormatZeros before the percent sign is added.
        label_year.setText("年化利率" + String.format("%1$s",
                StringUtils.FormatZeros(loanBean.getDailyInterestRate().
                        multiply(new BigDecimal("36500")))) + "%起");
        year_rate_tv.setText(String.format("%1$s",
                StringUtils.FormatZeros(loanBean.getDailyInterestRate().
                        multiply(new BigDecimal("36500")))) + "%");

        // The payment rate is shown only when the product supplies one. Otherwise the label keeps
        // its layout text.
        if (loanBean.getPaymentRate() != null) {
            tv_probability.setText(SpannableStringUtils.getBuilder("")
                    .append("下款率")
                    .append(StringUtils.SimgleFormat(loanBean.getPaymentRate()) + "%")
                    .setForegroundColor(getResources().getColor(R.color.white))
                    .create());
        }

        tv_institutional.setText(loanBean.getCompanName() + "");
        tv_application_conditions.setText(loanBean.getReqApplication() + "");

        // onClick later uses these limits to bound the entered amount, so they must be set before
        // any submit.
        minQuota = loanBean.getMinQuota();
        maxQuota = loanBean.getMaxQuota();
        minDeadline = loanBean.getMinDeadline();
        maxDeadline = loanBean.getMaxDeadline();

        // Seeds the amount near 50000. Max 200000 with min 1000 gives 50000. Max 200000 with min
        // 60000 gives 60000, the min truncated to an int. Max 30000 gives the max itself, via
        // DecimalFormat.
        if (50000 < maxQuota.doubleValue()) {
            if (50000 < minQuota.doubleValue()) {
                id_amount.setText(minQuota.intValue() + "");
            } else {
                id_amount.setText("50000");
            }
        } else {
            id_amount.setText(StringUtils.DecimalFormat(maxQuota));
        }

        // Shows the allowed range as (min~max) in the short units from getValue. For example, min
        // 1000 and max 200000 become 1.00 and 20.00 before FormatZeros, suffixed 千 and 万.
        tv_Amount_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "(",
                getValue(minQuota), "~", getValue(maxQuota), ")"));
        // The estimate runs only if the term label already holds text. The 个月 suffix is stripped
        // so that the rest parses as the month count.
        String trim = id_amount.getText().toString().trim();
        String term = tv_choose_term.getText().toString().trim().replace("个月", "");
        if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(term)) {

            // Monthly first-payment estimate. The principal share is kept to four places, rounded
            // half up. The rate step uses ROUND_CEILING at the rate's own scale. Example: 50000
            // over 12 months at a daily rate of 0.0005 gives 50000/12 → 4166.6667. The rate is
            // 0.0005×36500/100 = 0.1825, and 50000×0.1825 = 9125.0000, which /12 → 760.4167. The
            // sum 4927.0834 is shown as 4927.08.
            BigDecimal principal = new BigDecimal(trim).divide(new BigDecimal(term), 4, BigDecimal.ROUND_HALF_UP);
            BigDecimal amount = new BigDecimal(trim.replace(",", ""));
            BigDecimal yearlyInterest = amount.multiply(loanBean.getDailyInterestRate().
                    multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING));
            BigDecimal monthlyInterest = yearlyInterest.divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
            BigDecimal sum = principal.add(monthlyInterest);
            BigDecimal firstPayment = sum.setScale(2, BigDecimal.ROUND_HALF_UP);
            tv_return.setText("每月等额," + "首期" + firstPayment);
        }
        // Refreshes the cached user profile. onResume calls this again whenever the screen
        // resumes.
        getUserInfo();
    }

    /*
     从高到低 判断金额 返回值
     */
    private String getValue(BigDecimal amount) {
        String str;
        if (amount == null) {
            return "";
        }
        if (amount.compareTo(new BigDecimal(10000)) > -1) {
            str = StringUtils.FormatZeros(amount.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)) + "万";
        } else if (amount.compareTo(new BigDecimal(1000)) > -1) {
            str = StringUtils.FormatZeros(amount.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP)) + "千";
        } else {
            str = StringUtils.FormatZeros(amount.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP));
        }
        return str;

    }


    @Override
    protected void initListener() {
        super.initListener();
        // These three views share this activity as their listener, so onClick must branch on view
        // id.
        tv_commit.setOnClickListener(this);
        tv_choose_term.setOnClickListener(this);
        clearTxt_layout.setOnClickListener(this);
        id_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // After every edit, recomputes the estimate from the current amount and term with the
            // same formula as initData.
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips the estimate, and clearing the field clears the last monthly
                // figure.
                if (s != null && !s.toString().isEmpty()) {
                    // 设置试算
                    String trim = id_amount.getText().toString().trim();
                    String term = tv_choose_term.getText().toString().trim().replace("个月", "");
                    // A lone "." would fail BigDecimal parsing, so it is excluded, along with an
                    // empty term.
                    if (!TextUtils.isEmpty(trim) && !".".equals(trim) && !TextUtils.isEmpty(term)) {
                        // The amount is divided by the term in months, to four places rounded half
                        // up. 12000 over 6 months gives 2000.0000.
                        BigDecimal principal = new BigDecimal(trim).divide(new BigDecimal(term), 4, BigDecimal.ROUND_HALF_UP);
                        BigDecimal amount = new BigDecimal(trim.replace(",", ""));
                        // The annual interest is the amount times the annual rate as a fraction.
                        // Dividing by 12 with ROUND_CEILING at the interest's own scale rounds any
                        // remainder up.
                        BigDecimal yearlyInterest = amount.multiply(loanBean.getDailyInterestRate().
                                multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING));
                        BigDecimal monthlyInterest = yearlyInterest.divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                        BigDecimal sum = principal.add(monthlyInterest);
                        // For 12000 over 6 months at a daily rate of 0.0005, the rate is 0.1825
                        // and the interest is 2190.0000, which over 12 gives 182.5000. Adding
                        // 2000.0000 gives 2182.50.
                        BigDecimal firstPayment = sum.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_return.setText("每月等额," + "首期" + firstPayment);
                    }
                } else {
                    tv_return.setText("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen resumes, including returns from screens this one opens, so
        // SaveMessage gets a fresh profile.
        getUserInfo();
    }

    /**
     * Fetches the profile, re-serialises the response data to JSON and parses it with fastjson
     * into UserInfoBean, then stores it via SaveMessage.setBean. An empty success stores nothing.
     */
    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                String s = JsonUtil.objectToJson(data);
                UserInfoBean userBean = JSON.parseObject(s, UserInfoBean.class);
                SaveMessage.setBean(userBean);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When canClick() returns true, the click is dropped before any branch runs.
        if (canClick()) {
            return;
        }
        if (id == R.id.tv_commit) {
            // An empty field or a lone "." is rejected before parsing, since BigDecimal cannot
            // parse either.
            if (id_amount.getText().toString().isEmpty() || ".".equals(id_amount.getText().toString())) {
                ToastUtil.showToast("请输入借款金额");
                return;
            }
            BigDecimal bigDecimal = new BigDecimal(id_amount.getText().
                    toString().replaceAll("", ""));
            // The bounds are inclusive: amounts equal to maxQuota or minQuota pass. Anything
            // outside them shows a toast and stops.
            if (bigDecimal.compareTo(maxQuota) > 0) {
                ToastUtil.showToast("不可超过最大额度");
                return;
            }
            if (bigDecimal.compareTo(minQuota) < 0) {
                ToastUtil.showToast("不可小于最小额度");
                return;
            }

            // The agreement dialog opens only when this check returns true. Otherwise this method
            // takes no further action.
            if (ProductCertificationUtils.largeAmount(this, "LARGE_LOAN_LIST")) {
                showTips();
            }
        } else if (id == R.id.clearTxt_layout) {
            // Triggers afterTextChanged with empty text, which clears the estimate.
            id_amount.setText("");
        } else if (id == R.id.tv_choose_term) {
            //期数
            showLoanLimitDoalig();
        }
    }

    /**
     * The dialog's submit button is what sends the application. The dialog gets the institution
     * text, the loan id and the third-party agreement fields to build its content.
     */
    private void showTips() {
        DetailsAgreeMentDialog detailsAgreeMentDialog = new DetailsAgreeMentDialog(this);
        detailsAgreeMentDialog.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLoan(loanBean);
            }
        });
        detailsAgreeMentDialog.setData("专业的贷款咨询服务机构", tv_institutional.getText().toString(),
                loanBean.getId() + "", loanBean.getThirdAgreementType(), loanBean.getAgreementUrl(), loanBean.getAgreementTitle());
        detailsAgreeMentDialog.show();
    }


    /**
     * Posts the loan id. The success payload is read as the string form of an int result code.
     */
    public void submitLoan(LargeLoanBean loanBean) {
        MainHttpUtils.submitLoan(loanBean.getId() + "", false, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                int o = Integer.parseInt(data.toString());
                // Result 2 opens the application record and 3 opens the failure screen naming the
                // institution. Any other code opens nothing, and every success path then finishes
                // this screen.
                switch (o) {
                    case 2:
                        LargeLoanRecordActivity.openActivity(SecondLoanActivity.this, loanBean);
                        break;
                    case 3:
                        LargeLoanFailedActivity.openActivity(SecondLoanActivity.this, loanBean.getInstitutionName());
                        break;
                    default:
                        break;
                }
                finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                LargeLoanFailedActivity.openActivity(SecondLoanActivity.this, loanBean.getInstitutionName());
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });

    }


    //调用弹窗展示数据
    private void showLoanLimitDoalig() {

        // On the first opening, the dialog preselects index 3 of loanDateAry, which is 12 months.
        if (indexPostion == -1) {
            indexPostion = 3;
            select = "12个月";
        }
        if (loanLimitDialog != null) {
            loanLimitDialog = null;
        }
        // The list is rebuilt on every opening, so only the entry at indexPostion starts selected.
        if (list != null) {
            list.clear();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < loanDateAry.length; i++) {
            if (indexPostion == i) {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), true));
            } else {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), false));
            }
        }
        // A fresh dialog is created on every opening, and its listeners capture the shared list
        // and fields.
        loanLimitDialog = new LoanLimitDialog(this);
        loanLimitDialog.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping an item moves the single selection mark and remembers its label.
                // tv_choose_term changes only when the confirm button is pressed.
                indexPostion = position;
                for (LoanLimitBean bean : list) {
                    bean.setSelect(false);
                }
                list.get(position).setSelect(true);
                loanLimitDialog.adapter.notifyDataSetChanged();
                select = list.get(position).getPeriods();
            }
        });
        loanLimitDialog.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the label to tv_choose_term, reruns the estimate with the new
                // term and dismisses the dialog. An empty selection shows a toast and keeps the
                // dialog open.
                if (!select.isEmpty()) {
                    tv_choose_term.setText(select);
                    String trim = id_amount.getText().toString().trim();
                    String term = tv_choose_term.getText().toString().trim().replace("个月", "");
                    if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(term)) {
                        BigDecimal principal = new BigDecimal(trim).divide(new BigDecimal(term), 4, BigDecimal.ROUND_HALF_UP);
                        BigDecimal amount = new BigDecimal(trim.replace(",", ""));
                        BigDecimal yearlyInterest = amount.multiply(loanBean.getDailyInterestRate().
                                multiply(new BigDecimal("36500")).
                                divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING));
                        BigDecimal monthlyInterest = yearlyInterest.divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                        BigDecimal sum = principal.add(monthlyInterest);
                        BigDecimal firstPayment = sum.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_return.setText("每月等额," + "首期" + firstPayment);
                    }
                    loanLimitDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择借款期数");
                }
            }
        });
        // setData receives the list after the listeners are attached, and the dialog is then shown
        // unless it is already visible.
        loanLimitDialog.setData(list);
        if (!loanLimitDialog.isShowing()) {
            loanLimitDialog.show();
        }
    }

    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInterest, String allRepayment) {

    }


}
