/*
 * Shows a top-anchored loan offer dialog. setData stores the products, loads the
 * information-sharing page into the embedded WebView, and fills the amount, product name and a
 * tappable notice through showMoney. Pressing the submit text runs submit2, whose path depends on
 * type: 1 opens the quick-loan product flow and updates the shared click-tracking lists, 2 submits
 * a large loan through submitLoan, and 3 opens the second-loan screen after a certification check.
 * setData writes to views, so initView must have bound them first.
 */
package com.lanlato.main.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.LargeLoanFailedActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.SecondLoanActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.ui.views.WebProgress;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lanlato.main.utils.UmengStatistics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener itself so the submit text routes through onClick, while the close
 * area uses a lambda.
 */
public class HomeDialog extends BaseDialog implements View.OnClickListener {
    private ScrollView scrollView;
    private LinearLayout close_layout;
    private TextView money_tv, productName_tv, submit_tv, tvLeft;
    public WebView mWebView;
    WebSettings webSettings;
    private WebProgress webProgress;
    /**
     * Kept as an Activity because it is handed to the activity launchers and used for color
     * lookups in the span builders.
     */
    private Activity context;
    private BigDecimal quotaMin, quotaMax, dailyInterestRate;

    public TextView tipMsg_tv;
    /**
     * Filled by showMoney from whichever bean defaultMoneyType selects; when defaultMoneyType is 3
     * these keep their earlier values, or null on a first call.
     */
    private String agreementUrl, agreementTitle;
    private Integer thirdAgreementType;
    private SpeedLoanBean speedLoanBean;
    private LargeLoanBean largeLoanBean;
    /**
     * type picks the branch in submit2 (1 quick loan, 2 large-loan submit, 3 second loan), while
     * defaultMoneyType picks the display branch in showMoney.
     */
    private int type;
    private int defaultMoneyType;
    /**
     * Id of the bean shown by showMoney, passed on when the sharing agreement opens; it stays 0
     * unless defaultMoneyType 1 or 2 has been shown.
     */
    int planId = 0;

