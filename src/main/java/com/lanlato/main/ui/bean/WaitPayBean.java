package com.lanlato.main.ui.bean;

/**
 * Codes are Strings, so compare them with equals, not ==.
 */
public class WaitPayBean {

    public String type; // 0:银行卡 1:微信  2:支付宝  3:京东
    public String url;//三方提现时URL跳转
    public String withdrawalType; //提现方式 1：第三方
}
