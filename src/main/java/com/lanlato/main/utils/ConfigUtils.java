/*
 * Builds the configuration for the one-tap login authorization page and adds a hidden agreement
 * hint at its bottom; setPrivacyLayoutVisible shows that hint later. The hint view sits in a
 * static field, so each getCConfig call replaces it, and the show call only reaches the most
 * recently built view.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.lanlato.main.custom.Action;

/**
 * 一键登录授权页的界面配置
 */
public class ConfigUtils {

    /**
     * 授权页底部的协议提示，授权页拉起成功前不显示
     */
    private static TextView privacyLayout;

    public static ShanYanUIConfig getCConfig(Context context) {
        // A new view on each call; configs built earlier keep their own view, which
        // setPrivacyLayoutVisible no longer reaches.
        privacyLayout = new TextView(context);
        privacyLayout.setText("登录即代表您已阅读并同意《注册协议》和《用户隐私协议》");
        privacyLayout.setTextColor(Color.parseColor("#999999"));
        privacyLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        privacyLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of the page with a 30 dp margin, converted to pixels for the
        // current screen.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        privacyLayout.setLayoutParams(layoutParams);
        // Starts hidden until setPrivacyLayoutVisible is called.
        privacyLayout.setVisibility(View.GONE);

        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setAppPrivacyOne("注册协议", Action.HTML + "registerAgreement.html")
                .setAppPrivacyTwo("用户隐私协议", Action.HTML + "privacyAgreement.html")
                .addCustomView(privacyLayout, false, false, null)
                .build();
    }

    /**
     * 授权页拉起成功(code 1000)后显示协议提示
     */
    public static void setPrivacyLayoutVisible() {
        // Does nothing if getCConfig has not run yet.
        if (privacyLayout != null) {
            privacyLayout.setVisibility(View.VISIBLE);
        }
    }
}
