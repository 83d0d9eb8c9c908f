/*
 * Pairs a periods label with a selection flag, both required by the only constructor, so every
 * instance starts with explicit values and none can be built without arguments.
 */
package com.lanlato.main.ui.bean;

public class LoanLimitBean {
    private String periods;//多少天/多少期
    private boolean isSelect; //是否选中状态

    public LoanLimitBean(String periods, boolean isSelect) {
        this.periods = periods;
        this.isSelect = isSelect;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only the flag and the label can change after construction, through this setter and
     * setPeriods.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
