package com.lanlato.main.ui.bean;

/**
 * The quota pre-process answer: the contract page to sign (its title and address). Either one
 * empty means no contract is needed yet.
 */
public class ReceiveProcessResp {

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
