// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk.listener;

/**
 * 闪验 SDK 的回调：拉起授权页的结果。result 是 JSON 字符串。
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
