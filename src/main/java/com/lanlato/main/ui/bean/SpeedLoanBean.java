/*
 * Holds one loan product's listing data in a Serializable object, built either field by field
 * through setters or all at once through one of the two constructors. The state is plain private
 * fields with matching get, set or is accessors. The exceptions are loan and averageQuota, which
 * are public and can also be written directly. No method reads one field to derive another, so no
 * order of calls matters. Any field not given a value keeps the Java default: null for references
 * and boxed numbers, 0 for int, false for boolean.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and an instance serialized before the change will then fail
 * to deserialize. The class keeps the equals and hashCode inherited from Object, so two beans with
 * the same field values are still unequal and hash apart.
 */
public class SpeedLoanBean implements Serializable {

    private int id;
    private int productForm;
    private String productName;
    private String productUrl;
    private String logFile;
    /**
     * The quota and deadline bounds are BigDecimal and stay null until set; nothing here checks
     * that the minimum is not above the maximum. Compare them with compareTo rather than equals:
     * new BigDecimal("2.0").equals(new BigDecimal("2.00")) is false because equals also compares
     * scale, while compareTo returns 0.
     */
    private BigDecimal quotaMin;
    private BigDecimal quotaMax;
    private BigDecimal deadlineMin;
    private BigDecimal deadlineMax;
    private String productDescription;
    /**
     * Both rates are null unless a setter or the long constructor supplied them, so arithmetic on
     * them needs a null check first.
     */
    private BigDecimal dailyInterestRate;
    private BigDecimal paymentRate;
    private String uvMax;
    /**
     * These requirement flags are primitive booleans, so a bean built by the no-arg or short
     * constructor reports false for each of them rather than "unknown".
     */
    private boolean idCardRequired;
    private boolean phoneRequired;
    private String label;
    private boolean bankCardRequired;
    private boolean addressBookRequired;
    /**
     * The age bounds are ints that default to 0, and no check keeps ageMin at or below ageMax.
     */
    private int ageMin;
    private int ageMax;
    private String detailedIntroduction;
    private String hitLibraryUrl;
    private String channelSignature;
    private String registeredUrl;
    private String finalPaymentTime;
    /**
     * With the field named isVip, the accessors are isIsVip and setIsVip. Under standard JavaBeans
     * introspection the property name is therefore "isVip", not "vip".
     */
    private boolean isVip;
    private boolean whetherToApply;
    /**
     * These flag-like fields hold Strings, not booleans. They need equals-based comparison, and a
     * missing value reads as null.
     */
    private String isBind;
    private String isRecommendedToday;
    private String isSmallAmount;
    private int sort;
    private String remainingAmount;
    private String isPutOnTheShelf;
    private String apiOrderStatus;
    private int cityRestrictedType;
    private String onlineTime;
    private String offlineTime;
    /**
     * As with isVip, the field name keeps its "is" prefix, so the getter is isIsOnlineOffline.
     */
    private boolean isOnlineOffline;
    private int displayEquipment;
    private int productApiType;
    private String orderNo;
    private String marketId;
    private String institutionCode;

    /**
     * The backing field is declared below this method; Java allows a field declared later to be
     * used inside a method.
     */
    public int getIsJumpDetails() {
        return isJumpDetails;
    }

    public void setIsJumpDetails(int isJumpDetails) {
        this.isJumpDetails = isJumpDetails;
    }

    private int isJumpDetails;

    public int getIsJumpPromote() {
        return isJumpPromote;
    }

    public void setIsJumpPromote(int isJumpPromote) {
        this.isJumpPromote = isJumpPromote;
    }

    /**
     * Neither constructor takes this value, so it can only come from setIsJumpPromote; otherwise
     * it stays 0.
     */
    private int isJumpPromote;


    public String getInstitutionsSubject() {
        return institutionsSubject;
    }

    public void setInstitutionsSubject(String institutionsSubject) {
        this.institutionsSubject = institutionsSubject;

    }

    private String institutionsSubject;

    /**
     * This returns a boxed Integer, so a caller assigning it to an int throws NullPointerException
     * whenever the field was never set. That happens with the no-arg and short constructors.
     */
    public Integer getProdType() {
        return prodType;
    }

    public void setProdType(Integer prodType) {
        this.prodType = prodType;
    }

