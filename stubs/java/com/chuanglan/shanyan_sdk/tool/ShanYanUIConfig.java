// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录授权页的界面配置（标题、按钮文字、两条协议、自定义控件）。
 * 替身不显示授权页，配置只被保存。
 */
public class ShanYanUIConfig {

    private final String navText;
    private final String logBtnText;
    private final String privacyOneName;
    private final String privacyOneUrl;
    private final String privacyTwoName;
    private final String privacyTwoUrl;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        navText = builder.navText;
        logBtnText = builder.logBtnText;
        privacyOneName = builder.privacyOneName;
        privacyOneUrl = builder.privacyOneUrl;
        privacyTwoName = builder.privacyTwoName;
        privacyTwoUrl = builder.privacyTwoUrl;
        customViews = builder.customViews;
    }

    public static class Builder {

        private String navText;
        private String logBtnText;
        private String privacyOneName;
        private String privacyOneUrl;
        private String privacyTwoName;
        private String privacyTwoUrl;
        private final List<View> customViews = new ArrayList<>();

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            privacyOneName = name;
            privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            privacyTwoName = name;
            privacyTwoUrl = url;
            return this;
        }

        /**
         * @param view            自定义控件
         * @param finishAuth      点击后是否关闭授权页
         * @param type            是否加在导航栏上
         * @param customInterface 点击回调，可为 null
         */
        public Builder addCustomView(View view, boolean finishAuth, boolean type, ShanYanCustomInterface customInterface) {
            // Only the view is kept; finishAuth, type and customInterface are dropped, so no click
            // callback ever runs, unlike the real SDK, which places the view and calls the
            // interface on tap.
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
