/*
 * Carries the same three fields as CityBindCardResp with plain accessors, but keeps the order id
 * as a String.
 */
package com.lanlato.main.ui.bean;

public class CityQuotaResp {

    /**
     * whetherToRegister is an int that reads 0 when never set; nothing here limits its values.
     */
    private int whetherToRegister;
    private String rejectDesc;
    private String orderId;

    public int getWhetherToRegister() {
        return whetherToRegister;
    }

    public void setWhetherToRegister(int whetherToRegister) {
        this.whetherToRegister = whetherToRegister;
    }

    public String getRejectDesc() {
        return rejectDesc;
    }

    public void setRejectDesc(String rejectDesc) {
        this.rejectDesc = rejectDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
