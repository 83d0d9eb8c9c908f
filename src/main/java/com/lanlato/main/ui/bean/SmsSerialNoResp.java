/*
 * Wraps one String value, returned as set, or null if never set.
 */
package com.lanlato.main.ui.bean;

public class SmsSerialNoResp {

    private String smsSerialNo;

    public String getSmsSerialNo() {
        return smsSerialNo;
    }

    public void setSmsSerialNo(String smsSerialNo) {
        this.smsSerialNo = smsSerialNo;
    }
}
