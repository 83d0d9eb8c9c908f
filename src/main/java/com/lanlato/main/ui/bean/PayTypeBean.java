/*
 * Holds one payment choice: an int image value, its name and whether it is checked.
 */
package com.lanlato.main.ui.bean;

public class PayTypeBean {

    public String payType;

    public PayTypeBean(int image, String payType, boolean checkType) {
        this.image = image;
        this.payType = payType;
        this.checkType = checkType;
    }

    public int image;
    public boolean checkType;
}
