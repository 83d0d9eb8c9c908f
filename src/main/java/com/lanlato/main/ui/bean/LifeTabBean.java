package com.lanlato.main.ui.bean;

/**
 * One tab of the life page: a title and the smaller line under it.
 */
public class LifeTabBean {

    private int id;
    private String title;
    private String title2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
