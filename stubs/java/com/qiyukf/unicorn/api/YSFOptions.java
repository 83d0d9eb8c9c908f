// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 七鱼客服的配置项。
 */
public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
