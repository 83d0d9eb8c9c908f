/*
 * Holds eight string fields of personal detail with plain getters and setters and no logic; unlike
 * several beans beside it, it does not implement Serializable.
 */
package com.lanlato.main.ui.bean;

public class DetailInfoBean {

    /**
     * Every field is a String, so values arrive as text and stay null until set; nothing here
     * converts, validates or relates them to each other.
     */
    private String professionalIdentity;
    private String carProduction;

    private String socialSecurity;
    private String providentFund;
    private String sesame;
    private String estate;
    private String personalInsurance;
    private String quotaDemand;

    /**
     * Accessors run in reverse of field order; the order has no effect on behaviour.
     */
    public String getQuotaDemand() {
        return quotaDemand;
    }

    public void setQuotaDemand(String quotaDemand) {
        this.quotaDemand = quotaDemand;
    }

    public String getPersonalInsurance() {
        return personalInsurance;
    }

    public void setPersonalInsurance(String personalInsurance) {
        this.personalInsurance = personalInsurance;
    }

    public String getEstate() {
        return estate;
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    public String getSesame() {
        return sesame;
    }

    public void setSesame(String sesame) {
        this.sesame = sesame;
    }

    public String getProvidentFund() {
        return providentFund;
    }

    public void setProvidentFund(String providentFund) {
        this.providentFund = providentFund;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public String getCarProduction() {
        return carProduction;
    }

    public void setCarProduction(String carProduction) {
        this.carProduction = carProduction;
    }

    public String getProfessionalIdentity() {
        return professionalIdentity;
    }

    public void setProfessionalIdentity(String professionalIdentity) {
        this.professionalIdentity = professionalIdentity;
    }
}
