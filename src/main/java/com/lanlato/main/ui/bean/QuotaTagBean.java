/*
 * Pairs a tag name with an int image, both set by the constructor.
 */
package com.lanlato.main.ui.bean;

/**
 * 额度标签
 */
public class QuotaTagBean {

    public QuotaTagBean(String tagName, int image) {
        this.tagName = tagName;
        this.image = image;
    }

    public String tagName;
    public int image;

}
