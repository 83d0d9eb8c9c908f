package com.lanlato.main.ui.bean;

/**
 * One member right: the same /app/resource/getIcon item as a tab icon (asked with id 6 instead of
 * 7), plus url, the page the right opens.
 */
public class RightsBean extends IconBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
