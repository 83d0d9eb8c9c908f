/*
 * Shows a contract page in a WebView and, from the button below it, runs the loan application
 * steps for one product. openActivity packs the title, URL, flags, SpeedLoanBean, coordinates and
 * apply values into the Intent, and initView reads them back, sets up the views and WebView, then
 * loads the URL. Tapping submit_tv calls getCustomerIsOpen, then fetches the product's
 * certification results, and from those and isLoadVip opens authentication, extra info, bank card
 * or rights detail screens, or requests a quota that ends on a countdown screen. The title back
 * button and the back key step through WebView history before closing.
 */
package com.lanlato.main.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.KeyboardsUtils;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanCountdownActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanReplenishMsgActivity;
import com.lanlato.main.ui.bean.ApiProductResultsBean;
import com.lanlato.main.ui.bean.CityQuotaResp;
import com.lanlato.main.ui.bean.ReceiveQuotaBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.views.WebProgress;
import com.lanlato.main.utils.DeviceMessageUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.WebViewBugUtil;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ContractWebActivity extends BaseActivity implements View.OnClickListener{
    private WebView mWebView;
    /**
     * Shared by initWebView and the navigation code: the back handlers switch it to
     * LOAD_CACHE_ELSE_NETWORK and mVebClient switches it back to LOAD_NO_CACHE.
     */
    WebSettings webSettings;
    private LinearLayout submit_layout;//底部布局
    private TextView submit_tv;//点击查看监制合同
    private String loadUrl,title;//h5链接,标题
    private WebProgress webProgress;
    /**
     * Read from the Intent in initView; the submit flow calls getId on it without a null check, so
     * it must be present before submit_tv is tapped.
     */
    private SpeedLoanBean loanBean;
    /**
     * When false, the certification checks still run and may open their screens, but no apply step
     * follows.
     */
    private boolean isApply;
    /**
     * Only chooses which source string is passed to RightsDetailActivity.
     */
    private boolean negativeOneScreen;
    /**
     * Covers the certification request only; the quota requests create and dismiss their own local
     * dialogs.
     */
    private LoadingDialog loadingDialog;
    private double lat = 0.0,lng = 0.0;
    /**
     * These initial values are replaced in initView by getStringExtra, which gives null if the
     * caller left the extra out.
     */
    private String applyPos = "", applyAmount = "", applyPeriodNum = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_web;
    }

    /**
     * Each value is stored under a key that initView reads back; loanBean goes in as a
     * Serializable, matching the cast in initView.
     */
    public static void openActivity(Context context, String title, String loadUrl, boolean isApply, boolean negativeOneScreen,
                                    SpeedLoanBean loanBean, double lat, double lng, String applyPos, String applyAmount, String applyPeriodNum){
        Intent intent = new Intent(context, ContractWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",loadUrl);
        intent.putExtra("isApply",isApply);
        intent.putExtra("negativeOneScreen",negativeOneScreen);
        intent.putExtra("loanBean", loanBean);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("applyPos", applyPos);
        intent.putExtra("applyAmount", applyAmount);
        intent.putExtra("applyPeriodNum", applyPeriodNum);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        WebViewBugUtil.assistActivity(this);
        super.initView();
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("url");
        isApply = getIntent().getBooleanExtra("isApply", false);
        negativeOneScreen = getIntent().getBooleanExtra("negativeOneScreen", false);
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);
        applyPos = getIntent().getStringExtra("applyPos");
        applyAmount = getIntent().getStringExtra("applyAmount");
        applyPeriodNum = getIntent().getStringExtra("applyPeriodNum");

        // The views are looked up before initTitle and initWebView, which both use them.
        webProgress = (WebProgress) findViewById(R.id.webProgress);
        mWebView = (WebView) findViewById(R.id.webView);
        submit_layout = (LinearLayout) findViewById(R.id.submit_layout);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        initTitle();

        // Settings are applied before loadUrl so the first page load already uses LOAD_NO_CACHE
        // and JavaScript.
        initWebView();

        loadUrl(loadUrl);
    }

    /**
     * titleName and titleBack are fields set by the base class's initTitle(View), so that call
     * must come first.
     */
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(title);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving or going back, so it does not stay open
                // over the next page.
                KeyboardsUtils.hintKeyBoards(v);
                if (mWebView.canGoBack()) {
                    // Going back reads cached pages first instead of the LOAD_NO_CACHE mode set in
                    // initWebView. Following a link sets LOAD_NO_CACHE again.
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    private void initWebView() {
        // Kept in the webSettings field because cache mode is changed again on every back step and
        // every followed link.
        webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with LOAD_NO_CACHE this keeps pages from being served from the application
        // cache on first load.
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        // 打开本地
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置适应Html5的一些方法
        webSettings.setDomStorageEnabled(true);// 是否支持DOM Storage API

        // With a wide viewport and overview mode, a page is laid out at its declared viewport
        // width and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//页面缩放以适应屏幕
        webSettings.setSupportZoom(true);// 是否支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom still works through the built-in controls, but their on-screen buttons stay
        // hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);// 是否允许访问文件
        webSettings.setDefaultTextEncodingName("utf-8");
        // setMediaPlaybackRequiresUserGesture exists from API 17 on; turning it off lets page
        // media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, https pages may not load http sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * @方法名称loadUrl(加载URL)
     */
    private void loadUrl(String loadUrl) {
        // A null or empty URL returns here, so neither client is installed and the WebView stays
        // blank.
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        Log.e("TAG", "WebViewActivity===11111======loadUrl===" + loadUrl);
        mWebView.loadUrl(loadUrl);
        // Gives the WebView touch focus so page inputs can take the keyboard.
        mWebView.requestFocusFromTouch();
        // This plain client is replaced two lines below by webChromeClient, so progress events
        // reach webProgress.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(mVebClient);
        mWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Handles every in-page navigation: it takes the request URL, resets the cache mode to
     * LOAD_NO_CACHE so pages reached forward are fetched fresh even after a back step chose the
     * cache, and loads the URL in this same WebView.
     */
    WebViewClient mVebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = "";
            // WebResourceRequest.getUrl exists from API 21 on; below that the request's string
            // form is used as the URL.
            if(Build.VERSION.SDK_INT >= 21){
                url = request.getUrl().toString();
            }else{
                url = request.toString();
            }

            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(url);

            return false;
        }
    };
    /**
     * On each progress callback (0 to 100) it shows the bar, sets its color and passes on the
     * value, so the bar follows every page load, back steps included.
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            webProgress.show();
            webProgress.setColor("#1781FE");
            webProgress.setWebProgress(newProgress);
        }
    };

    /**
     * With history, the back key is consumed after going back one page from the cache; without
     * history the activity finishes and the event still goes to super; other keys go straight to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is only null if initView never ran; otherwise the cache, including disk files,
        // and the history are cleared before the view is destroyed.
        if (mWebView != null) {
            //WebView退出内存泄露
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        // submit_tv is the only view registered with this listener.
        if(view.getId() == R.id.submit_tv){
            isLookContract();
        }
    }

    //点击查看监制合同
    private void isLookContract() {
        // Sends the product id and an empty string; both success callbacks continue to the
        // certification check and ignore the response body. onError and onAbnormal are not
        // overridden here, so a failed request does not continue the chain.
        MainHttpUtils.getCustomerIsOpen(loanBean.getId(), "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                isApiCertificationResult();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                isApiCertificationResult();
            }
        });
    }

    private void isApiCertificationResult() {
        // The isShowing check avoids a second show call if the dialog is already up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The saved user info is read once here and used inside the callback for the ID card
        // check.
        UserInfoBean bean = SaveMessage.getBean();

        MainHttpUtils.getApiProductCertificationResults(loanBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                loadingDialog.dismiss();
                ApiProductResultsBean bean1 = JsonUtil.getJsonBean(info, ApiProductResultsBean.class);
                // Routing, traced: isCertification false opens the extra info screen; true with ID
                // card not approved opens authentication; only true with approval goes on. Both
                // screens get the flag true and stop the flow here.
                if (bean1.isIsCertification()) {
                    if (!bean.isApiIdCardApprove()) {
                        //查看验证
                        SuperLoanAuthenticationActivity.openActivity(ContractWebActivity.this, loanBean, true);
                        return;
                    }
                } else {
                    SuperLoanReplenishMsgActivity.openActivity(ContractWebActivity.this, loanBean, true);
                    return;
                }

                if (!isApply) return;
                // isLoadVip gives an int: 1 or 3 request a quota, 2 opens rights detail, and any
                // other value does nothing.
                int loadVip = ProductCertificationUtils.isLoadVip(loanBean);
                switch (loadVip){
                    case 1:
                    case 3:
                        // The stored institutionCode decides the request: exactly "tongcheng" uses
                        // city_receiveQuota, anything else uses receiveQuota with coordinates.
                        if (SpUtil.getInstance().getStringValue("institutionCode").equals("tongcheng")) {
                            MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(loanBean.getId()));
                            // This local dialog shadows the field, which was already dismissed
                            // above; each callback dismisses this local one.
                            LoadingDialog loadingDialog = new LoadingDialog(ContractWebActivity.this);
                            loadingDialog.show();
                            Map<String, Object> map = new HashMap<>();
                            map.put("productId", loanBean.getId());
                            map.put("marketId", loanBean.getMarketId());
                            map.put("applyAmount", applyAmount);
                            map.put("applyPeriodNum", applyPeriodNum);
                            // Both quota requests send applyPeriodNumUnit as 2 alongside the apply
                            // values taken from the Intent.
                            map.put("applyPeriodNumUnit", 2);
                            MainHttpUtils.city_receiveQuota(JsonUtil.getRequestBody(map), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, Object info) {
                                    loadingDialog.dismiss();
                                    CityQuotaResp jsonBean = JsonUtil.getJsonBean(info, CityQuotaResp.class);
                                    // Only whetherToRegister equal to 1 moves on to the bank card
                                    // screen, with an empty position string; other values only
                                    // show the server message.
                                    if (jsonBean.getWhetherToRegister() == 1) {
                                        //要跳转的银行卡页面
                                        BandCardActivity.openActivity(ContractWebActivity.this, loanBean, lat, lng, "", applyAmount, applyPeriodNum);
                                    } else {
                                        ToastUtil.showToast(msg);
                                    }
                                }

                                @Override
                                public void onEmptySuccess(int code, String msg) {
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast(msg);
                                }

                                @Override
                                public void onError(Response<JsonBean> response) {
                                    super.onError(response);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onAbnormal() {
                                    super.onAbnormal();
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            receiveQuota(lat,lng);
                        }
                        break;
                    case 2:
                        // The flag changes only the source string, "NEGATIVE_ONE_SCREEN" or
                        // "MEMBER_PRODUCTS", that RightsDetailActivity receives.
                        if (negativeOneScreen) {
                            RightsDetailActivity.openActivity(ContractWebActivity.this, "NEGATIVE_ONE_SCREEN", loanBean);
                        } else {
                            RightsDetailActivity.openActivity(ContractWebActivity.this, "MEMBER_PRODUCTS", loanBean);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * 领取额度
     *
     * @param applyY 纬度
     * @param applyX 经度
     */
    private void receiveQuota(double applyY, double applyX) {
        // A new dialog per call, captured by the callback below, separate from the loadingDialog
        // field.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();

        // Three cases: with fine location granted and applyPos set, the coordinates and position
        // are sent; granted but applyPos empty or null, none of the three keys is sent; not
        // granted, all three are sent as empty strings. Example: granted, applyPos empty gives a
        // map without applyY, applyX and applypos.
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!(TextUtils.isEmpty(applyPos))) {
                map.put("applyY", applyY);
                map.put("applyX", applyX);
                map.put("applypos", applyPos);
            }
        } else {
            map.put("applyY", "");
            map.put("applyX", "");
            map.put("applypos", "");
        }

        map.put("productId", loanBean.getId());
        map.put("marketId", loanBean.getMarketId());
        map.put("applyAmount", applyAmount);
        map.put("applyPeriodNum", applyPeriodNum);
        map.put("applyPeriodNumUnit", 2);
        // The device IP address is added to every request, whatever the location result.
        map.put("ipAddress", DeviceMessageUtil.getIPAddress(this));

        // The application is recorded for this product before the request, so it is counted even
        // if the request fails.
        MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(loanBean.getId()));
        MainHttpUtils.receiveQuota(JsonUtil.getRequestBody(map), "apply_api_Wind", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // On success an event with code 4101 is posted, the order id is parsed from the
                // response, and the countdown screen opens with it; finish removes this page so
                // back does not return here.
                loadingDialog.dismiss();
                EventBusUtils.post(EventBusMessage.getInstance("", 4101));
                ReceiveQuotaBean jsonBean = JsonUtil.getJsonBean(info, ReceiveQuotaBean.class);
                SuperLoanCountdownActivity.openActivity(ContractWebActivity.this, loanBean, jsonBean.getOrderId());
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty success has no order id to show, so only the server message appears and
                // the user stays on this page.
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }
        });
    }
}
