/*
 * Holds one choice with a value, its valuestr text and a selection flag, through plain accessors,
 * and is Serializable.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;

public class ContentBean implements Serializable {

    private String value;
    private String valuestr;
    /**
     * Defaults to false; the boolean pair isSelect and setSelect follows bean naming without the
     * field's is prefix.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getValuestr() {
        return valuestr;
    }

    public void setValuestr(String valuestr) {
        this.valuestr = valuestr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
