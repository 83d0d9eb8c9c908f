// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

/**
 * 交给客服的访客信息：userId 和一段 JSON 数组形式的资料（data）。
 */
public class YSFUserInfo {

    public String userId;
    public String data;
}
