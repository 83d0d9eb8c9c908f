/*
 * Holds one membership rights entry as plain mutable fields, each read and written through its own
 * getter and setter with no checks or conversion. The class is Serializable, so instances can go
 * through Java serialization, and every field type used here (String, int, BigDecimal) is itself
 * serializable. Only price is a BigDecimal. originalPrice and the other amounts stay Strings, so
 * any arithmetic or comparison between them needs the caller to parse them first.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员
 */
public class MemberRightsBean implements Serializable {

    private String couponTag;
    private String tag;

    /**
     * id and often default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private String nameOfEquity;
    private BigDecimal price;
    private int often;
    private String h5Url;
    private String originalPrice;
    private String subscript;
    private String suggestions;
    private String payoutAmount;//赔付额度
    private String couponAmount;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameOfEquity() {
        return nameOfEquity;
    }

    public void setNameOfEquity(String nameOfEquity) {
        this.nameOfEquity = nameOfEquity;
    }

    /**
     * Returns the stored BigDecimal reference, or null if it was never set. BigDecimal is
     * immutable, so a caller holding it cannot change this bean's value.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getOften() {
        return often;
    }

    public void setOften(int often) {
        this.often = often;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSubscript() {
        return subscript;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public String getPayoutAmount() {
        return payoutAmount;
    }

    public void setPayoutAmount(String payoutAmount) {
        this.payoutAmount = payoutAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(String couponTag) {
        this.couponTag = couponTag;
    }
}
