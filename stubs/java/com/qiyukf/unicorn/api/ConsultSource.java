// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

/**
 * 发起咨询的来源页。应用只传 null。
 */
public class ConsultSource {
}
