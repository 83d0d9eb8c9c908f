/*
 * Holds one order's status and money details as private fields behind getters and setters that
 * store and return values unchanged. The amount fields are mixed: creditAmount and withdrawAmount
 * are ints, while periodsNumber is a String, so callers convert before comparing or summing them.
 * Unset ints read as 0 and unset Strings as null.
 */
package com.lanlato.main.ui.bean;

public class OrderStatusBean {

    private int id;
    /**
     * orderStatus is a raw int code, and no constants or checks here limit its range.
     */
    private int orderStatus;
    /**
     * As an int, creditAmount cannot hold a fractional part.
     */
    private int creditAmount;//金额
    private String apprTime;//已审核时间创建时间
    private String loanType;
    private String bankCard;//银行卡号
    private String bankName;//银行卡名称
    private String creditOrder;//单号
    private int withdrawAmount;
    private String periodsNumber;//总期数
    private String setWithdrawalLink;

    public String getCreditOrder() {
        return creditOrder;
    }

    public void setCreditOrder(String creditOrder) {
        this.creditOrder = creditOrder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(int creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getApprTime() {
        return apprTime;
    }

    public void setApprTime(String apprTime) {
        this.apprTime = apprTime;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSetWithdrawalLink() {
        return setWithdrawalLink;
    }

    /**
     * The doubled Set in the name follows the field setWithdrawalLink, so bean tools that derive
     * property names from accessors see a property named setWithdrawalLink.
     */
    public void setSetWithdrawalLink(String setWithdrawalLink) {
        this.setWithdrawalLink = setWithdrawalLink;
    }
}
