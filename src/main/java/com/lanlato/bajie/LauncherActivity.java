/*
 * Routes the app's entry point by stored login state: an empty or missing token goes to the login
 * page, anything else to the home page, and the launcher then closes itself.
 */
package com.lanlato.bajie;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlato.common.utils.RouteUtil;
import com.lanlato.common.utils.SpUtil;

/**
 * 启动页：已登录（存有 token）进首页，否则进登录页。
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(SpUtil.getInstance().getStringValue(SpUtil.TOKEN))) {
            RouteUtil.forwardLogin();
        } else {
            RouteUtil.forwardMain();
        }
        finish();
    }
}
