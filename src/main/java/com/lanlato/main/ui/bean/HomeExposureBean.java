/*
 * Models a three-level nested payload. The outer object carries an int code, a String msg and one
 * DataBean. DataBean carries two int counters and a single OpenProductDTOListBean, which holds one
 * product's descriptive, limit and requirement fields. All state sits in private fields behind
 * getters and setters that do no validation, so unset ints read 0, booleans false and object
 * fields null. The only accessor with logic is getProdType, which turns a missing value into 0,
 * and every level implements Serializable so the whole graph can be serialized together.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Java serialization of this object works only because DataBean and OpenProductDTOListBean
 * implement Serializable too; a non-serializable nested value would make writing fail with
 * NotSerializableException.
 */
public class HomeExposureBean implements Serializable {

    /**
     * Primitive int that defaults to 0 when never set, so a missing code cannot be told apart from
     * a real 0.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reading the counters or the
     * product.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through it change this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an outer HomeExposureBean instance; it
     * implements Serializable because the outer data field is written along with the outer object.
     */
    public static class DataBean implements Serializable {

        /**
         * Holds exactly one product object despite the List in its name, so there is nothing to
         * iterate here.
         */
        private OpenProductDTOListBean openProductDTOList;
        /**
         * Both counters are int here and read 0 when unset, while HomeLargeLoanBean.HomeLargeBean
         * keeps same-named counters as String, so moving values between the two needs conversion
         * such as Integer.parseInt on the String side.
         */
        private int repaidNum;
        private int tobeComNum;

        public OpenProductDTOListBean getOpenProductDTOList() {
            return openProductDTOList;
        }

        /**
         * Accepts null, after which getOpenProductDTOList returns null.
         */
        public void setOpenProductDTOList(OpenProductDTOListBean openProductDTOList) {
            this.openProductDTOList = openProductDTOList;
        }

        public int getRepaidNum() {
            return repaidNum;
        }

        public void setRepaidNum(int repaidNum) {
            this.repaidNum = repaidNum;
        }

        public int getTobeComNum() {
            return tobeComNum;
        }

        public void setTobeComNum(int tobeComNum) {
            this.tobeComNum = tobeComNum;
        }

        /**
         * Every field is independent and every setter stores whatever it is given, so ranges such
         * as ageMin <= ageMax or quotaMin <= quotaMax are not enforced here.
         */
        public static class OpenProductDTOListBean implements Serializable {

            /**
             * Requirement flags are primitive booleans, so a value never set reads as false.
             */
            private boolean addressBookRequired;
            /**
             * Age bounds are int here but String in LimitedTimeBean, so the two types cannot share
             * comparison code without converting.
             */
            private int ageMax;
            private int ageMin;
            /**
             * Kept as free text; no fixed set of values is checked.
             */
            private String apiOrderStatus;
            private boolean bankCardRequired;
            private String channelSignature;
            /**
             * cityRestrictedType, displayEquipment, productApiType and productForm are bare ints
             * with no named constants here, and each reads 0 when unset.
             */
            private int cityRestrictedType;
            /**
             * Rates, deadlines and quotas use BigDecimal for exact decimals; compare them with
             * compareTo, because equals also checks scale and treats 1.0 and 1.00 as different.
             */
            private BigDecimal dailyInterestRate;
            private BigDecimal deadlineMax;
            private BigDecimal deadlineMin;
            private String detailedIntroduction;
            private int displayEquipment;
            /**
             * Time values such as finalPaymentTime, offlineTime and onlineTime are plain Strings;
             * no format is parsed or checked here.
             */
            private String finalPaymentTime;
            private String hitLibraryUrl;
            private int id;
            private boolean idCardRequired;
            /**
             * isBind, isPutOnTheShelf, isRecommendedToday and isSmallAmount are String, not
             * boolean, so they can be null and must be compared as text rather than tested
             * directly in an if.
             */
            private String isBind;
            /**
             * Its getter is named isIsOnlineOffline, and bean introspection strips the leading is
             * from it, so it still reports a property named isOnlineOffline.
             */
            private boolean isOnlineOffline;
            private String isPutOnTheShelf;
            private String isRecommendedToday;
            private String isSmallAmount;
            private boolean isVip;
            private String label;
            private String logFile;
            private String marketId;
            private String offlineTime;
            private String onlineTime;
            private String orderNo;
            private BigDecimal paymentRate;
            private boolean phoneRequired;
            private int productApiType;
            private String productDescription;
            private int productForm;
            private String productName;
            /**
             * URL fields are plain Strings with no format check on set.
             */
            private String productUrl;
            private BigDecimal quotaMax;
            private BigDecimal quotaMin;
            private String registeredUrl;
            /**
             * Kept as a String while the quota bounds are BigDecimal, so arithmetic needs parsing
             * first, e.g. new BigDecimal(remainingAmount), which throws NumberFormatException on
             * non-numeric text or NullPointerException on null.
             */
            private String remainingAmount;
            /**
             * Primitive int, so an unset sort key reads 0 and ties with any product whose sort
             * really is 0.
             */
            private int sort;
            /**
             * Kept as text, so numeric use requires parsing first.
             */
            private String uvMax;
            private boolean whetherToApply;

