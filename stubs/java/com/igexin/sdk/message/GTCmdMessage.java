// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk.message;

/**
 * 命令执行结果消息（如设置标签、别名的结果）。没有推送服务器，不会产生。
 */
public class GTCmdMessage extends GTPushMessage {
}
