/*
 * Carries a header description and a list of item strings through plain getters and setters, and
 * implements Serializable so it can be passed with Java serialization.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ApiMessageBean implements Serializable {

    /**
     * An int flag rather than a boolean; this class places no range on its values.
     */
    private int isHasHeader;
    private String headerTitle;
    /**
     * The colour is kept as a string; nothing here parses or checks its format.
     */
    private String headerTitleColor;
    private int headerHeight;
    private List<String> items;

    public int getIsHasHeader() {
        return isHasHeader;
    }

    public void setIsHasHeader(int isHasHeader) {
        this.isHasHeader = isHasHeader;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitleColor() {
        return headerTitleColor;
    }

    public void setHeaderTitleColor(String headerTitleColor) {
        this.headerTitleColor = headerTitleColor;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
