/*
 * Holds six separate groups of form-field settings, one per outer field. Each group is a plain
 * mutable object with getters and setters and no logic of its own. Every nested bean has the same
 * thirteen scalar fields plus an items list. Only OftenTypeBean and EmergencyTypeBean give that
 * list a concrete element type; the other four declare List<?>. Nothing is validated or derived:
 * setters store exactly what they receive, including null, getters hand back the stored value or
 * reference, and no call order is required.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

/**
 * The outer object starts with all six references null, and nothing here creates the nested beans.
 * On a fresh instance, getOftenType().getTitle() therefore throws NullPointerException unless
 * setOftenType ran first.
 */
public class otherCe {

    /**
     * These six references are independent, so setting one never touches another. The same bean
     * object may be stored in several slots or in several outer instances, and a change made
     * through one reference is then seen through all of them.
     */
    private OftenTypeBean oftenType;
    private OftenNameBean oftenName;
    private OftenPhoneBean oftenPhone;
    private EmergencyTypeBean emergencyType;
    private EmergencyNameBean emergencyName;
    private EmergencyPhoneBean emergencyPhone;

    /**
     * Returns the stored bean itself, not a copy, so calling setters on the result changes what
     * this object holds.
     */
    public OftenTypeBean getOftenType() {
        return oftenType;
    }

    /**
     * Null is accepted and simply empties the slot; no check ties the bean's contents to this
     * particular group.
     */
    public void setOftenType(OftenTypeBean oftenType) {
        this.oftenType = oftenType;
    }

    public OftenNameBean getOftenName() {
        return oftenName;
    }

    public void setOftenName(OftenNameBean oftenName) {
        this.oftenName = oftenName;
    }

    /**
     * May return null when no phone group was set, so callers need a null check before reading its
     * fields.
     */
    public OftenPhoneBean getOftenPhone() {
        return oftenPhone;
    }

    public void setOftenPhone(OftenPhoneBean oftenPhone) {
        this.oftenPhone = oftenPhone;
    }

    public EmergencyTypeBean getEmergencyType() {
        return emergencyType;
    }

    /**
     * Takes an EmergencyTypeBean only, so an OftenTypeBean with identical contents cannot be
     * stored here without copying its fields one by one.
     */
    public void setEmergencyType(EmergencyTypeBean emergencyType) {
        this.emergencyType = emergencyType;
    }

    public EmergencyNameBean getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(EmergencyNameBean emergencyName) {
        this.emergencyName = emergencyName;
    }

    public EmergencyPhoneBean getEmergencyPhone() {
        return emergencyPhone;
    }

