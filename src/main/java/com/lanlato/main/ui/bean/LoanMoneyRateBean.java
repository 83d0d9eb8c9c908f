package com.lanlato.main.ui.bean;

/**
 * One repayment choice of the rate grid: its name and the monthly amount, interest included.
 */
public class LoanMoneyRateBean {

    private String rateName;
    private String rateMoney;

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getRateMoney() {
        return rateMoney;
    }

    public void setRateMoney(String rateMoney) {
        this.rateMoney = rateMoney;
    }
}
