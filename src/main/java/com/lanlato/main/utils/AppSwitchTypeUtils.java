/*
 * Decides whether the app runs as type "A" or "B" and writes the result into the shared
 * CommonAppContext.appSwitchType field instead of returning it. The per-user rule reads the phone
 * saved in SpUtil and picks A when no phone is saved, when auditorPhone is null or contains that
 * phone, or when the phone equals one of the PHONE_ constants. Any other phone gets B. The
 * channel-aware entry point lets a caller-supplied type of "A" force A for vivo, xiaomi or huawei
 * channels at or above a given version code; every other path falls back to the per-user rule.
 */
package com.lanlato.main.utils;

import android.text.TextUtils;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;

public class AppSwitchTypeUtils {
    public static final String PHONE_1 = "10000000001";
    public static final String PHONE_2 = "10000000002";
    public static final String PHONE_3 = "10000000003";
    public static final String PHONE_4 = "10000000004";

    /**
     * Each early return sets A, so B is chosen only when a phone is saved, auditorPhone is
     * present, and the phone is in neither list.
     */
    public static void getApp_AB_Type() {
        String phone = SpUtil.getInstance().getStringValue("phone");
        if (TextUtils.isEmpty(phone)) {
            CommonAppContext.appSwitchType = "A";
            return;
        }
        if (CommonAppContext.auditorPhone == null) {
            CommonAppContext.appSwitchType = "A";
            return;
        }
        if (CommonAppContext.auditorPhone.contains(phone)) {
            CommonAppContext.appSwitchType = "A";
        } else if (TextUtils.equals(PHONE_1, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_2, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_3, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_4, SpUtil.getInstance().getStringValue("phone"))) {
            CommonAppContext.appSwitchType = "A";
        } else {
            CommonAppContext.appSwitchType = "B";
        }
    }

    /**
     * The type matching the channel is compared with equals, so it must not be null, and channel
     * must be set before the call. Example: channel "xiaomi", current version 120, safeversionCode
     * 110 and xiaomitype "A" give A whatever the phone. A xiaomitype of "B", or a current version
     * of 100, falls through to the per-user rule.
     */
    public static void getAppSwitchType(String vivotype, String xiaomitype, String huaweitype, int safeversionCode) {
        int currentversionCode = SystemUtil.getAppVersionCode();

        if (CommonAppContext.channel.contains("vivo") || CommonAppContext.channel.contains("xiaomi")
                || CommonAppContext.channel.contains("huawei")) {
            if (currentversionCode < safeversionCode) {  //当前版本号小于（页面数据）安全上架版本号   走原有业务
                getApp_AB_Type();
            } else {  //当前版本号大于等于安全上架版本号 看是哪个渠道
                // vivo is tested first, so a channel name that contains both vivo and another
                // store name uses vivotype.
                if (CommonAppContext.channel.contains("vivo")) {   //vivo渠道
                    if (vivotype.equals("A")) {
                        CommonAppContext.appSwitchType = vivotype;

                    } else {
                        getApp_AB_Type();
                    }
                } else if (CommonAppContext.channel.contains("xiaomi")) {//xiaomi渠道
                    if (xiaomitype.equals("A")) {
                        CommonAppContext.appSwitchType = xiaomitype;

                    } else {
                        getApp_AB_Type();
                    }
                } else if (CommonAppContext.channel.contains("huawei")) { //huawei渠道
                    if (huaweitype.equals("A")) {
                        CommonAppContext.appSwitchType = huaweitype;

                    } else {
                        getApp_AB_Type();
                    }
                } else {   //其它渠道
                    getApp_AB_Type();

                }
            }


        } else {
            getApp_AB_Type();

        }
    }

    /**
     * A stored phone that matches no constant, including an empty one, returns false.
     */
    public static boolean isTestPhone() {
        if (TextUtils.equals(PHONE_1, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_2, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_3, SpUtil.getInstance().getStringValue("phone"))
                || TextUtils.equals(PHONE_4, SpUtil.getInstance().getStringValue("phone"))) {
            return true;
        } else {
            return false;
        }
    }

}
