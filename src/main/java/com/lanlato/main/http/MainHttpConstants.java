/*
 * Holds plain string identifiers such as login and userInfo, not URL paths; no value here starts
 * with a slash, so none of them can stand in for an Api route.
 */
package com.lanlato.main.http;

public class MainHttpConstants {
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String USERINFO = "userInfo";
    public static final String UPLOAD = "upload";
    public static final String LARGEMATCH = "largeMatch";
    public static final String NICKNAME = "nickName";//nickname
    public static final String QUIT = "quit"; // 注销账户
    public static final String IDCARD = "idCard"; //身份证号
    public static final String SENDCODE = "sendCode";//验证码
    public static final String MODIFYAVATAR = "modifyAvatar";//修改头像
    /**
     * The value apply_api_Wind shares no text with the name COMMIT_APPLY, so match on the value
     * when comparing.
     */
    public static final String COMMIT_APPLY = "apply_api_Wind";//申请提交
    public static final String FLASHTEST="flash_test";//检测闪光灯
    public static final String MINE="mine";//我的页面数据接口
    public static final String UPDATE = "update";
}
