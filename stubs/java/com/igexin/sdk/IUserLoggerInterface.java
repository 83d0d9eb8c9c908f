// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk;

/**
 * 个推 SDK 的日志输出接口。
 */
public interface IUserLoggerInterface {
    void log(String message);
}
