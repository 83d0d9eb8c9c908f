/*
 * A plain holder for one paid order. It has only the implicit no-argument constructor and a getter
 * and setter per field, so a reader that binds by property name can fill every field. Nothing is
 * checked or converted: each value comes back exactly as it was set.
 */
package com.lanlato.main.ui.bean;

/**
 * One paid order (a membership or a credit report). orderStatus: 0 credit report, 1 membership;
 * refundStatus: 0 none asked, 1 refused, 2 refunded, 3 in progress. reportType "1" marks a
 * credit-report order.
 */
public class OrderBean {

    /**
     * Held as an int, so an order read without this field gets 0, which the class comment counts
     * as a credit report.
     */
    private int orderStatus;
    /**
     * Also an int; when never set it stays 0, the "none asked" state.
     */
    private int refundStatus;
    private boolean itExpired;
    private String title;
    private String orderNumber;
    private String validPeriod;
    private int memberDuration;
    /**
     * Kept as a String, unlike orderStatus; only the exact text "1" marks a credit report, so null
     * or any other value does not.
     */
    private String reportType;
    private String member;
    /**
     * Money and createTime stay text as received; no parsing or rounding happens here.
     */
    private String money;
    private String createTime;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * The boolean getter uses the is-prefix form, so a JavaBeans reader sees the property as
     * itExpired.
     */
    public boolean isItExpired() {
        return itExpired;
    }

    public void setItExpired(boolean itExpired) {
        this.itExpired = itExpired;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public int getMemberDuration() {
        return memberDuration;
    }

    public void setMemberDuration(int memberDuration) {
        this.memberDuration = memberDuration;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
