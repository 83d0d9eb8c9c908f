/*
 * Bottom dialog that shows the product a loan is matched to and the related authorization
 * agreement in an embedded WebView. initView configures the WebView through initWebView. setData
 * needs the views from initView: it loads the info-sharing page for the loan with the stored token
 * and builds the tip text as a styled span chain with clickable agreement titles. When a
 * third-party agreement is flagged, a second clickable title opens it; otherwise only the
 * info-sharing agreement is linked. tvSubmit is public and gets no listener here.
 */
package com.lanlato.main.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.SpannableStringUtils;

public class DetailsAgreeMentDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTips;
    private WebView webView;
    private WebSettings webSettings;
    public TextView tvSubmit;
    /**
     * Holds the loan id from the latest setData call. The click handlers capture the setData
     * parameter of the same name.
     */
    private String loanId;
    /**
     * Kept to resolve colors and to start WebViewActivity from the span click handlers.
     */
    private Context context;

    public DetailsAgreeMentDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_details_agreement;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTips = contentView.findViewById(R.id.tv_tips);
        webView = contentView.findViewById(R.id.webView);
        tvSubmit = contentView.findViewById(R.id.tv_submit);
        // Color value 0 is fully transparent, so the dialog's own background shows through the
        // WebView.
        webView.setBackgroundColor(0);
        initWebView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        contentView.findViewById(R.id.rela_close).setOnClickListener(this);
    }

    public void setData(String prodType, String comPany, String loanId, Integer thirdAgreementType, String agreementUrl, String agreementTitle) {
        this.loanId = loanId;
        // Click spans in a TextView only receive taps when a LinkMovementMethod is set. Without it
        // the agreement titles would render but do nothing.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        // The URL carries loanId, the token read from SpUtil under the key "token", and isApp=1.
        // For example, loanId "42" gives Action.HTML + "inforSharing.html?loanId=42&token=<stored
        // token>&isApp=1".
        webView.loadUrl(Action.HTML + "inforSharing.html?loanId=" + loanId + "&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1");

        // For example, prodType "X" and comPany "Y" give "匹配X(包含:Y),具体情况请查阅以下协议".
        String matchText = "匹配" + prodType + "(包含:" + comPany + "),具体情况请查阅以下协议";

        // This branch is taken only when thirdAgreementType is non-null and equals 1 and both
        // agreementUrl and agreementTitle are non-empty. The null check comes first, so unboxing
        // the Integer cannot throw.
        if (thirdAgreementType!=null&&thirdAgreementType==1&&!TextUtils.isEmpty(agreementUrl)&&!TextUtils.isEmpty(agreementTitle)) {
            tvTips.setText(SpannableStringUtils.getBuilder("特别提示: ").setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("示例金融会根据您的资质，").append(matchText).setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View view) {
                            // Opens the agreement full screen with a URL that has no token. It
                            // then reloads the inline WebView with the token-bearing info-sharing
                            // page, which switches the inline view back after a third-party
                            // agreement was shown.
                            WebViewActivity.openActivity(context, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" + loanId + "&isApp=1", 1);
                            webView.loadUrl(Action.HTML + "inforSharing.html?loanId=" + loanId + "&token=" + SpUtil.getInstance().getStringValue("token") + "&isApp=1");
                        }
                    })
                    .append("《" + agreementTitle + "》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View view) {
                            // Opens the third-party agreement in WebViewActivity with the value
                            // 10, where the info-sharing link passes 1. It also shows the
                            // agreement inline in the embedded WebView.
                            WebViewActivity.openActivity(context, agreementTitle, agreementUrl, 10);
                            webView.loadUrl(agreementUrl);
                        }
                    })
                    .append("。为您特别展示其中的授权协议如下").setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .create());
        } else {
            tvTips.setText(SpannableStringUtils.getBuilder("特别提示: ").setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("示例金融会根据您的资质，").append(matchText).setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View view) {
                            // The inline WebView is not reloaded here, because in this branch it
                            // only ever shows the info-sharing page.
                            WebViewActivity.openActivity(context, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" + loanId + "&isApp=1", 1);
                        }
                    })
                    .append("。为您特别展示其中的授权协议如下").setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .create());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close area dismisses the dialog from within this class.
        if (v.getId() == R.id.rela_close) {
            dismiss();
        }
    }

    /**
     * 配置web
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Applied once from initView before any page loads. JavaScript and DOM storage are turned
        // on, while caching and file access from the WebView and from file URLs are turned off.
        webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否允许通过javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许JavaScript脚本运行
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否支持应用APP缓存
        webSettings.setAppCacheEnabled(false);
        //设置是否支持文件流
        webSettings.setAllowFileAccess(false);
        //设置是否支持从文件流访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        //设置是否能通过任何域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置是否支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes pages laid out for a wider width zoom out to fit
        // the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        //设置是否使用内置的缩放机制,不显示缩放控件
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active through the built-in mechanism, but the on-screen zoom buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        //设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version guard.
        // Passing false lets media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Mixed content mode exists from API 21. Compatibility mode lets some insecure
        // subresources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }
}
