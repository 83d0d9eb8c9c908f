/*
 * Fills a TextView with styled text chosen by an integer tag, building each variant through the
 * chained SpannableStringUtils builder: a starting phrase, then appended pieces with their own
 * colors and, for agreements, click handlers. Tapping a bracketed agreement title opens
 * WebViewActivity with that title and an HTML page path built from Action.HTML. The remaining
 * variants only color a figure against its unit label. Nothing is kept between calls, and each
 * call replaces the view's text.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.views.NoUnderlineSpan;

public class RichTextUtils {
    /**
     * A tag with no matching case, such as 9 or -1, leaves the text and movement method untouched.
     * Case 7 placed after 8 makes no difference, since switch cases match by value.
     */
    public static void setText(Context context, int tag, TextView textView) {
        switch (tag) {
            case 0:
                // LinkMovementMethod makes the TextView pass taps on to the click spans. Without
                // it the agreement titles would show colored but do nothing. It is set before
                // setText in every case that adds click spans.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // In each chain, the color and click calls are placed straight after the piece of
                // text they are meant to style. Here that is a gray lead-in and two blue, tappable
                // titles.
                textView.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                        .setForegroundColor(context.getResources().getColor(R.color.color_666666))
                        .append("《注册协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                // The page URL is Action.HTML followed by a file name, for example
                                // Action.HTML + "registerAgreement.html". The context captured
                                // here is the one passed to setText, and it is used when the user
                                // taps, not when the text is built.
                                WebViewActivity.openActivity(context, "注册协议", Action.HTML + "registerAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .append("《用户隐私协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "用户隐私协议", Action.HTML + "privacyAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .create());
                break;
            // Cases 1 to 3 add no click spans, so they set no movement method. Here the builder
            // starts from an empty string, so the highlighted figure comes first: "20＋" in
            // color_D6A966, then "会员产品" in color_A3A3A3.
            case 1:
                textView.setText(SpannableStringUtils.getBuilder("")
                        .append("20＋")
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .append("会员产品")
                        .setForegroundColor(context.getResources().getColor(R.color.color_A3A3A3))
                        .create());
                break;
            case 2:
                textView.setText(SpannableStringUtils.getBuilder("最高")
                        .append("1000")
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .append("元")
                        .setForegroundColor(context.getResources().getColor(R.color.color_A3A3A3))
                        .create());
                break;
            case 3:
                textView.setText(SpannableStringUtils.getBuilder("")
                        .append("7×16")
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .append("小时")
                        .setForegroundColor(context.getResources().getColor(R.color.color_A3A3A3))
                        .create());
                break;
            case 4:
                // Same shape as case 0 but with a single link, colored color_D6A966 instead of the
                // color_1781FE used in cases 0, 5 and 8.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                        .setForegroundColor(context.getResources().getColor(R.color.color_666666))
                        .append("《会员权益购买协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "会员权益购买协议", Action.HTML + "memberAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .create());
                break;
            case 5:
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                        .setForegroundColor(context.getResources().getColor(R.color.color_666666))
                        .append("《机构贷款协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                // Shares registerAgreement.html with cases 0, 7 and 8; only the
                                // title passed to WebViewActivity differs.
                                WebViewActivity.openActivity(context, "机构贷款协议", Action.HTML + "registerAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .create());
                break;
            case 6:
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(SpannableStringUtils.getBuilder("确认支付则同意")
                        .append("《用户信息使用授权书》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "用户信息使用授权书", Action.HTML + "infoAuthorization.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .create());
                break;
            case 8:
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The lead-in has no trailing colon, unlike the other agreement cases. The two
                // links reuse the two HTML pages of case 0 under different titles.
                textView.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                        .setForegroundColor(context.getResources().getColor(R.color.color_666666))
                        .append("《个人信息授权协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "个人信息授权协议", Action.HTML + "registerAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .append("《机构授权协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "机构授权协议", Action.HTML + "privacyAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_1781FE))
                        .create());
                break;
            case 7:
                // Same text and pages as case 0, with only the link color differing (color_D6A966
                // instead of color_1781FE). A wording or page change in one of these two cases has
                // to be repeated in the other.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                        .setForegroundColor(context.getResources().getColor(R.color.color_666666))
                        .append("《注册协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "注册协议", Action.HTML + "registerAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .append("《用户隐私协议》")
                        .setClickSpan(new NoUnderlineSpan() {

                            @Override
                            public void onClick(View view) {
                                WebViewActivity.openActivity(context, "用户隐私协议", Action.HTML + "privacyAgreement.html", 1);
                            }
                        })
                        .setForegroundColor(context.getResources().getColor(R.color.color_D6A966))
                        .create());
                break;
        }
    }
}
