package com.lanlato.main.ui.bean;

/**
 * The name and ID number read from the uploaded ID card sides.
 */
public class ApiAuthenticationBean {

    private String name;
    private String idcard_number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }
}
