package com.lanlato.main.ui.bean;

/**
 * One banner or floating button: url is its image, mark says what a tap does and link is the page
 * it opens, name that page's title.
 */
public class BannerImagesBean {

    private String name;
    private String url;
    private String link;
    private String mark;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
