/*
 * Holds a user's profile, VIP state, approval and verification flags, and payment details in a
 * Serializable object. Each value lives in a private field behind a getter and setter, except
 * isVip, which has two interchangeable pairs of accessors. One constructor fills the older fields.
 * Fields outside it can be set only through setters, and toString prints a subset of the fields.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Like the product bean, it declares no serialVersionUID, so any field change alters the computed
 * one and breaks deserializing older serialized forms.
 */
public class UserInfoBean implements Serializable {

    private String phone;
    private String nickname;
    private String avatar;
    private int sex;
    private String memberExpirationTime;
    private boolean basicInformationAuthentication;
    private boolean bankCardAuthentication;
    private boolean isVip;
    private int integral;
    private int channelId;
    private String mode;

    /**
     * The full constructor never sets newUser, so it stays false until setNewUser is called.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    private boolean newUser;
    public boolean isNewApprove() {
        return isNewApprove;
    }

    /**
     * The parameter name differs from the field isNewApprove, so the bare assignment reaches the
     * field. Renaming the parameter to isNewApprove would turn it into a self-assignment that
     * leaves the field unchanged.
     */
    public void setNewApprove(boolean newApprove) {
        isNewApprove = newApprove;
    }

    private boolean isNewApprove;

    public boolean isNeedNewApprove() {
        return isNeedNewApprove;
    }

    /**
     * The same rule applies: the parameter name must differ from isNeedNewApprove, or this line
     * would assign the parameter to itself.
     */
    public void setNeedNewApprove(boolean needNewApprove) {
        isNeedNewApprove = needNewApprove;
    }

    private boolean isNeedNewApprove;

    /**
     * The constructor sets this flag and isThereSweepFace, but toString prints neither.
     */
    public boolean isTherePreCertification() {
        return isTherePreCertification;
    }

    public void setTherePreCertification(boolean therePreCertification) {
        isTherePreCertification = therePreCertification;
    }

    public boolean isThereSweepFace() {
        return isThereSweepFace;
    }

    public void setThereSweepFace(boolean thereSweepFace) {
        isThereSweepFace = thereSweepFace;
    }

    private boolean isTherePreCertification;
    private boolean isThereSweepFace;


    /**
     * No constructor sets customerId and toString omits it, so it is null until setCustomerId
     * runs.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    private String customerId;

    private boolean idCardApprove;
    private boolean detailsApprove;
    private boolean bankCardApprove;
    private boolean basicApprove;
    private boolean supplementApprove;
    private boolean apiIdCardApprove;
    private boolean needIdCardApprove;
    private boolean needDetailsApprove;
    private boolean needBankCardApprove;
    private boolean needMatch;
    private String  bankPhone;
    /**
     * Null until setPaymentMethod is called; the constructor does not take it.
     */
    private List<String> paymentMethod ;

    public boolean isNeedALiveFace() {
        return needALiveFace;
    }

    public void setNeedALiveFace(boolean needALiveFace) {
        this.needALiveFace = needALiveFace;
    }

    /**
     * Set only through setNeedALiveFace; the constructor does not take it and toString leaves it
     * out.
     */
    private boolean needALiveFace;



    /**
     * Leaves all fields at defaults: null strings and list, 0 ints, false flags.
     */
    public UserInfoBean() {
    }