            private String agreementUrl;//协议地址

            private String agreementTitle;//协议名称

            private String institutionsSubject;//机构主体
            /**
             * Boxed Integer so a missing value can be stored as null; getProdType hides that null
             * behind 0.
             */
            private Integer prodType;

            private String reqApplication;
            /**
             * Primitive int, so when unset it reads 0.
             */
            private int isJumpDetails;//是否需要跳转详情

            /**
             * Boxed Integer whose getter has no default, unlike prodType, so unboxing a null
             * result into an int throws NullPointerException.
             */
            private Integer thirdAgreementType;
            public Integer getThirdAgreementType() {
                return thirdAgreementType;
            }


            public void setThirdAgreementType(Integer thirdAgreementType) {
                this.thirdAgreementType = thirdAgreementType;
            }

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


            public String getInstitutionsSubject() {
                return institutionsSubject;
            }

            public void setInstitutionsSubject(String institutionsSubject) {
                this.institutionsSubject = institutionsSubject;
            }

            public Integer getProdType() {
                // Substitutes 0 for null: after setProdType(null) the getter yields 0 while the
                // field itself stays null, and a non-null value such as 3 comes back unchanged.
                return prodType != null ? prodType : 0;
            }

            public void setProdType(Integer prodType) {
                this.prodType = prodType;
            }

            public String getReqApplication() {
                return reqApplication;
            }


            public void setReqApplication(String reqApplication) {
                this.reqApplication = reqApplication;
            }

            public int getIsJumpDetails() {
                return isJumpDetails;
            }

            public void setIsJumpDetails(int isJumpDetails) {
                this.isJumpDetails = isJumpDetails;
            }

            public boolean isAddressBookRequired() {
                return addressBookRequired;
            }

            public void setAddressBookRequired(boolean addressBookRequired) {
                this.addressBookRequired = addressBookRequired;
            }

            public int getAgeMax() {
                return ageMax;
            }

            public void setAgeMax(int ageMax) {
                this.ageMax = ageMax;
            }

            public int getAgeMin() {
                return ageMin;
            }

            public void setAgeMin(int ageMin) {
                this.ageMin = ageMin;
            }

            public String getApiOrderStatus() {
                return apiOrderStatus;
            }

            public void setApiOrderStatus(String apiOrderStatus) {
                this.apiOrderStatus = apiOrderStatus;
            }

            public boolean isBankCardRequired() {
                return bankCardRequired;
            }

            public void setBankCardRequired(boolean bankCardRequired) {
                this.bankCardRequired = bankCardRequired;
            }

            public String getChannelSignature() {
                return channelSignature;
            }

            public void setChannelSignature(String channelSignature) {
                this.channelSignature = channelSignature;
            }

            public int getCityRestrictedType() {
                return cityRestrictedType;
            }

            public void setCityRestrictedType(int cityRestrictedType) {
                this.cityRestrictedType = cityRestrictedType;
            }

            public BigDecimal getDailyInterestRate() {
                return dailyInterestRate;
            }

            public void setDailyInterestRate(BigDecimal dailyInterestRate) {
                this.dailyInterestRate = dailyInterestRate;
            }

            public BigDecimal getDeadlineMax() {
                return deadlineMax;
            }

