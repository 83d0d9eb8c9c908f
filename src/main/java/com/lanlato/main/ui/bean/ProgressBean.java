/*
 * Carries one record's order, amount, bank and timing values as private fields behind plain
 * getters and setters, with no checks or conversion. Times and most amounts are Strings left
 * unparsed. periodsNumber, subAppr, actioning and receivedAccount are ints that read as 0 until
 * set.
 */
package com.lanlato.main.ui.bean;

/**
 * 进度
 */
public class ProgressBean{

    private String bankInfo;
    private String totalAmount;
    /**
     * periodsNumber is an int here, unlike the String periodsNumber in OrderStatusBean, so values
     * move between the two only after parsing or formatting.
     */
    private int periodsNumber;
    private String petitionerWithdrawAmount;
    private String creditOrder;
    private String createTime;
    /**
     * subAppr, actioning and receivedAccount are ints with no range checks, so any value given is
     * stored as is.
     */
    private int subAppr;
    private int actioning;
    private int receivedAccount;
    /**
     * subTime and resultTime stay raw Strings, so comparing or ordering them needs parsing by the
     * caller.
     */
    private String subTime;
    private String resultTime;

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPeriodsNumber() {
        return periodsNumber;
    }

    public void setPeriodsNumber(int periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public String getPetitionerWithdrawAmount() {
        return petitionerWithdrawAmount;
    }

    public void setPetitionerWithdrawAmount(String petitionerWithdrawAmount) {
        this.petitionerWithdrawAmount = petitionerWithdrawAmount;
    }

    public String getCreditOrder() {
        return creditOrder;
    }

    public void setCreditOrder(String creditOrder) {
        this.creditOrder = creditOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSubAppr() {
        return subAppr;
    }

    public void setSubAppr(int subAppr) {
        this.subAppr = subAppr;
    }

    public int getActioning() {
        return actioning;
    }

    public void setActioning(int actioning) {
        this.actioning = actioning;
    }

    public int getReceivedAccount() {
        return receivedAccount;
    }

    public void setReceivedAccount(int receivedAccount) {
        this.receivedAccount = receivedAccount;
    }

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }
}