    /**
     * Last of the outer setters; like the others it replaces the previous reference outright
     * rather than merging field values.
     */
    public void setEmergencyPhone(EmergencyPhoneBean emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    /**
     * One field description whose items list is typed as ItemsBean, so callers read value and
     * valuestr from each element without a cast. The same fourteen fields recur in every sibling
     * bean below, but the classes declare no common supertype besides Object, so code handling
     * them must be written once per class.
     */
    public static class OftenTypeBean {

        private String associatedOptions;
        /**
         * Flag-like settings are held as int rather than boolean. Any integer is accepted, and a
         * fresh bean reads 0 for each of them until set.
         */
        private int hasChildOptions;
        private int isDefaultFold;
        /**
         * No range is enforced on this number; whatever value arrives is kept as is.
         */
        private int optionsType;
        /**
         * paramKey and paramValue are separate strings with no link between them, so updating a
         * key-value pair means setting both.
         */
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        /**
         * Note the capital S here versus valuestr in ItemsBean: the accessors follow each
         * spelling, getValueStr on the bean and getValuestr on an item.
         */
        private String valueStr;
        private int isCanInput;
        /**
         * Stored only; nothing here compares it with the length of valueStr or paramValue, and 0
         * is both the default and a settable value.
         */
        private int limitCount;
        /**
         * Kept as plain text; this class never compiles or matches it, so a malformed pattern is
         * stored without error.
         */
        private String regex;
        private int keyBoardType;
        /**
         * Null until setItems runs; an empty list and null are distinct states the caller has to
         * tell apart.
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

        /**
         * Returns the raw int, so a caller treating it as yes/no must choose how to read values
         * other than 0 and 1.
         */
        public int getIsCanInput() {
            return isCanInput;
        }

        public void setIsCanInput(int isCanInput) {
            this.isCanInput = isCanInput;
        }

        public int getLimitCount() {
            return limitCount;
        }

        /**
         * Accepts negative numbers and zero alike; no bound is checked here.
         */
        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public String getRegex() {
            return regex;
        }

        /**
         * Replaces the pattern text only; any previously stored valueStr is not rechecked against
         * the new value.
         */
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

        /**
         * Returns the same list object that was set, so adding to or removing from it changes this
         * bean's items directly.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Stores the caller's list by reference without copying, so later edits the caller makes
         * to that list show up here too.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * A single selectable entry pairing value with valuestr, both starting as null. Nothing
         * here checks for duplicates, and without an equals override two items holding the same
         * strings still compare unequal by equals.
         */
        public static class ItemsBean {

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

            /**
             * Sets only the display-side string; value stays whatever it was, so the two can
             * disagree if only one is updated.
             */
            public void setValuestr(String valuestr) {
                this.valuestr = valuestr;
            }
        }
    }

    /**
     * Has the same fourteen fields as OftenTypeBean, but items is List<?>. Elements come back as
     * Object, and nothing except null can be added through getItems without an unchecked cast.
     */
    public static class OftenNameBean {

        private String associatedOptions;
        private int hasChildOptions;
        private int isDefaultFold;
        private int optionsType;
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        private String valueStr;
        private int isCanInput;
        private int limitCount;
        private String regex;
        private int keyBoardType;
        /**
         * The wildcard lets setItems take a list of any element type, for example List<String> or
         * List<OftenTypeBean.ItemsBean>, at the cost of typed reads.
         */
        private List<?> items;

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

        /**
         * Returns the stored string as is; it is not parsed into any structure here, so any format
         * inside it is the caller's concern.
         */
        public String getAssociatedOptions() {
            return associatedOptions;
        }

        public void setAssociatedOptions(String associatedOptions) {
            this.associatedOptions = associatedOptions;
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

        /**
         * Hands back the list as List<?>, so a caller that knows the element type must cast each
         * element, and a wrong guess fails only at that cast.
         */
        public List<?> getItems() {
            return items;
        }

        public void setItems(List<?> items) {
            this.items = items;
        }
    }

    /**
     * Structured exactly like OftenNameBean and equally unrelated to it by type, so an instance of
     * one cannot be stored where the other is expected.
     */
    public static class OftenPhoneBean {

        private String associatedOptions;
        private int hasChildOptions;
        private int isDefaultFold;
        private int optionsType;
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        private String valueStr;
        private int isCanInput;
        private int limitCount;
        private String regex;
        private int keyBoardType;
        /**
         * Untyped like OftenNameBean's list; a fresh bean holds null here, not an empty list.
         */
        private List<?> items;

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

        /**
         * Zero is returned both when the limit was never set and when it was set to 0; the two
         * cases cannot be told apart from this getter.
         */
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

        public List<?> getItems() {
            return items;
        }

        /**
         * Keeps the passed reference, so the same list given to several beans is shared among
         * them.
         */
        public void setItems(List<?> items) {
            this.items = items;
        }
    }

    /**
     * Mirrors OftenTypeBean with its own item class, ItemsBeanX. Because ItemsBean and ItemsBeanX
     * are unrelated types, a List<OftenTypeBean.ItemsBean> cannot be passed to this setItems, and
     * entries must be converted field by field.
     */
    public static class EmergencyTypeBean {

        private String associatedOptions;
        private int hasChildOptions;
        private int isDefaultFold;
        private int optionsType;
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        private String valueStr;
        private int isCanInput;
        private int limitCount;
        private String regex;
        private int keyBoardType;
        /**
         * Typed list, so reading an element yields ItemsBeanX directly, while adding any other
         * type fails at compile time.
         */
        private List<ItemsBeanX> items;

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

        /**
         * Stores the number without checking it against regex or valueStr, so the two rules can
         * conflict without any error here.
         */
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

        /**
         * Same live-reference behaviour as the other item getters: mutations through the returned
         * list alter this bean.
         */
        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * Same shape as OftenTypeBean.ItemsBean but a distinct class; both strings default to
         * null, and equality is by identity because equals is not overridden.
         */
        public static class ItemsBeanX {

            private String value;
            private String valuestr;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Spelled valuestr with a lowercase s, unlike the enclosing bean's getValueStr.
             */
            public String getValuestr() {
                return valuestr;
            }

            public void setValuestr(String valuestr) {
                this.valuestr = valuestr;
            }
        }
    }

    /**
     * Another untyped-items bean with the common fourteen fields; it shares no state with
     * EmergencyTypeBean even when both sit in the same outer object.
     */
    public static class EmergencyNameBean {

        private String associatedOptions;
        private int hasChildOptions;
        private int isDefaultFold;
        private int optionsType;
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        private String valueStr;
        private int isCanInput;
        private int limitCount;
        private String regex;
        private int keyBoardType;
        /**
         * Elements can be of any type; callers cast on read and can add only null through the
         * returned reference.
         */
        private List<?> items;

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

        public String getAssociatedOptions() {
            return associatedOptions;
        }

        public void setAssociatedOptions(String associatedOptions) {
            this.associatedOptions = associatedOptions;
        }

        /**
         * Returns 0 on a fresh bean since the field has no initializer.
         */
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

        public int getIsDefaultFold() {
            return isDefaultFold;
        }

        public void setIsDefaultFold(int isDefaultFold) {
            this.isDefaultFold = isDefaultFold;
        }

        public int getHasChildOptions() {
            return hasChildOptions;
        }

        /**
         * Any int is kept, including values other than 0 and 1, because no check constrains it.
         */
        public void setHasChildOptions(int hasChildOptions) {
            this.hasChildOptions = hasChildOptions;
        }

        public List<?> getItems() {
            return items;
        }

        public void setItems(List<?> items) {
            this.items = items;
        }
    }

    /**
     * Last of the six field groups, built like OftenPhoneBean with an untyped items list and no
     * validation in any setter.
     */
    public static class EmergencyPhoneBean {

        private String associatedOptions;
        private int hasChildOptions;
        private int isDefaultFold;
        private int optionsType;
        private String paramKey;
        private String paramValue;
        private String placeholder;
        private String title;
        private String valueStr;
        private int isCanInput;
        private int limitCount;
        private String regex;
        private int keyBoardType;
        /**
         * Null until set; callers iterating it must guard against null first.
         */
        private List<?> items;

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

        /**
         * Overwrites the text without reading limitCount or regex, so a value breaking either rule
         * is still stored.
         */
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

        /**
         * Replaces the previous int outright; there is no toggle, so callers pass the exact value
         * wanted.
         */
        public void setIsDefaultFold(int isDefaultFold) {
            this.isDefaultFold = isDefaultFold;
        }

        public int getHasChildOptions() {
            return hasChildOptions;
        }

        public void setHasChildOptions(int hasChildOptions) {
            this.hasChildOptions = hasChildOptions;
        }

        public List<?> getItems() {
            return items;
        }

        /**
         * Stores any list reference, including null, which puts the field back in its initial
         * state.
         */
        public void setItems(List<?> items) {
            this.items = items;
        }
    }
}