    public HomeDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAnim() {
        // Anchors the dialog to the top of the screen with the top-window animation style.
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialogTopWindowAnim);
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = contentView.findViewById(R.id.scrollView);
        tipMsg_tv = contentView.findViewById(R.id.tipMsg_tv);
        mWebView = contentView.findViewById(R.id.webView);
        close_layout = contentView.findViewById(R.id.close_layout);
        close_layout.setOnClickListener(v -> dismiss());
        money_tv = contentView.findViewById(R.id.money_tv);
        productName_tv = contentView.findViewById(R.id.productName_tv);
        submit_tv = contentView.findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        tvLeft = contentView.findViewById(R.id.tv_left);
        initWebView();
        // Color 0 is fully transparent, so the dialog background shows behind the page.
        mWebView.setBackgroundColor(0);
    }

    /**
     * speedLoanBean must be non-null on every path, because its id builds the URL and its VIP flag
     * picks the name; largeLoanBean must be non-null when defaultMoneyType is 1. The real product
     * name is shown unless the product is VIP and the saved user is not, in which case a fixed VIP
     * label replaces it.
     */
    public void setData(String productName, BigDecimal dailyInterestRate, BigDecimal quotaMin, BigDecimal quotaMax,
                        SpeedLoanBean speedLoanBean, LargeLoanBean largeLoanBean, int type, int defaultMoneyType) {
        this.dailyInterestRate = dailyInterestRate;
        this.speedLoanBean = speedLoanBean;
        this.largeLoanBean = largeLoanBean;
        this.quotaMax = quotaMax;
        this.quotaMin = quotaMin;
        this.type = type;
        this.defaultMoneyType = defaultMoneyType;
        // The stored token is appended to the page URL together with the loan id.
        String token = SpUtil.getInstance().getStringValue("token");
        String url = Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&token=" + token + "&isApp=1";
        loadUrl(url);
        showMoney(quotaMin, quotaMax, defaultMoneyType);

        // The saved user bean is dereferenced only for VIP products.
        UserInfoBean userBean = SaveMessage.getBean();
        if (speedLoanBean.isIsVip()) {
            if (userBean.isVip()) {
                productName_tv.setText(productName);
            } else {
                productName_tv.setText("VIP借款");
            }
        } else {
            productName_tv.setText(productName);
        }
    }

    /**
     * Fills the amount text, the left label and the notice for the chosen bean, then builds the
     * notice. With 1 or 2 the amount is not derived from the quota arguments but drawn at random
     * from three fixed values each call.
     */
    private void showMoney(BigDecimal quotaMin, BigDecimal quotaMax, int defaultMoneyType) {
        String str = "";
        if (defaultMoneyType == 1) {
            thirdAgreementType = largeLoanBean.getThirdAgreementType();
            agreementTitle = largeLoanBean.getAgreementTitle();
            agreementUrl = largeLoanBean.getAgreementUrl();
            scrollView.setVisibility(View.VISIBLE);
            str = "匹配专业的贷款咨询服务机构 (包含: " + largeLoanBean.getCompanName() + "), 具体情况请查阅以下协议：";
            planId = largeLoanBean.getId();
            tvLeft.setText("匹配助贷产品");

            ArrayList<String> mlist = new ArrayList<>();
            mlist.add("50000");
            mlist.add("65000");
            mlist.add("80000");
            // nextInt(3) yields 0, 1 or 2; for example 1 selects "65000" here, or "50000" in the
            // speed-loan branch.
            int indey = new Random().nextInt(mlist.size());
            BigDecimal money = new BigDecimal("" + mlist.get(indey));

            money_tv.setText(StringUtils.String3BigFormat(money));
        } else if (defaultMoneyType == 2) {
            thirdAgreementType = speedLoanBean.getThirdAgreementType();
            agreementTitle = speedLoanBean.getAgreementTitle();
            agreementUrl = speedLoanBean.getAgreementUrl();
            str = "匹配适合您的贷款机构 (包含: " + speedLoanBean.getInstitutionsSubject() + "), 具体情况请查阅以下协议：";
            planId = speedLoanBean.getId();
            scrollView.setVisibility(View.VISIBLE);
            tvLeft.setText("匹配贷款产品");

            ArrayList<String> mlist = new ArrayList<>();
            mlist.add("20000");
            mlist.add("50000");
            mlist.add("80000");
            int indey = new Random().nextInt(mlist.size());
            BigDecimal money = new BigDecimal("" + mlist.get(indey));

            money_tv.setText(StringUtils.String3BigFormat(money));
        } else if (defaultMoneyType == 3) {
            // Type 3 hides the agreement area and shows a fixed amount, leaves str empty and does
            // not touch the agreement fields.
            scrollView.setVisibility(View.INVISIBLE);
            money_tv.setText("20,000");
            tvLeft.setText("匹配贷款产品");

        }

        // LinkMovementMethod is needed for the click spans below to receive taps.
        tipMsg_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The null check comes first, since comparing a null Integer with 1 would throw on
        // unboxing. Only when the type is 1 and both URL and title are non-empty does the notice
        // get a second link to the product's own agreement.
        if (thirdAgreementType != null && thirdAgreementType == 1 && !TextUtils.isEmpty(agreementUrl) && !TextUtils.isEmpty(agreementTitle)) {
            CharSequence content = SpannableStringUtils.getBuilder("特别提示: ")
                    .setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("示例平台会根据您的资质，").append(str)
                    .setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》")
                    .setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the sharing agreement in its own activity and also reloads the
                            // same page in the embedded WebView.
                            WebViewActivity.openActivity(context, "个人信息共享授权协议书", Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1"
                                    , 1, planId);
                            String token = SpUtil.getInstance().getStringValue("token");
                            String url = Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&token=" + token + "&isApp=1";
                            loadUrl(url);
                        }
                    })
                    .append("《" + agreementTitle + "》")
                    .setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the product agreement and also shows it in the embedded
                            // WebView, replacing the sharing page.
                            WebViewActivity.openActivity(context, agreementTitle, agreementUrl, 10);
                            loadUrl(agreementUrl);
                        }
                    }).append("。为您特别展示其中的授权协议如下")
                    .setForegroundColor(context.getResources().getColor(R.color.color_333333)).create();
            tipMsg_tv.setText(content);
        } else {
            // Without a usable third-party agreement only the sharing link is offered, and tapping
            // it leaves the embedded page unchanged.
            CharSequence content = SpannableStringUtils.getBuilder("特别提示: ")
                    .setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("示例平台会根据您的资质，").append(str)
                    .setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》")
                    .setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebViewActivity.openActivity(context, "个人信息共享授权协议书", Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1"
                                    , 1, planId);
                        }
                    })
                    .append("。为您特别展示其中的授权协议如下")
                    .setForegroundColor(context.getResources().getColor(R.color.color_333333)).create();
            tipMsg_tv.setText(content);
        }
    }

    /**
     * Null or empty URLs are ignored; the focus request lets the loaded page take touch input.
     */
    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            mWebView.requestFocusFromTouch();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_layout;
    }

    /**
     * JavaScript and DOM storage are on and caching is off, so every load goes to the network.
     * File URLs cannot read other files or origins, and wide viewport with overview mode fits the
     * page to the dialog width.
     */
    private void initWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//打开js
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //自适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setDefaultTextEncodingName("utf-8");
        // setMediaPlaybackRequiresUserGesture only exists from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 pages mixing HTTP and HTTPS content are never loaded.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //5.0以上禁止加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_tv) {
            Submit();
        }
    }

    private void Submit() {
        submit2();

    }

    /**
     * Records the shown amount with commas removed ("20,000" becomes "20000") and a fixed term of
     * "12" in SaveMessage before branching, so both are stored whichever type runs.
     */
    private void submit2() {
        UmengStatistics.negativeScreenCilck(context);
        SaveMessage.setLoanMoney(money_tv.getText().toString().trim().replaceAll(",", ""));
        SaveMessage.setLoanDate("12");

        // Quick-loan path: dismisses, hands the product to the certification helper, logs the
        // click, then updates the click-tracking lists.
        if (type == 1) {
            dismiss();
            ProductCertificationUtils.isProductTypeHome(context, speedLoanBean, true);
            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_PRODUCT_CLICK_UV", speedLoanBean.getId() + "");

            List<ClickOrNotBean> clickBeanList = SaveSpeedLoanData.getOrClickList();

            // Adds the current product to the clicked list only if its id is not already there.
            boolean havava = false;
            for (ClickOrNotBean bean : clickBeanList) {
                if (bean.getId() == speedLoanBean.getId()) {
                    havava = true;
                    break;
                }
            }
            if (!havava) {
                clickBeanList.add(new ClickOrNotBean(speedLoanBean.getId()));
            }

            // Counts popup-list items that qualify: for product forms 3 and 4, an order status or
            // order number is present or isIsOnlineOffline is false; for other forms,
            // isWhetherToApply is true or isIsOnlineOffline is false. Each qualifying item is also
            // added to the clicked list if absent.
            List<SpeedLoanBean> springFrameListBean = SaveSpeedLoanData.getSpringFrameListBean();
            int num = 0;
            for (SpeedLoanBean bean : springFrameListBean) {
                if ((bean.getProductForm() == 3 || bean.getProductForm() == 4) && (!TextUtils.isEmpty(bean.getApiOrderStatus()) || !TextUtils.isEmpty(bean.getOrderNo()) || !bean.isIsOnlineOffline())) {
                    num++;
                    boolean has = false;
                    for (ClickOrNotBean bbean : clickBeanList) {
                        if (bbean.getId() == bean.getId()) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        clickBeanList.add(new ClickOrNotBean(bean.getId()));
                    }
                } else if (bean.getProductForm() != 3 && bean.getProductForm() != 4 && (bean.isWhetherToApply() || !bean.isIsOnlineOffline())) {
                    num++;
                    boolean has = false;
                    for (ClickOrNotBean bbean : clickBeanList) {
                        if (bbean.getId() == bean.getId()) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        clickBeanList.add(new ClickOrNotBean(bean.getId()));
                    }
                }

            }

            // When every item qualified, including an empty list where 0 equals 0, the current
            // product joins the all-clicked list; for example three items with two qualifying
            // gives num 2, so nothing is added.
            if (num == SaveSpeedLoanData.getSpringFrameListBean().size()) {
                List<ClickOrNotBean> clickOrNotBeanList = SaveSpeedLoanData.getAllOrClickList();
                boolean has1 = false;
                for (ClickOrNotBean bbean : clickOrNotBeanList) {
                    if (bbean.getId() == speedLoanBean.getId()) {
                        has1 = true;
                        break;
                    }
                }
                if (!has1) {
                    SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(speedLoanBean.getId()));
                }
            }

            // Applies the same qualification rule to the difference list, adding qualifying ids
            // straight into the all-clicked list without counting.
            List<SpeedLoanBean> differenceList = SaveSpeedLoanData.getDifferenceList();
            for (SpeedLoanBean bean : differenceList) {
                if ((bean.getProductForm() == 3 || bean.getProductForm() == 4) && (!TextUtils.isEmpty(bean.getApiOrderStatus()) || !TextUtils.isEmpty(bean.getOrderNo()) || !bean.isIsOnlineOffline())) {
                    boolean has = false;
                    for (ClickOrNotBean bbean : SaveSpeedLoanData.getAllOrClickList()) {
                        if (bbean.getId() == bean.getId()) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
                    }
                } else if (bean.getProductForm() != 3 && bean.getProductForm() != 4 && (bean.isWhetherToApply() || !bean.isIsOnlineOffline())) {
                    boolean has = false;
                    for (ClickOrNotBean bbean : SaveSpeedLoanData.getAllOrClickList()) {
                        if (bbean.getId() == bean.getId()) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
                    }
                }
            }


        } else if (type == 2) {
            // Without a large-loan bean this branch does nothing, not even dismiss.
            if (largeLoanBean != null) {
                dismiss();
                submitLoan(largeLoanBean.getId() + "");
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "CREDIT_CLICK_TO_UV", largeLoanBean.getId() + "");
            }
        } else if (type == 3) {
            // Dismisses first; the second-loan screen opens only if largeAmountHome returns true
            // and a large-loan bean is set.
            dismiss();
            if (ProductCertificationUtils.largeAmountHome(context, true, "NEGATIVE_ONE_SCREEN")) {
                if (largeLoanBean != null) {
                    SecondLoanActivity.openActivity(context, largeLoanBean);
                }
            }
        }
    }

    /**
     * Both success callbacks open the large-loan record screen and log the same tracking point,
     * but only onSuccess posts event 4103 first. onAbnormal runs the parent handler, then opens
     * the failure screen with the institution name. largeLoanBean is read inside the callbacks, so
     * it must still be set when the response arrives.
     */
    public void submitLoan(String productId) {
        MainHttpUtils.submitLoan(productId, true, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Object info) {
                //申请提交订单成功
                EventBusUtils.post(EventBusMessage.getInstance("", 4103));
                LargeLoanRecordActivity.openActivity(context, largeLoanBean);
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "CREDIT_APPLY_SUCCESS_ORDER", largeLoanBean.getId() + "");
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                //申请提交订单成功
                LargeLoanRecordActivity.openActivity(context, largeLoanBean);
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "CREDIT_APPLY_SUCCESS_ORDER", largeLoanBean.getId() + "");

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                LargeLoanFailedActivity.openActivity(context, largeLoanBean.getInstitutionName());
            }

        });
    }

}
