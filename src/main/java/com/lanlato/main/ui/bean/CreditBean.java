/*
 * Holds a price, a coupon amount and a coupon tag as strings with plain accessors, and is
 * Serializable.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;

public class CreditBean implements Serializable {

    /**
     * Amounts are kept as strings; nothing here parses them, so numeric checks and formatting fall
     * to callers.
     */
    private String price;
    private String creditCouponAmount;
    private String creditCouponTag;

    public String getCreditCouponTag() {
        return creditCouponTag;
    }

    public void setCreditCouponTag(String creditCouponTag) {
        this.creditCouponTag = creditCouponTag;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getCreditCouponAmount() {
        return creditCouponAmount;
    }
    public void setCreditCouponAmount(String creditCouponAmount) {
        this.creditCouponAmount = creditCouponAmount;
    }
}
