// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk.listener;

/**
 * 闪验 SDK 的回调：一键登录的结果，成功时 result 里有 token。result 是 JSON 字符串。
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
