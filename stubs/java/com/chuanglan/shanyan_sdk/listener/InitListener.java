// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk.listener;

/**
 * 闪验 SDK 的回调：初始化结果。result 是 JSON 字符串。
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
