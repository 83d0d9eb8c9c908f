package com.lanlato.main.ui.bean;

/**
 * One line of the scrolling loan notice: the last digits of the borrower's phone and the amount
 * borrowed.
 */
public class ScrollNotificationBean {

    private String tailNumber;
    private String money;

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
