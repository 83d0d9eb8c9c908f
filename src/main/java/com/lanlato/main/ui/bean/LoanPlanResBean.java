/*
 * Exposes a list, an int total and compoundLoan text as public fields without accessors.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

public class LoanPlanResBean {
    public List<SpeedLoanBean> loanableProductRespList;
    public int totalAmount;
    public String compoundLoan;
}
