/*
 * Holds one product's fields as a flat bean, each reached through a getter and setter that store
 * and return the value unchanged, with no validation or derived values. It overlaps heavily with
 * HomeExposureBean.DataBean.OpenProductDTOListBean but types several fields differently. Ages are
 * String, rates are double and deadlines are int here, against int, BigDecimal and BigDecimal
 * there, so code copying values between the two must convert them. The class does not implement
 * Serializable.
 */
package com.lanlato.main.ui.bean;

import java.math.BigDecimal;

public class LimitedTimeBean {

    /**
     * Requirement flags are primitive booleans, so any flag never set reads false.
     */
    private boolean addressBookRequired;
    /**
     * Ages are text, so comparing them as Strings goes character by character and puts "9" after
     * "18"; parse them with Integer.parseInt before comparing, which throws NumberFormatException
     * on non-numeric text.
     */
    private String ageMax;
    private String ageMin;
    private boolean bankCardRequired;
    private String channelSignature;
    /**
     * Rates are double, so values such as 0.1 are stored only approximately, and == on computed
     * rates can fail where BigDecimal would compare exactly.
     */
    private double dailyInterestRate;
    /**
     * Deadline bounds are int and default to 0 when unset; nothing checks deadlineMin <=
     * deadlineMax.
     */
    private int deadlineMax;
    private int deadlineMin;
    private String detailedIntroduction;
    private String finalPaymentTime;
    private String hitLibraryUrl;
    private int id;
    private boolean idCardRequired;
    /**
     * isBind, isRecommendedToday and isSmallAmount are String, not boolean, so they can be null
     * and must be compared as text.
     */
    private String isBind;
    private String isRecommendedToday;
    private String isSmallAmount;
    /**
     * Primitive boolean read through isIsVip, so bean introspection reports a property named
     * isVip.
     */
    private boolean isVip;
    private String label;
    private String logFile;
    private double paymentRate;
    private boolean phoneRequired;
    private String productDescription;
    private int productForm;
    private String productName;
    private String productUrl;
    /**
     * Quota bounds stay BigDecimal here although the rates are double, so arithmetic mixing them
     * needs BigDecimal.valueOf on the double side.
     */
    private BigDecimal quotaMax;
    private BigDecimal quotaMin;
    private String registeredUrl;
    /**
     * Primitive int, so an unset sort key reads 0 and ties with a real 0.
     */
    private int sort;
    /**
     * Kept as text, so numeric use needs parsing first.
     */
    private String uvMax;
    private boolean whetherToApply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductForm() {
        return productForm;
    }

    public void setProductForm(int productForm) {
        this.productForm = productForm;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public BigDecimal getQuotaMin() {
        return quotaMin;
    }

    public void setQuotaMin(BigDecimal quotaMin) {
        this.quotaMin = quotaMin;
    }

    public BigDecimal getQuotaMax() {
        return quotaMax;
    }

    public void setQuotaMax(BigDecimal quotaMax) {
        this.quotaMax = quotaMax;
    }

    public int getDeadlineMin() {
        return deadlineMin;
    }

    public void setDeadlineMin(int deadlineMin) {
        this.deadlineMin = deadlineMin;
    }

    public int getDeadlineMax() {
        return deadlineMax;
    }

    public void setDeadlineMax(int deadlineMax) {
        this.deadlineMax = deadlineMax;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public double getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(double dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }

    public double getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(double paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getUvMax() {
        return uvMax;
    }

    public void setUvMax(String uvMax) {
        this.uvMax = uvMax;
    }

    public boolean isIdCardRequired() {
        return idCardRequired;
    }

    public void setIdCardRequired(boolean idCardRequired) {
        this.idCardRequired = idCardRequired;
    }

    public boolean isPhoneRequired() {
        return phoneRequired;
    }

    public void setPhoneRequired(boolean phoneRequired) {
        this.phoneRequired = phoneRequired;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isBankCardRequired() {
        return bankCardRequired;
    }

    public void setBankCardRequired(boolean bankCardRequired) {
        this.bankCardRequired = bankCardRequired;
    }

    public boolean isAddressBookRequired() {
        return addressBookRequired;
    }

    public void setAddressBookRequired(boolean addressBookRequired) {
        this.addressBookRequired = addressBookRequired;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public String getDetailedIntroduction() {
        return detailedIntroduction;
    }

    public void setDetailedIntroduction(String detailedIntroduction) {
        this.detailedIntroduction = detailedIntroduction;
    }

    public String getHitLibraryUrl() {
        return hitLibraryUrl;
    }

    public void setHitLibraryUrl(String hitLibraryUrl) {
        this.hitLibraryUrl = hitLibraryUrl;
    }

    public String getChannelSignature() {
        return channelSignature;
    }

    public void setChannelSignature(String channelSignature) {
        this.channelSignature = channelSignature;
    }

    public String getRegisteredUrl() {
        return registeredUrl;
    }

    public void setRegisteredUrl(String registeredUrl) {
        this.registeredUrl = registeredUrl;
    }

    public String getFinalPaymentTime() {
        return finalPaymentTime;
    }

    public void setFinalPaymentTime(String finalPaymentTime) {
        this.finalPaymentTime = finalPaymentTime;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isWhetherToApply() {
        return whetherToApply;
    }

    public void setWhetherToApply(boolean whetherToApply) {
        this.whetherToApply = whetherToApply;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsRecommendedToday() {
        return isRecommendedToday;
    }

    public void setIsRecommendedToday(String isRecommendedToday) {
        this.isRecommendedToday = isRecommendedToday;
    }

    public String getIsSmallAmount() {
        return isSmallAmount;
    }

    public void setIsSmallAmount(String isSmallAmount) {
        this.isSmallAmount = isSmallAmount;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