    private Integer prodType;

    /**
     * 产品申请类型（1:url,2:sdk）
     */
    private String reqApplication;

    /**
     * Like prodType, this is a boxed Integer and can be null even after the long constructor,
     * because that constructor passes its Integer argument through unchanged.
     */
    public Integer getThirdAgreementType() {
        return thirdAgreementType;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public void setAgreementTitle(String agreementTitle) {
        this.agreementTitle = agreementTitle;
    }

    public void setThirdAgreementType(Integer thirdAgreementType) {
        this.thirdAgreementType = thirdAgreementType;
    }

    private Integer thirdAgreementType;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    private String agreementUrl;
    private String agreementTitle;

    /**
     * The raw string is returned as stored, with no check against the documented codes; it is null
     * when never set.
     */
    public String getReqApplication() {
        return reqApplication;
    }

    public void setReqApplication(String reqApplication) {
        this.reqApplication = reqApplication;
    }

    /**
     * 是否放款成功(false:未放款,true:放款成功)
     */
    public boolean isLoan() {
        // The value comes straight from the public field, so a direct write to loan is seen here
        // exactly as a setLoan call would be.
        return loan;
    }

    public void setLoan(boolean loan) {
        this.loan = loan;
    }

    /**
     * This field is public, unlike most state in this class. Code may bypass setLoan, which has no
     * side effects, so both paths leave the same state.
     */
    public boolean loan;

    /**
     * Sets only id, productName, logFile, averageQuota and loan; every other field keeps its
     * default. A bean made here returns null from getQuotaMin and 0 from getAgeMax.
     */
    public SpeedLoanBean(int id, String productName, String logFile, String averageQuota, boolean loan) {
        this.id = id;
        this.productName = productName;
        this.logFile = logFile;
        this.averageQuota = averageQuota;
        this.loan = loan;
    }

    /**
     * 我的借款 和 狂神榜 平均额度值
     */
    public String averageQuota;

    /**
     * Leaves every field at its Java default, so all values must come afterwards from setters or
     * the public fields.
     */
    public SpeedLoanBean() {
    }

    /**
     * Assigns every private field from its argument except institutionCode and isJumpPromote. The
     * public loan and averageQuota are not set either, so loan is false and averageQuota null. The
     * arguments are positional and many share a type (String, int, boolean, BigDecimal), so
     * swapping two neighbours compiles silently. Check the order against the assignments below
     * when changing a call.
     */
    public SpeedLoanBean(int id, int productForm, String productName, String productUrl, String logFile, BigDecimal quotaMin,
                         BigDecimal quotaMax, BigDecimal deadlineMin, BigDecimal deadlineMax, String productDescription,
                         BigDecimal dailyInterestRate, BigDecimal paymentRate, String uvMax, boolean idCardRequired,
                         boolean phoneRequired, String label, boolean bankCardRequired, boolean addressBookRequired,
                         int ageMin, int ageMax, String detailedIntroduction, String hitLibraryUrl, String channelSignature,
                         String registeredUrl, String finalPaymentTime, boolean isVip,
                         boolean whetherToApply, String isBind, String isRecommendedToday, String isSmallAmount, int sort,
                         String remainingAmount, String isPutOnTheShelf, String apiOrderStatus, int cityRestrictedType, String onlineTime,
                         String offlineTime, boolean isOnlineOffline, int displayEquipment, int productApiType, String orderNo, String marketId,
                         int isJumpDetails, String institutionsSubject, int prodType, String reqApplication,
                         Integer thirdAgreementType, String agreementUrl, String agreementTitle) {
        this.id = id;
        this.productForm = productForm;
        this.productName = productName;
        this.productUrl = productUrl;
        this.logFile = logFile;
        this.quotaMin = quotaMin;
        this.quotaMax = quotaMax;
        this.deadlineMin = deadlineMin;
        this.deadlineMax = deadlineMax;
        this.productDescription = productDescription;
        this.dailyInterestRate = dailyInterestRate;
        this.paymentRate = paymentRate;
        this.uvMax = uvMax;
        this.idCardRequired = idCardRequired;
        this.phoneRequired = phoneRequired;
        this.label = label;
        this.bankCardRequired = bankCardRequired;
        this.addressBookRequired = addressBookRequired;
        this.ageMin = ageMin;
        this.ageMax = ageMax;
        this.detailedIntroduction = detailedIntroduction;
        this.hitLibraryUrl = hitLibraryUrl;
        this.channelSignature = channelSignature;
        this.registeredUrl = registeredUrl;
        this.finalPaymentTime = finalPaymentTime;
        this.isVip = isVip;
        this.whetherToApply = whetherToApply;
        this.isBind = isBind;
        this.isRecommendedToday = isRecommendedToday;
        this.isSmallAmount = isSmallAmount;
        this.sort = sort;
        this.remainingAmount = remainingAmount;
        this.isPutOnTheShelf = isPutOnTheShelf;
        this.apiOrderStatus = apiOrderStatus;
        this.cityRestrictedType = cityRestrictedType;
        this.onlineTime = onlineTime;
        this.offlineTime = offlineTime;
        this.isOnlineOffline = isOnlineOffline;
        this.displayEquipment = displayEquipment;
        this.productApiType = productApiType;
        this.orderNo = orderNo;
        this.marketId = marketId;
        this.isJumpDetails = isJumpDetails;
        this.institutionsSubject = institutionsSubject;
        // The int argument is autoboxed here, so a bean built by this constructor never has a null
        // prodType.
        this.prodType = prodType;
        this.reqApplication = reqApplication;
        // Stored as given; a null argument leaves the field null.
        this.thirdAgreementType = thirdAgreementType;
        this.agreementUrl = agreementUrl;
        this.agreementTitle = agreementTitle;
    }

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

    /**
     * BigDecimal is immutable, so handing out the stored reference cannot let a caller change this
     * bean's quota.
     */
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

    public BigDecimal getDeadlineMin() {
        return deadlineMin;
    }

    public void setDeadlineMin(BigDecimal deadlineMin) {
        this.deadlineMin = deadlineMin;
    }

    public BigDecimal getDeadlineMax() {
        return deadlineMax;
    }

    public void setDeadlineMax(BigDecimal deadlineMax) {
        this.deadlineMax = deadlineMax;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public BigDecimal getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(BigDecimal dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }

    public BigDecimal getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(BigDecimal paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getUvMax() {
        return uvMax;
    }

    public void setUvMax(String uvMax) {
        this.uvMax = uvMax;
    }

    /**
     * Reads the primitive flag; a bean never given this value answers false.
     */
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

    public int getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(int ageMin) {
        this.ageMin = ageMin;
    }

    public int getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(int ageMax) {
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

    /**
     * The doubled "is" comes from the field name isVip; see the field comment for the JavaBeans
     * property name this yields.
     */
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

    /**
     * Defaults to 0 when unset, so unset beans tie on this value if it is used for ordering.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public String getIsPutOnTheShelf() {
        return isPutOnTheShelf;
    }

    public void setIsPutOnTheShelf(String isPutOnTheShelf) {
        this.isPutOnTheShelf = isPutOnTheShelf;
    }

    public String getApiOrderStatus() {
        return apiOrderStatus;
    }

    public void setApiOrderStatus(String apiOrderStatus) {
        this.apiOrderStatus = apiOrderStatus;
    }

    /**
     * Stays 0 unless set; no range of codes is enforced here.
     */
    public int getCityRestrictedType() {
        return cityRestrictedType;
    }

    public void setCityRestrictedType(int cityRestrictedType) {
        this.cityRestrictedType = cityRestrictedType;
    }

    /**
     * The online and offline times are kept as unparsed strings, with no format or ordering check.
     */
    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * Field isOnlineOffline yields this doubled prefix, matching the isVip pattern.
     */
    public boolean isIsOnlineOffline() {
        return isOnlineOffline;
    }

    public void setIsOnlineOffline(boolean isOnlineOffline) {
        this.isOnlineOffline = isOnlineOffline;
    }

    public int getDisplayEquipment() {
        return displayEquipment;
    }

    public void setDisplayEquipment(int displayEquipment) {
        this.displayEquipment = displayEquipment;
    }

    public int getProductApiType() {
        return productApiType;
    }

    public void setProductApiType(int productApiType) {
        this.productApiType = productApiType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Neither constructor assigns this field, so it is null unless setInstitutionCode was called.
     */
    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }
}
