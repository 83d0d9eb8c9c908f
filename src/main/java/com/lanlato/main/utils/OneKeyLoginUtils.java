/*
 * Sets up one-key phone login as a fixed chain: init asks the server for configuration, then
 * initializes OneKeyLoginManager with the app id from that reply, then prefetches the phone
 * number, records a flag and applies the auth screen theme. Each step runs only inside the
 * previous step's callback, so the order cannot change. destroy closes the auth screen and removes
 * all of the manager's listeners.
 */
package com.lanlato.main.utils;

import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.FlashTestBean;

public class OneKeyLoginUtils {

    private static OneKeyLoginUtils sInstance;

    public static OneKeyLoginUtils getInstance() {
        if (sInstance == null) {
            // Locks on MarkHelpUtil.class, so this shares its monitor with
            // MarkHelpUtil.getInstance.
            synchronized (MarkHelpUtil.class) {
                if (sInstance == null) {
                    sInstance = new OneKeyLoginUtils();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        MainHttpUtils.getFlashTest("", new HttpCallback() {
            @Override
            public void onSuccess(int codes, String msg, Object info) {
                FlashTestBean flashTestBean = JsonUtil.getJsonBean(info, FlashTestBean.class);
                // The prefetch runs whatever code init returns, because that code is only logged.
                OneKeyLoginManager.getInstance().init(CommonAppContext.getContext(), flashTestBean.getAndroidAppId(), (code, result) -> {
                    Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                    OneKeyLoginManager.getInstance().getPhoneInfo((phoneCode, phoneResult) -> {
                        Log.e("VVV", "预取号： code==" + phoneCode + "   result==" + phoneResult);
                        // Set once the prefetch answers, whatever it answered; LoginActivity reads it.
                        SpUtil.getInstance().setBooleanValue("whetherOneKeyLogin", true);
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCConfig(CommonAppContext.getContext()), null);
                    });
                });
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    public void destroy() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }

}