            public void setDeadlineMax(BigDecimal deadlineMax) {
                this.deadlineMax = deadlineMax;
            }

            public BigDecimal getDeadlineMin() {
                return deadlineMin;
            }

            public void setDeadlineMin(BigDecimal deadlineMin) {
                this.deadlineMin = deadlineMin;
            }

            public String getDetailedIntroduction() {
                return detailedIntroduction;
            }

            public void setDetailedIntroduction(String detailedIntroduction) {
                this.detailedIntroduction = detailedIntroduction;
            }

            public int getDisplayEquipment() {
                return displayEquipment;
            }

            public void setDisplayEquipment(int displayEquipment) {
                this.displayEquipment = displayEquipment;
            }

            public String getFinalPaymentTime() {
                return finalPaymentTime;
            }

            public void setFinalPaymentTime(String finalPaymentTime) {
                this.finalPaymentTime = finalPaymentTime;
            }

            public String getHitLibraryUrl() {
                return hitLibraryUrl;
            }

            public void setHitLibraryUrl(String hitLibraryUrl) {
                this.hitLibraryUrl = hitLibraryUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isIdCardRequired() {
                return idCardRequired;
            }

            public void setIdCardRequired(boolean idCardRequired) {
                this.idCardRequired = idCardRequired;
            }

            public String getIsBind() {
                return isBind;
            }

            public void setIsBind(String isBind) {
                this.isBind = isBind;
            }

            /**
             * The doubled is comes from prefixing the field name isOnlineOffline, and the matching
             * setter is setIsOnlineOffline.
             */
            public boolean isIsOnlineOffline() {
                return isOnlineOffline;
            }

            public void setIsOnlineOffline(boolean isOnlineOffline) {
                this.isOnlineOffline = isOnlineOffline;
            }

            public String getIsPutOnTheShelf() {
                return isPutOnTheShelf;
            }

            public void setIsPutOnTheShelf(String isPutOnTheShelf) {
                this.isPutOnTheShelf = isPutOnTheShelf;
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

            /**
             * Named isIsVip, so bean tools derive the property name isVip from it, matching the
             * field.
             */
            public boolean isIsVip() {
                return isVip;
            }

            public void setIsVip(boolean isVip) {
                this.isVip = isVip;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLogFile() {
                return logFile;
            }

            public void setLogFile(String logFile) {
                this.logFile = logFile;
            }

            public String getMarketId() {
                return marketId;
            }

            public void setMarketId(String marketId) {
                this.marketId = marketId;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public BigDecimal getPaymentRate() {
                return paymentRate;
            }

            public void setPaymentRate(BigDecimal paymentRate) {
                this.paymentRate = paymentRate;
            }

            public boolean isPhoneRequired() {
                return phoneRequired;
            }

            public void setPhoneRequired(boolean phoneRequired) {
                this.phoneRequired = phoneRequired;
            }

            public int getProductApiType() {
                return productApiType;
            }

            public void setProductApiType(int productApiType) {
                this.productApiType = productApiType;
            }

            public String getProductDescription() {
                return productDescription;
            }

            public void setProductDescription(String productDescription) {
                this.productDescription = productDescription;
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

            public BigDecimal getQuotaMax() {
                return quotaMax;
            }

            public void setQuotaMax(BigDecimal quotaMax) {
                this.quotaMax = quotaMax;
            }

            public BigDecimal getQuotaMin() {
                return quotaMin;
            }

            public void setQuotaMin(BigDecimal quotaMin) {
                this.quotaMin = quotaMin;
            }

            public String getRegisteredUrl() {
                return registeredUrl;
            }

            public void setRegisteredUrl(String registeredUrl) {
                this.registeredUrl = registeredUrl;
            }

            public String getRemainingAmount() {
                return remainingAmount;
            }

            public void setRemainingAmount(String remainingAmount) {
                this.remainingAmount = remainingAmount;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getUvMax() {
                return uvMax;
            }

            public void setUvMax(String uvMax) {
                this.uvMax = uvMax;
            }

            public boolean isWhetherToApply() {
                return whetherToApply;
            }

            public void setWhetherToApply(boolean whetherToApply) {
                this.whetherToApply = whetherToApply;
            }
        }
    }
}
