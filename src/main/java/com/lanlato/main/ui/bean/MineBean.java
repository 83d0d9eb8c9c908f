package com.lanlato.main.ui.bean;

/**
 * One menu entry of the mine page: its label, the mark that says what a tap does, the page it
 * opens, and whether only members see it.
 */
public class MineBean {

    private String name;
    private String mark;
    private String url;
    private boolean memberVisible;

    /**
     * Used by fastjson when it reads the menu list.
     */
    public MineBean() {
    }

    public MineBean(String name, String mark) {
        this.name = name;
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMemberVisible() {
        return memberVisible;
    }

    public void setMemberVisible(boolean memberVisible) {
        this.memberVisible = memberVisible;
    }
}
