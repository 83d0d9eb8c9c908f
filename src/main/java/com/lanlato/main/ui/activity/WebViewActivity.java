/*
 * Shows one web page in a WebView under the app's title bar and lets the page call the app through
 * an object registered as "android". openActivity packs the title, url, tag, loanId and logFile
 * into the intent, except for tag 7, which goes to CustomerWebViewActivity. initView configures
 * the WebView, installs the link and progress clients and the bridge, then loads the url. The back
 * arrow and the back key both walk the page history before closing, and onDestroy tears down the
 * pay dialog and the WebView.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.BankPayCallback;
import com.lanlato.main.interfaces.JsInterface;
import com.lanlato.main.ui.dialog.BankPayDialog;
import com.lanlato.main.ui.views.WebProgress;
import com.lanlato.main.utils.Router;

/**
 * 网页页面：标题、加载进度，页面通过 JsInterface 回调 App
 * tag 为打开方式：1 协议/普通页面，2 拒就赔、信用报告，3 优惠话费，5 机构产品页，
 * 7 在线客服(交给 CustomerWebViewActivity)，9 提现/签约页，10 机构协议、还款页
 */
public class WebViewActivity extends BaseActivity {

    private String title;
    private String loadUrl;
    private int tag;
    private WebView mWebView;
    private WebProgress webProgress;
    private BankPayDialog payDialog;

    public static void openActivity(Context context, String title, String loadUrl, int tag) {
        // The shorter overloads fill in loanId 0 and logFile "", so every path goes through the
        // six-argument version and its tag 7 check.
        openActivity(context, title, loadUrl, tag, 0, "");
    }

    /**
     * @param loanId 页面所属的产品/订单 id
     */
    public static void openActivity(Context context, String title, String loadUrl, int tag, int loanId) {
        openActivity(context, title, loadUrl, tag, loanId, "");
    }

    /**
     * @param logFile 产品 logo
     */
    public static void openActivity(Context context, String title, String loadUrl, int tag, int loanId, String logFile) {
        // 在线客服页由客服网页页面打开
        if (tag == 7) {
            CustomerWebViewActivity.openActivity(context, title, loadUrl, tag);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", loadUrl);
        intent.putExtra("tag", tag);
        intent.putExtra("loanId", loanId);
        intent.putExtra("logFile", logFile);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        loadUrl = intent.getStringExtra("url");
        tag = intent.getIntExtra("tag", 1);
        webProgress = findViewById(R.id.webProgress);
        mWebView = findViewById(R.id.webView);
        initTitle();
        initWebView();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebChromeClient reports progress from 0 to 100; the bar is shown and recoloured
                // on every report, not only the first.
                webProgress.show();
                webProgress.setColor("#1781FE");
                webProgress.setWebProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 未传标题时显示网页自己的标题
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleName.setText(pageTitle);
                }
            }
        });
        // The object is registered before loadUrl because the WebView injects it only into pages
        // loaded after this call; onDestroy removes the same name.
        mWebView.addJavascriptInterface(new JsInterface().setJsCallBack(jsCallback), "android");
        if (!TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
        }
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(title);
        titleBack.setOnClickListener(v -> goBack());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // File URLs may not read other files or other origins, while DOM storage and script-opened
        // windows stay on for the pages' own scripts.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * http/https 在本页加载，其他 scheme(支付宝、微信、电话等) 交给系统处理
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return false;
            // Web links load into this same view, so they join its history and goBack can return
            // to them.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }
            // If no app accepts the scheme, startActivity throws, and returning false then leaves
            // the url to the WebView.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    };

    /**
     * 网页回调，JavascriptInterface 在非主线程调用，界面操作切回主线程
     */
    private final JsInterface.JsCallback jsCallback = new JsInterface.JsCallback() {
        @Override
        public void jsShare(String share) {
            runOnUiThread(() -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, share);
                // The share sheet uses the screen's title as its heading, which is null when no
                // title was passed.
                startActivity(Intent.createChooser(intent, title));
            });
        }

        /**
         * type 为跳转的 key，value 取当前网页地址上的 id 参数
         */
        @Override
        public void jsClick(String type) {
            runOnUiThread(() -> {
                String url = mWebView.getUrl();
                // The id comes from the current page's query string, so a page url ending in
                // ?id=12 gives "12". With no id parameter or no url, Router gets null.
                String value = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("id");
                Router.routeByKey(WebViewActivity.this, type, value);
            });
        }

        /**
         * 网页内开通会员：银行卡支付 id 对应的会员套餐
         */
        @Override
        public void jsPay(int id, String price) {
            runOnUiThread(() -> {
                // The dialog is kept in payDialog so that its callbacks and onDestroy can dismiss
                // it; each call builds a new dialog.
                payDialog = new BankPayDialog(WebViewActivity.this, new BankPayCallback() {
                    @Override
                    public void onSuccess() {
                        payDialog.dismiss();
                        // After a successful payment, event 4097 goes out through EventBus and the
                        // page reloads.
                        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                        mWebView.reload();
                    }

                    @Override
                    public void onError() {
                        payDialog.dismiss();
                    }
                });
                payDialog.setPayId(String.valueOf(id), 1, false);
                payDialog.show();
            });
        }

        @Override
        public void jsBack(String data) {
            // jsBack closes the screen outright, skipping the page history that the back key would
            // walk.
            runOnUiThread(WebViewActivity.this::finish);
        }
    };

    private void goBack() {
        // Goes one step back in the WebView history while there is one; only on the first page
        // does back close the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the Activity does not also finish on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its Activity window.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (mWebView != null) {
            // Removing the "android" object and destroying the WebView let go of jsCallback, which
            // refers to this Activity.
            mWebView.removeJavascriptInterface("android");
            mWebView.destroy();
        }
    }
}
