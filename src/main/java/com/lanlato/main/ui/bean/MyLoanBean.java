/*
 * Plain holder for four String fields, each exposed through a getter and setter that store and
 * return the value as given. All four values, including creditAmount, are kept as Strings with no
 * parsing or checks, so null stays null and callers convert any numbers themselves.
 */
package com.lanlato.main.ui.bean;

public class MyLoanBean {

    private String creditAmount;
    private String isComplet;
    private String completed;
    private String repayment;

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getIsComplet() {
        return isComplet;
    }

    public void setIsComplet(String isComplet) {
        this.isComplet = isComplet;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getRepayment() {
        return repayment;
    }

    public void setRepayment(String repayment) {
        this.repayment = repayment;
    }
}
