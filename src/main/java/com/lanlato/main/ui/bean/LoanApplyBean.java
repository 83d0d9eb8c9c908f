package com.lanlato.main.ui.bean;

/**
 * The answer to a product application: the partner's page to continue on and its title.
 */
public class LoanApplyBean {

    private String name;
    private String url;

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
