package com.lanlato.main.custom;

import com.lanlato.main.ui.bean.LargeLoanBean;

import java.util.List;

/**
 * The large-loan list last loaded, kept for the random offer pop-up of the large-loan tab. Null
 * until the list has been loaded once.
 */
public class SaveLargeLoanListData {

    private static List<LargeLoanBean> data;

    public static List<LargeLoanBean> getData() {
        return data;
    }

    public static void setBean(List<LargeLoanBean> bean) {
        data = bean;
    }
}
