/*
 * Shows the first loan offer matched for the user by one matching request, which is either a
 * loan-aid agency or a loanable product. The screen shows a randomly picked estimated quota, a tip
 * text that links to the information-sharing agreement, and that agreement loaded in an embedded
 * WebView. initView binds the views and configures the WebView, and initData then calls getDate,
 * whose callback either fills the views or shows the no-data layout. The parsed result stays in a
 * field so that onClick acts on the same first entry: an agency goes to submitLoan, and a product
 * goes to ProductCertificationUtils. Agency entries take precedence over loanable products both
 * when showing and when applying.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.PureMatchIngBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 匹配助贷产品
 */
public class ProductRecommendationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnBack;
    private TextView tvEstimateQuota;
    private TextView tvPipei;
    private TextView tvProductName;
    private TextView tvTips;
    private Button btnAllow;
    private WebView webView;
    private WebSettings webSettings;
    private LinearLayout llHaveDate;
    private LinearLayout llHaveNoDate;
    /**
     * Tracking path taken from the launching intent and passed to every MarkHelpUtil call and to
     * the certification hand-off; it stays null if the caller did not supply the extra.
     */
    private String businessPath;
    /**
     * Dialog for an in-flight loan submission, kept in a field so that onDestroy can dismiss it if
     * the screen closes before the request returns.
     */
    private LoadingDialog submitDialog;

    public static void openActivity(Context context, String businessPath){
        Intent intent = new Intent(context, ProductRecommendationActivity.class);
        // The key must match the one read in initView.
        intent.putExtra("businessPath",businessPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_recommendation;
    }

    @Override
    protected void initView() {
        super.initView();
        businessPath = getIntent().getStringExtra("businessPath");
        btnBack = findViewById(R.id.btn_back);
        tvEstimateQuota = findViewById(R.id.tv_estimate_quota);
        tvProductName = findViewById(R.id.tv_product_name);
        tvTips = findViewById(R.id.tv_tips);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        webView = findViewById(R.id.web_view);
        btnAllow = findViewById(R.id.btn_allow);
        tvPipei = findViewById(R.id.tv_pipei);
        llHaveDate = findViewById(R.id.ll_have_date);
        llHaveNoDate = findViewById(R.id.ll_no_data);
        // Colour 0 is fully transparent ARGB, so the layout behind shows through the WebView while
        // the page loads.
        webView.setBackgroundColor(0); // 设置背景色
        // Settings are applied here, before initData reaches getDate and its loadUrl calls.
        initWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        getDate();
    }

    /**
     * Loading dialog for the matching request; matchIngBean holds the last parsed result, which
     * onClick reads when the allow button is pressed.
     */
    private LoadingDialog dialog;
    private PureMatchIngBean matchIngBean;
    /**
     * Picks one of three outcomes. If the agency list is non-empty, it shows the first agency.
     * Otherwise, if the product list is non-empty, it shows the first product. In every other
     * case, including an empty body or an abnormal response, it shows the no-data layout.
     */
    private void getDate() {
        dialog = new LoadingDialog(this);
        if (dialog != null) dialog.show();
        MainHttpUtils.pureMatching(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // If parsing yields null, the outer else shows the no-data layout.
                matchIngBean = JsonUtil.getJsonBean(data,PureMatchIngBean.class);
                if (matchIngBean != null){
                    // && binds tighter than ||, so each null check guards its own size check, and
                    // one non-empty list is enough to show the data layout.
                    if (matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 0
                            || matchIngBean.appLoanAidAgencyDTOList != null && matchIngBean.appLoanAidAgencyDTOList.size() > 0){
                        llHaveDate.setVisibility(View.VISIBLE);
                        llHaveNoDate.setVisibility(View.GONE);
                        List<LargeLoanBean> appLoanAidAgencyDTOList = matchIngBean.appLoanAidAgencyDTOList;
                        if (appLoanAidAgencyDTOList != null && appLoanAidAgencyDTOList.size() > 0){
                            // This tracking event fires once for each result that contains
                            // agencies.
                            MarkHelpUtil.getInstance().burialPoint(businessPath,"MATCHING_CREDIT_PRODUCTS");
                            List<String> array = new ArrayList<>();
                            array.add("50000");
                            array.add("65000");
                            array.add("80000");
                            // The quota is not taken from the response: nextInt(3) picks one of
                            // the three amounts, so a roll of 1 gives "65000", which is formatted
                            // through StringUtils.String3BigFormat.
                            Random r = new Random();
                            int num = r.nextInt(array.size());
                            tvEstimateQuota.setText(StringUtils.String3BigFormat(new BigDecimal("" + array.get(num))));
                            tvPipei.setText("匹配助贷产品");
                            // Only the first agency is shown, and onClick submits that same entry.
                            LargeLoanBean largeLoanBean = appLoanAidAgencyDTOList.get(0);
                            tvProductName.setText(largeLoanBean.getInstitutionName());
                            // The tip names the agency's company and contains a clickable
                            // agreement title; tvTips has LinkMovementMethod set in initView,
                            // which is what lets the click span receive taps.
                            tvTips.setText(SpannableStringUtils.getBuilder("")
                                    .append("特别提示: ")
                                    .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                                    .append("示例平台会根据您的资质，匹配专业的贷款咨询服务机构（包含：")
                                    .setForegroundColor(getResources().getColor(R.color.color_333333))
                                    .append(largeLoanBean.getCompanName() + "等),")
                                    .setForegroundColor(getResources().getColor(R.color.color_333333))
                                    .append("具体情况请查阅以下协议：")
                                    .setForegroundColor(getResources().getColor(R.color.color_333333))
                                    .append("《个人信息共享授权协议》")
                                    .setClickSpan(new NoUnderlineSpan(){
                                        @Override
                                        public void onClick(View widget) {
                                            // The linked page carries the loan id and isApp=1 but
                                            // no token, unlike the embedded load below.
                                            WebViewActivity.openActivity(ProductRecommendationActivity.this, "个人信息授权协议",  Action.HTML + "inforSharing.html?loanId=" + largeLoanBean.getId()+"&isApp=1",1);
                                        }
                                    })
                                    .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                                    .append("。为您特别展示其中的授权协议如下：")
                                    .setForegroundColor(getResources().getColor(R.color.color_333333))
                                    .create());
                            // The embedded agreement URL adds the token stored in SpUtil to the
                            // loan id of the displayed entry.
                            webView.loadUrl(Action.HTML + "inforSharing.html?loanId=" + largeLoanBean.getId()+"&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1");

                        }else {
                            // This branch is reached only when there are no agencies, so a
                            // non-empty product list is what made the data layout visible.
                            List<SpeedLoanBean> loanableProductRespList = matchIngBean.loanableProductRespList;
                            if (loanableProductRespList != null && loanableProductRespList.size() > 0){
                                MarkHelpUtil.getInstance().burialPoint(businessPath,"RECOMMENDED_PRODUCTS");
                                SpeedLoanBean loanBean = loanableProductRespList.get(0);
                                tvProductName.setText(loanBean.getProductName());
                                // Same random-quota scheme with a different set of amounts: 20000,
                                // 50000 or 80000.
                                List<String> array = new ArrayList<>();
                                array.add("20000");
                                array.add("50000");
                                array.add("80000");
                                Random r = new Random();
                                int num = r.nextInt(array.size());
                                tvEstimateQuota.setText(StringUtils.String3BigFormat(new BigDecimal("" + array.get(num))));
                                tvPipei.setText("匹配贷款产品");
                                // Same tip layout as the agency branch, but it names the product's
                                // institution subject instead of the company name.
                                tvTips.setText(SpannableStringUtils.getBuilder("")
                                        .append("特别提示: ")
                                        .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                                        .append("示例平台会根据您的资质，匹配适合您的贷款机构（包含：")
                                        .setForegroundColor(getResources().getColor(R.color.color_333333))
                                        .append(loanBean.getInstitutionsSubject() + "等),")
                                        .setForegroundColor(getResources().getColor(R.color.color_333333))
                                        .append("具体情况请查阅以下协议：")
                                        .setForegroundColor(getResources().getColor(R.color.color_333333))
                                        .append("《个人信息共享授权协议》。")
                                        .setClickSpan(new NoUnderlineSpan(){
                                            @Override
                                            public void onClick(View widget) {
                                                WebViewActivity.openActivity(ProductRecommendationActivity.this, "个人信息授权协议",  Action.HTML + "inforSharing.html?loanId=" + loanBean.getId()+"&isApp=1",1);
                                            }
                                        })
                                        .setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                                        .append("为您特别展示其中的授权协议如下：")
                                        .setForegroundColor(getResources().getColor(R.color.color_333333))
                                        .create());

                                // Same embedded agreement load as the agency branch, keyed by the
                                // product's id.
                                webView.loadUrl(Action.HTML + "inforSharing.html?loanId=" + loanBean.getId()+"&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1");
                            }
                        }
                    }else {
                        // Both lists are null or empty.
                        llHaveDate.setVisibility(View.GONE);
                        llHaveNoDate.setVisibility(View.VISIBLE);
                    }
                }else {
                    llHaveDate.setVisibility(View.GONE);
                    llHaveNoDate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty body is treated the same as no match.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                llHaveDate.setVisibility(View.GONE);
                llHaveNoDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                llHaveDate.setVisibility(View.GONE);
                llHaveNoDate.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dismisses any dialog still showing so that it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
        if (submitDialog != null) submitDialog.dismiss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnBack.setOnClickListener(this);
        btnAllow.setOnClickListener(this);
        // This second back button is not kept in a field; it is wired by id and also just
        // finishes.
        findViewById(R.id.btn_back2).setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Full screen with light status-bar icons over a transparent bar.
        ImmersionBar.with(this).fullScreen(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public void onClick(View v) {
        // The btn_allow branch reads matchIngBean, so it expects getDate to have stored a result
        // first.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_allow) {
            // Same agency-first precedence as the display, so the entry submitted is the one
            // shown.
            if (matchIngBean.appLoanAidAgencyDTOList != null && matchIngBean.appLoanAidAgencyDTOList.size() > 0){
                submitLoan(matchIngBean.appLoanAidAgencyDTOList.get(0));
            }else {
                if (matchIngBean.loanableProductRespList.size() > 0){
                    // Clears the saved loan amount and stores the first product's institution code
                    // under the key "institutionCode" before handing off.
                    SaveMessage.setLoanMoney("");
                    String institutionCode = matchIngBean.loanableProductRespList.get(0).getInstitutionCode();
                    SpUtil.getInstance().setStringValue("institutionCode",  institutionCode);
                    ProductCertificationUtils.isProductRecommendationType(this,  matchIngBean.loanableProductRespList.get(0), false, businessPath);
                    // Closes this screen once ProductCertificationUtils has been called.
                    finish();
                }
            }
        } else if (id == R.id.btn_back2) {
            finish();
        }
    }

    /**
     * Submits the shown agency's id with the flag true. A success body is parsed as an integer: 2
     * opens the record screen and logs the success events, 3 opens the failure screen, and any
     * other value simply closes this screen. An empty body only dismisses the dialog and leaves
     * the screen open. An abnormal response opens the failure screen and closes this one.
     */
    private void submitLoan(LargeLoanBean loanBean){
        LoadingDialog dialog1 = new LoadingDialog(this);
        // Stored so that onDestroy can dismiss it.
        submitDialog = dialog1;
        dialog1.show();
        // Both tracking calls record the apply click before the request is sent.
        MarkHelpUtil.getInstance().burialPoint(businessPath,"CLICK_TO_APPLY");
        MarkHelpUtil.getInstance().popupBuriedPoint(businessPath,"CLICK_TO_APPLY","");
        MainHttpUtils.submitLoan(loanBean.getId() + "", true, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                dialog1.dismiss();
                // Event 4103 is posted before the result is examined, so it goes out on every
                // non-empty success.
                EventBusUtils.post(EventBusMessage.getInstance("", 4103));
                // data must print as an integer string such as "2", or parseInt throws.
                int type = Integer.parseInt(data.toString());
                switch (type) {
                    case 2: //成功
                        LargeLoanRecordActivity.openActivity(ProductRecommendationActivity.this, loanBean);
                        MarkHelpUtil.getInstance().burialPoint(businessPath,"PUSH_SUCCESSFULLY");
                        MarkHelpUtil.getInstance().popupBuriedPoint(businessPath,"PUSH_SUCCESSFULLY","");
                        break;
                    case 3: //失败
                        LargeLoanFailedActivity.openActivity(ProductRecommendationActivity.this, loanBean.getInstitutionName());
                        break;
                }
                // Reached after every success outcome, including codes other than 2 and 3.
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

                dialog1.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dialog1.dismiss();
                LargeLoanFailedActivity.openActivity(ProductRecommendationActivity.this, loanBean.getInstitutionName());
                finish();
            }
        });
    }

    /**
     * JavaScript and DOM storage are on for the agreement pages. With no cache, each load fetches
     * fresh content. File-URL cross access is off. A wide viewport with overview mode fits the
     * page to the screen width, and pinch zoom works with the on-screen zoom buttons hidden.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//复杂网页需要启用Java脚本
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式
        webSettings.setAppCacheEnabled(false); // 关闭应用缓存
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); // 支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件，若为 false，则该 WebView 不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // setMediaPlaybackRequiresUserGesture exists from API 17 and setMixedContentMode from API
        // 21, so each call is guarded by version.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

}
