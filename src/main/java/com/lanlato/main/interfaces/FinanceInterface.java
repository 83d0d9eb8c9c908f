/*
 * Passes all five values as Strings in a fixed order, so the caller and the implementer must agree
 * on argument positions.
 */
package com.lanlato.main.interfaces;

public interface FinanceInterface {
    /**
     * 大额贷款信息回调
     */
    void onResult(String financingAmount, String AccountLater, String financingTimes, String paidOff, String preFilled);
}
