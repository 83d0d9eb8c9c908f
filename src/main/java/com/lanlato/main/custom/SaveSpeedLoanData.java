package com.lanlato.main.custom;

import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed-loan products last loaded, shared by the screens and pop-ups: the whole list (sorted),
 * its split into the pop-up ("spring frame") products and the rest (the difference list), and the
 * products already tapped in each. The four lists are live: getters hand out the same list every
 * time, and the setters copy into it (null clears it).
 */
public class SaveSpeedLoanData {

    private static List<SpeedLoanBean> bean;
    private static final List<SpeedLoanBean> springFrameList = new ArrayList<>();
    private static final List<SpeedLoanBean> differenceList = new ArrayList<>();
    private static final List<ClickOrNotBean> orClickList = new ArrayList<>();
    private static final List<ClickOrNotBean> allOrClickList = new ArrayList<>();

    /**
     * Null until a list has been loaded, and after a city change or logout.
     */
    public static List<SpeedLoanBean> getBean() {
        return bean;
    }

    public static void setBean(List<SpeedLoanBean> bean) {
        SaveSpeedLoanData.bean = bean;
    }

    public static List<SpeedLoanBean> getSpringFrameListBean() {
        return springFrameList;
    }

    public static void setSpringFrameList(List<SpeedLoanBean> list) {
        copy(springFrameList, list);
    }

    public static List<SpeedLoanBean> getDifferenceList() {
        return differenceList;
    }

    public static void setDifferenceList(List<SpeedLoanBean> list) {
        copy(differenceList, list);
    }

    /**
     * The pop-up products already tapped.
     */
    public static List<ClickOrNotBean> getOrClickList() {
        return orClickList;
    }

    public static void setOrClickList(List<ClickOrNotBean> list) {
        copy(orClickList, list);
    }

    /**
     * The products of the whole list already tapped.
     */
    public static List<ClickOrNotBean> getAllOrClickList() {
        return allOrClickList;
    }

    public static void setAllOrClickList(List<ClickOrNotBean> list) {
        copy(allOrClickList, list);
    }

    private static <T> void copy(List<T> target, List<T> source) {
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }
}
