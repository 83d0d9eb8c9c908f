/*
 * Holds an order id, a reject description and an int flag behind getters and setters.
 */
package com.lanlato.main.ui.bean;

public class ReceiveQuotaBean {

    /**
     * orderId is a boxed Long, so it can be null, and unboxing it while unset throws
     * NullPointerException.
     */
    private Long orderId;
    private String rejectDesc;
    private int whetherToRegister;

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
