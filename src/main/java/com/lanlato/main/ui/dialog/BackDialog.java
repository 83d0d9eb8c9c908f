/*
 * Builds a full-screen PopupWindow over an Activity that offers a matched loan product. It shows a
 * randomly picked amount, the product name, an agreement notice with clickable links, and an
 * embedded WebView with the information-sharing page for that loan. show stores all state in
 * fields that OnClick and the link spans read later, so every other method relies on show having
 * run first. While the popup is visible the Activity window is dimmed to half alpha, and the
 * dismiss listener restores it. The type argument decides whether close and submit also report to
 * OnItemClickListener.
 */
package com.lanlato.main.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BackDialog {

    private Context context;
    private PopupWindow popupWindow;
    private TextView money_tv, productName_tv, tipMsg_tv;
    private LinearLayout close_layout;
    private WebView mWebView;
    WebSettings webSettings;

    /**
     * Called from close and submit when type isn't 1, and always from cancel, so it has to be set
     * before the user taps any of those.
     */
    public OnItemClickListener onItemClickListener;
    private SpeedLoanBean speedLoanBean;
    private String businessType;
    /**
     * With 1, the cancel label also mentions leaving the app, and close and submit skip the
     * listener; any other value keeps the plain label and reports both.
     */
    private int type = 0;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void show(String businessType, Activity context, View v, SpeedLoanBean model, int type) {
        this.type = type;
        this.businessType = businessType;
        this.context = context;
        this.speedLoanBean = model;
        final Activity context1 = context;
        View contentView = LayoutInflater.from(context1).inflate(R.layout.back_pop_layout_2, null);
        // Logs an exposure event for this product id each time the popup is built.
        MarkHelpUtil.getInstance().popupBuriedPoint(businessType, "POP_UP_EXPOSURE_PV", String.valueOf(model.getId()));
        // The backdrop, close area, submit and cancel all share OnClick, which tells them apart by
        // view id.
        contentView.findViewById(R.id.pop_bg).setOnClickListener(new OnClick());
        ((LinearLayout) contentView.findViewById(R.id.close_layout)).setOnClickListener(new OnClick());
        contentView.findViewById(R.id.submit_tv).setOnClickListener(new OnClick());
        TextView cancelLoan_tv = contentView.findViewById(R.id.cancelLoan_tv);
        cancelLoan_tv.setOnClickListener(new OnClick());
        if (type == 1) {
            cancelLoan_tv.setText("放弃借款，退出APP");
        } else {
            cancelLoan_tv.setText("放弃借款");
        }
        money_tv = (TextView) contentView.findViewById(R.id.money_tv);
        List list = new ArrayList();
        list.add("20000");
        list.add("50000");
        list.add("80000");
        // Shows one of three fixed amounts at random: nextInt(3) returns 0, 1 or 2, so 1 picks
        // 50000, which String3BigFormat then formats for display.
        Random rand = new Random();
        int randNum = rand.nextInt(list.size());
        money_tv.setText(StringUtils.String3BigFormat(new BigDecimal("" + list.get(randNum))));
        productName_tv = (TextView) contentView.findViewById(R.id.productName_tv);
        productName_tv.setText("匹配贷款产品: " + model.getProductName());
        tipMsg_tv = (TextView) contentView.findViewById(R.id.tipMsg_tv);
        // Reads speedLoanBean and context, which is why they are assigned at the start of show.
        showTips();
        mWebView = (WebView) contentView.findViewById(R.id.webView);
        // Settings are applied before the first load, so JavaScript and DOM storage are already on
        // for the page.
        initWebView();
        mWebView.setBackgroundColor(0);
        String token = SpUtil.getInstance().getStringValue("token");
        // The embedded page gets the stored token as a query parameter, while the log line below
        // prints the same URL without it.
        String url = Action.HTML + "inforSharing.html?loanId=" + model.getId() + "&token=" + token + "&isApp=1";
        Log.e("TAG", "url=================" + Action.HTML + "inforSharing.html?loanId=" + model.getId() + "&isApp=1");
        loadUrl(url);

        // Full-size and focusable, so the popup covers the Activity and takes key and touch input.
        popupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);

        //这行代码是将背景设置为透明色，否则在PopupWindow之外点击弹框无法消失。也可以设置为其他颜色，只不过会遮盖一下。
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //进出的动画。
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        //这个属性设置为true才会往下走，否则只能在PopupWindow界面才可以消失。
        popupWindow.setOutsideTouchable(true);
        //解决被软键盘遮挡问题。
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        if (context1 != null && !popupWindow.isShowing()) {
            // Placed at the screen origin with no gravity, so the full-size popup fills the
            // display wherever v sits.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
        // Dims the whole Activity window behind the popup; onDismiss sets alpha back to 1, so
        // every dismiss path, including outside touches, restores it.
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        //透明度
        attributes.alpha = 0.5f;
        context.getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = context1.getWindow().getAttributes();
                attributes.alpha = 1f;
                context1.getWindow().setAttributes(attributes);
            }
        });
    }

    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the backdrop only dismisses, without notifying the listener.
            if (v.getId() == R.id.pop_bg) {
                popupWindow.dismiss();
            } else if (v.getId() == R.id.close_layout) {
                if (type == 1) {
                    popupWindow.dismiss();
                } else {
                    onItemClickListener.onItemClick();
                }
            } else if (v.getId() == R.id.submit_tv) {
                // Dismisses before routing; ProductCertificationUtils.isProductTypeHomeBack then
                // handles the product with the stored businessType, and the listener is skipped
                // when type is 1.
                popupWindow.dismiss();
                ProductCertificationUtils.isProductTypeHomeBack(businessType, context, speedLoanBean);
                if (type == 1) {
                } else {
                    onItemClickListener.onItemClick();
                }
            } else if (v.getId() == R.id.cancelLoan_tv) {
                popupWindow.dismiss();
                onItemClickListener.onItemClick();
            }
        }
    }

    ;

    /**
     * Builds the notice as one spannable string: a coloured label, the institutions text, then the
     * links. LinkMovementMethod is set first so the click spans respond to taps.
     */
    private void showTips() {
        tipMsg_tv.setMovementMethod(LinkMovementMethod.getInstance());
        String orgs = "匹配适合您的贷款机构 (包含: " + speedLoanBean.getInstitutionsSubject() + "), 具体情况请查阅以下协议：";
        Integer thirdAgreementType = speedLoanBean.getThirdAgreementType();
        String agreementUrl = speedLoanBean.getAgreementUrl();
        String agreementTitle = speedLoanBean.getAgreementTitle();
        // The extra third-party link is added only when thirdAgreementType is 1 and both its URL
        // and title are non-empty; otherwise only the sharing agreement link appears.
        if (thirdAgreementType != null && thirdAgreementType == 1
                && !TextUtils.isEmpty(agreementUrl) && !TextUtils.isEmpty(agreementTitle)) {
            tipMsg_tv.setText(SpannableStringUtils.getBuilder("特别提示: ").setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("八戒金服会根据您的资质，").append(orgs).setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the agreement in WebViewActivity without the token, and also
                            // reloads the embedded WebView with the token-bearing URL so the
                            // popup's view returns to the sharing page.
                            WebViewActivity.openActivity(context, "个人信息共享授权协议书", Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&isApp=1", 1, speedLoanBean.getId());
                            String token = SpUtil.getInstance().getStringValue("token");
                            String url = Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&token=" + token + "&isApp=1";
                            loadUrl(url);
                        }
                    })
                    .append("《" + agreementTitle + "》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebViewActivity.openActivity(context, agreementTitle, agreementUrl, 1, speedLoanBean.getId());
                            // Switches the embedded WebView to the third-party agreement as well
                            // as opening it full screen.
                            loadUrl(agreementUrl);
                        }
                    })
                    .append("。为您特别展示其中的授权协议如下").setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .create());
        } else {
            tipMsg_tv.setText(SpannableStringUtils.getBuilder("特别提示: ").setForegroundColor(context.getResources().getColor(R.color.color_0F7CFE))
                    .append("八戒金服会根据您的资质，").append(orgs).setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .append("《个人信息共享授权协议书》").setForegroundColor(context.getResources().getColor(R.color.color_2789FF))
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(View widget) {
                            // In this branch the link only opens WebViewActivity; the embedded
                            // WebView is left as it is.
                            WebViewActivity.openActivity(context, "个人信息共享授权协议书", Action.HTML + "inforSharing.html?loanId=" + speedLoanBean.getId() + "&isApp=1", 1, speedLoanBean.getId());
                        }
                    }).append("。为您特别展示其中的授权协议如下").setForegroundColor(context.getResources().getColor(R.color.color_333333))
                    .create());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick();
    }

    /**
     * Enables JavaScript, DOM storage and gesture zoom with the on-screen zoom buttons hidden, and
     * turns caching off so each load comes from the network. It also blocks cross access from file
     * URLs and mixed HTTP/HTTPS content.
     */
    private void initWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);           // 不使用缓存，只从网络获取数据
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);                          // 设置允许访问文件数据
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);                        // 设置开启本地DOM存储

        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 是否开启缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// Enable File System Access
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置可以自动播放视频
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        /*  设置禁止http和https混合使用*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }

    /**
     * Null or empty URLs are ignored; otherwise the page loads and the WebView takes focus so it
     * can accept input.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.loadUrl(url);
        mWebView.requestFocusFromTouch();
    }
}