    /**
     * Fills the profile, VIP, approval and bank-phone fields plus the two certification flags. It
     * leaves newUser, isNewApprove, isNeedNewApprove, customerId, paymentMethod, needALiveFace,
     * creditReportWhetherValid and whetherToHideWallet at their defaults.
     */
    public UserInfoBean(String phone, String nickname, String avatar, int sex, String memberExpirationTime,
                        boolean basicInformationAuthentication, boolean bankCardAuthentication, boolean isVip,
                        int integral, int channelId, String mode, boolean idCardApprove, boolean detailsApprove,
                        boolean bankCardApprove, boolean basicApprove, boolean supplementApprove, boolean apiIdCardApprove,
                        boolean needIdCardApprove, boolean needDetailsApprove, boolean needBankCardApprove, boolean needMatch,
                        String bankPhone,boolean isTherePreCertification,boolean isThereSweepFace) {
        this.phone = phone;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.memberExpirationTime = memberExpirationTime;
        this.basicInformationAuthentication = basicInformationAuthentication;
        this.bankCardAuthentication = bankCardAuthentication;
        this.isVip = isVip;
        this.integral = integral;
        this.channelId = channelId;
        this.mode = mode;
        this.idCardApprove = idCardApprove;
        this.detailsApprove = detailsApprove;
        this.bankCardApprove = bankCardApprove;
        this.basicApprove = basicApprove;
        this.supplementApprove = supplementApprove;
        this.apiIdCardApprove = apiIdCardApprove;
        this.needIdCardApprove = needIdCardApprove;
        this.needDetailsApprove = needDetailsApprove;
        this.needBankCardApprove = needBankCardApprove;
        this.needMatch = needMatch;
        this.bankPhone = bankPhone;
        // The parameters share the field names, so the this. prefix is required here; without it
        // the parameter would be assigned to itself.
        this.isTherePreCertification=isTherePreCertification;
        this.isThereSweepFace=isThereSweepFace;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMemberExpirationTime() {
        return memberExpirationTime;
    }

    public void setMemberExpirationTime(String memberExpirationTime) {
        this.memberExpirationTime = memberExpirationTime;
    }

    public boolean isBasicInformationAuthentication() {
        return basicInformationAuthentication;
    }

    public void setBasicInformationAuthentication(boolean basicInformationAuthentication) {
        this.basicInformationAuthentication = basicInformationAuthentication;
    }

    public boolean isBankCardAuthentication() {
        return bankCardAuthentication;
    }

    public void setBankCardAuthentication(boolean bankCardAuthentication) {
        this.bankCardAuthentication = bankCardAuthentication;
    }

    /**
     * This accessor and isVip further down read the same field, and setIsVip and setVip write it.
     * Changing one pair changes what the other returns.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Reads the same isVip field as isIsVip.
     */
    public boolean isVip() {
        return isVip;
    }

    /**
     * Writes the shared isVip field; setIsVip(true) followed by isVip() also returns true.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isIdCardApprove() {
        return idCardApprove;
    }

    public void setIdCardApprove(boolean idCardApprove) {
        this.idCardApprove = idCardApprove;
    }

    public boolean isDetailsApprove() {
        return detailsApprove;
    }

    public void setDetailsApprove(boolean detailsApprove) {
        this.detailsApprove = detailsApprove;
    }

    public boolean isBankCardApprove() {
        return bankCardApprove;
    }

    public void setBankCardApprove(boolean bankCardApprove) {
        this.bankCardApprove = bankCardApprove;
    }

    public boolean isBasicApprove() {
        return basicApprove;
    }

    public void setBasicApprove(boolean basicApprove) {
        this.basicApprove = basicApprove;
    }

    public boolean isSupplementApprove() {
        return supplementApprove;
    }

    public void setSupplementApprove(boolean supplementApprove) {
        this.supplementApprove = supplementApprove;
    }

    public boolean isApiIdCardApprove() {
        return apiIdCardApprove;
    }

    public void setApiIdCardApprove(boolean apiIdCardApprove) {
        this.apiIdCardApprove = apiIdCardApprove;
    }

    public boolean isNeedIdCardApprove() {
        return needIdCardApprove;
    }

    public void setNeedIdCardApprove(boolean needIdCardApprove) {
        this.needIdCardApprove = needIdCardApprove;
    }

    public boolean isNeedDetailsApprove() {
        return needDetailsApprove;
    }

    public void setNeedDetailsApprove(boolean needDetailsApprove) {
        this.needDetailsApprove = needDetailsApprove;
    }

    public boolean isNeedBankCardApprove() {
        return needBankCardApprove;
    }

    public void setNeedBankCardApprove(boolean needBankCardApprove) {
        this.needBankCardApprove = needBankCardApprove;
    }

    public boolean isNeedMatch() {
        return needMatch;
    }

    public void setNeedMatch(boolean needMatch) {
        this.needMatch = needMatch;
    }

    /**
     * Returns the stored list reference, not a copy, so changes a caller makes to it show up in
     * this bean.
     */
    public List<String> getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list by the caller are visible
     * through getPaymentMethod.
     */
    public void setPaymentMethod(List<String> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Not set by the constructor, but toString includes it.
     */
    public boolean isCreditReportWhetherValid() {
        return creditReportWhetherValid;
    }

    public void setCreditReportWhetherValid(boolean creditReportWhetherValid) {
        this.creditReportWhetherValid = creditReportWhetherValid;
    }

    private boolean creditReportWhetherValid;

    /**
     * Appears neither in the constructor nor in toString; only this getter and its setter reach
     * it.
     */
    public boolean isWhetherToHideWallet() {
        return whetherToHideWallet;
    }

    public void setWhetherToHideWallet(boolean whetherToHideWallet) {
        this.whetherToHideWallet = whetherToHideWallet;
    }

    private boolean whetherToHideWallet;

    /**
     * String fields are wrapped in single quotes and the rest printed bare; a null string prints
     * inside the quotes. With phone null and sex 1, the output begins UserInfoBean{phone='null',
     * and later holds sex=1. The list prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", memberExpirationTime='" + memberExpirationTime + '\'' +
                ", basicInformationAuthentication=" + basicInformationAuthentication +
                ", bankCardAuthentication=" + bankCardAuthentication +
                ", isVip=" + isVip +
                ", integral=" + integral +
                ", channelId=" + channelId +
                ", mode='" + mode + '\'' +
                ", idCardApprove=" + idCardApprove +
                ", detailsApprove=" + detailsApprove +
                ", bankCardApprove=" + bankCardApprove +
                ", basicApprove=" + basicApprove +
                ", supplementApprove=" + supplementApprove +
                ", apiIdCardApprove=" + apiIdCardApprove +
                ", needIdCardApprove=" + needIdCardApprove +
                ", needDetailsApprove=" + needDetailsApprove +
                ", needBankCardApprove=" + needBankCardApprove +
                ", needMatch=" + needMatch +
                ", bankPhone='" + bankPhone + '\'' +
                ", paymentMethod=" + paymentMethod +
                ", creditReportWhetherValid=" + creditReportWhetherValid +
                '}';
    }
}
