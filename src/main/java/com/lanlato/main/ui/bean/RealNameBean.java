package com.lanlato.main.ui.bean;

/**
 * The user's verified identity as /app/customer/getRealInformation returns it: name, ID number
 * and phone.
 */
public class RealNameBean {

    private String name;
    private String idCard;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
