package com.lanlato.main.custom;

import com.lanlato.main.ui.bean.LargeLoanBean;

/**
 * The large loan the user is applying for, which the details form submits once it is filled in
 * (its "secondLoan" mode). Nothing in the app stores one yet, so it reads null.
 */
public class SaveLargeLoanData {

    private static LargeLoanBean loanBean;

    public static LargeLoanBean getLoanBean() {
        return loanBean;
    }
}
