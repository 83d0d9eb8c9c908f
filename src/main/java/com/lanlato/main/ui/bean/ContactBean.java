/*
 * Describes one form option with its title and texts, parameter key and value, input rules, fold
 * and child-option flags and a list of choices, all through plain getters and setters. It and its
 * nested ItemsBean implement Serializable so the whole object graph can be written with Java
 * serialization. Compared with ApiOptionsBean it lacks unit and subTitle, and its choices use
 * ItemsBean, which has no selection flag.
 */
package com.lanlato.main.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ContactBean implements Serializable {

    private int optionsType;
    private String title;
    private String placeholder;
    private String paramKey;
    private String paramValue;
    /**
     * valueStr sits beside paramValue; both are stored as set, and this class keeps no link
     * between them.
     */
    private String valueStr;
    private int isCanInput;
    /**
     * limitCount and keyBoardType are plain ints that default to 0; this class does not check them
     * against regex or any range.
     */
    private int limitCount;
    private String regex;
    private int keyBoardType;
    private String associatedOptions;
    /**
     * isDefaultFold and hasChildOptions are int flags rather than booleans; their meaning is left
     * to callers.
     */
    private int isDefaultFold;
    private int hasChildOptions;
    /**
     * The list reference is stored and returned unchanged, so a change made through one holder
     * shows to all.
     */
    private List<ItemsBean> items;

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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One choice with a value and its valuestr text; being static, it can be created and
     * serialized without a ContactBean instance.
     */
    public static class ItemsBean implements Serializable{

        private String value;
        private String valuestr;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValuestr() {
            return valuestr;
        }

        public void setValuestr(String valuestr) {
            this.valuestr = valuestr;
        }
    }
}
