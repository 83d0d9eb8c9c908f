/*
 * Holds a registration status, a reject description and an order id with plain accessors.
 */
package com.lanlato.main.ui.bean;

public class CityBindCardResp {

    private int whetherToRegister;
    private String rejectDesc;
    /**
     * orderId is a boxed Long, so it stays null until set, unlike the int status; CityQuotaResp
     * keeps its order id as a String.
     */
    private Long orderId;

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

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
