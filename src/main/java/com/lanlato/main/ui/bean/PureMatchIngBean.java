/*
 * Holds two product lists; each stays null unless assigned, so check before iterating.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.util.List;

public class PureMatchIngBean implements Serializable {

    public List<LargeLoanBean> appLoanAidAgencyDTOList;

    public List<SpeedLoanBean> loanableProductRespList;
}
