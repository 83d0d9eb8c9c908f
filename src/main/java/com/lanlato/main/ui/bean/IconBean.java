package com.lanlato.main.ui.bean;

/**
 * One bottom tab: iconKey names the page (5 home, 6 speed loan, 7 welfare, 8 mine, 34 large
 * loan), title its label, initial and selected the addresses of its two icons.
 */
public class IconBean {

    private int iconKey;
    private String title;
    private String initial;
    private String selected;

    public int getIconKey() {
        return iconKey;
    }

    public void setIconKey(int iconKey) {
        this.iconKey = iconKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
