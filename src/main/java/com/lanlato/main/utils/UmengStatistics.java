/*
 * Reports two fixed custom events to Umeng analytics. Each method sends one event id with no
 * attributes through MobclickAgent.onEvent.
 */
package com.lanlato.main.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件统计
 */
public class UmengStatistics {

    //负一屏弹窗提交
    private static final String NEGATIVE_SCREEN_CLICK = "negative_screen_click";
    //首页曝光位点击
    private static final String EXPOSURE_BIT_CLICK = "exposure_bit_click";

    public static void negativeScreenCilck(Context context) {
        MobclickAgent.onEvent(context, NEGATIVE_SCREEN_CLICK);
    }

    public static void exposureBitCilck(Context context) {
        MobclickAgent.onEvent(context, EXPOSURE_BIT_CLICK);
    }
}
