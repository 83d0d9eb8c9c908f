package com.lanlato.main.ui.bean;

/**
 * One product the user was refused by, offered for the refused-loan claim: its id, name and icon.
 */
public class RefuseBean {

    private int id;
    private String productName;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
