// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.nimlib.sdk;

/**
 * 七鱼客服消息的状态栏通知配置。没有客服服务器，不会有消息通知，这里只是占位。
 */
public class StatusBarNotificationConfig {
}
