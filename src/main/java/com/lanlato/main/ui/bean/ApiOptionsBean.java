/*
 * Describes one form option: its title and texts, the parameter key and value, input limits and
 * keyboard type, fold and child-option flags, and a list of ContentBean choices. Every member is a
 * getter or setter, and the class is Serializable so whole objects can be passed with Java
 * serialization. ContactBean holds the same fields except unit and subTitle, and uses its own
 * nested item type for choices.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ApiOptionsBean implements Serializable {

    private String unit;
    private String subTitle;
    private int optionsType;
    private String title;
    private String placeholder;
    private String paramKey;
    private String paramValue;
    private String valueStr;
    /**
     * isCanInput, isDefaultFold and hasChildOptions are ints, not booleans, and default to 0;
     * nothing here restricts their values.
     */
    private int isCanInput;
    private int limitCount;
    /**
     * The pattern is stored as plain text; this class never compiles or applies it, nor checks it
     * against limitCount.
     */
    private String regex;
    private int keyBoardType;
    /**
     * Associated options are kept as a single string; this class does not split or resolve them.
     */
    private String associatedOptions;
    private int isDefaultFold;
    private int hasChildOptions;
    /**
     * Choices are ContentBean, which adds an isSelect flag per choice; the list reference is
     * stored and returned unchanged, so every holder of it sees the same selections.
     */
    private List<ContentBean> items;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getOptionsType() {
        return optionsType;
    }

    public void setOptionsType(int optionsType) {
        this.optionsType = optionsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public int getIsCanInput() {
        return isCanInput;
    }

    public void setIsCanInput(int isCanInput) {
        this.isCanInput = isCanInput;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public int getKeyBoardType() {
        return keyBoardType;
    }

    public void setKeyBoardType(int keyBoardType) {
        this.keyBoardType = keyBoardType;
    }

    public String getAssociatedOptions() {
        return associatedOptions;
    }

    public void setAssociatedOptions(String associatedOptions) {
        this.associatedOptions = associatedOptions;
    }

    public int getIsDefaultFold() {
        return isDefaultFold;
    }

    public void setIsDefaultFold(int isDefaultFold) {
        this.isDefaultFold = isDefaultFold;
    }

    public int getHasChildOptions() {
        return hasChildOptions;
    }

    public void setHasChildOptions(int hasChildOptions) {
        this.hasChildOptions = hasChildOptions;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    public void setItems(List<ContentBean> items) {
        this.items = items;
    }


}
