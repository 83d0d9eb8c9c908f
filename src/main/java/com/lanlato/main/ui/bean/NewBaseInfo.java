/*
 * Describes a form as a tree of public fields. A header string sits beside a list of Firsts
 * groups; each group holds a list of Seconds rows, and each row holds a list of Third choices. A
 * Footer carries a button text and Agreements entries. Seconds implements MultiItemEntity, so a
 * multi-type list adapter from the BaseRecyclerViewAdapterHelper library can pick a row layout
 * from getItemType.
 */
package com.lanlato.main.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewBaseInfo {
    public static final int CREDIT = 4;
    public static final int DROPDOWN = 2;
    public static final int EDITCARD = 5;
    public static final int EDITNAME = 1;
    public static final int MONTHCOME = 3;
    public List<Firsts> firsts;
    public Footer footer;

    public String header;

    public static class Firsts {
        public boolean isShow;
        public List<Seconds> seconds;

        public String title;

        public boolean weatherAn;

        public static class Seconds implements MultiItemEntity{
            public boolean city;

            @Override
            public int getItemType() {
                // Returns the public itemType field directly, so whatever value was assigned (0 if
                // none) decides the adapter view type.
                return itemType;
            }

            public int itemType;
            public boolean isShow;
            public boolean money_month;
            public String name;
            public String nameValue;
            public boolean open;

            public boolean orDropDown;
            public String relevance;

            public List<Third> thirds;
        }
    }

    public static class Third {
        public boolean isChoose;
        public String value;
        public String valueStr;
    }

    public static class Footer {
        public String button;

        public List<Agreements> agreements;
        public boolean isHave;

        public static class Agreements {
            public String agreementUrl;
            public String agreementName;

            public Agreements(String agreementName, String agreementUrl) {
                this.agreementName = agreementName;
                this.agreementUrl = agreementUrl;
            }
        }
    }
}
