package com.lanlato.main.ui.bean;

/**
 * One backend the switch screen offers: its label and base address.
 */
public class SwitchBean {

    private String name;
    private String url;

    public SwitchBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
