/*
 * Describes one loan entry as a flat set of private fields, each exposed through a getter and
 * setter that store and return values unchanged. Amount bounds, deadlines and rates are BigDecimal
 * while averagePrice is a double, so exact decimal handling applies only to the former. The class
 * implements Serializable, and every field type it holds is serializable, so instances can be
 * written whole, for example inside a serialized list.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class LargeLoanBean implements Serializable {
    /**
     * A double cannot hold most decimal fractions exactly, e.g. 0.1, so sums of averagePrice can
     * drift slightly; the BigDecimal fields here do not have this problem.
     */
    private double averagePrice;
    private String companName;
    private BigDecimal dailyInterestRate;
    /**
     * Primitive boolean, so an unset value reads false.
     */
    private boolean docking;
    private int id;
    private String institutionName;
    private String label;
    private String log;
    /**
     * Deadline and quota bounds are separate min and max values, and nothing here checks that min
     * does not exceed max.
     */
    private BigDecimal maxDeadline;
    private BigDecimal maxQuota;
    private BigDecimal minDeadline;
    private BigDecimal minQuota;
    /**
     * Compare these BigDecimal values with compareTo, since equals also checks scale, so 0.5 and
     * 0.50 are not equal under equals.
     */
    private BigDecimal paymentRate;
    private String planId;
    /**
     * Primitive int, so an unset status reads 0 and cannot be told apart from a real 0.
     */
    private int status;
    private String url;


    private String reqApplication; //申请区域

    private String agreementTitle;//协议名称
    private String agreementUrl;//协议地址
    /**
     * Boxed Integer, so getThirdAgreementType can return null, and unboxing it into an int without
     * a check throws NullPointerException.
     */
    private Integer thirdAgreementType;

    /**
     * Plain String with no format checked on set.
     */
    private String lastStroke;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public void setAgreementTitle(String agreementTitle) {
        this.agreementTitle = agreementTitle;
    }

    public Integer getThirdAgreementType() {
        return thirdAgreementType;
    }

    public void setThirdAgreementType(Integer thirdAgreementType) {
        this.thirdAgreementType = thirdAgreementType;
    }

    public String getReqApplication() {
        return reqApplication;
    }

    public void setReqApplication(String reqApplication) {
        this.reqApplication = reqApplication;
    }

    public BigDecimal getMinQuota() {
        return minQuota;
    }

    public void setMinQuota(BigDecimal minQuota) {
        this.minQuota = minQuota;
    }

    public BigDecimal getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(BigDecimal maxQuota) {
        this.maxQuota = maxQuota;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getCompanName() {
        return companName;
    }

    public void setCompanName(String companName) {
        this.companName = companName;
    }

    public BigDecimal getMinDeadline() {
        return minDeadline;
    }

    public void setMinDeadline(BigDecimal minDeadline) {
        this.minDeadline = minDeadline;
    }

    public BigDecimal getMaxDeadline() {
        return maxDeadline;
    }

    public void setMaxDeadline(BigDecimal maxDeadline) {
        this.maxDeadline = maxDeadline;
    }

    public BigDecimal getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(BigDecimal paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public boolean isDocking() {
        return docking;
    }

    public void setDocking(boolean docking) {
        this.docking = docking;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(BigDecimal dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }

    public String getLastStroke() {
        return lastStroke;
    }

    public void setLastStroke(String lastStroke) {
        this.lastStroke = lastStroke;
    }
}
