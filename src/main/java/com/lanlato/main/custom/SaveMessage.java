package com.lanlato.main.custom;

import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.ui.bean.UserInfoBean;

/**
 * In-memory state the screens share: the user info last fetched, the loan amount and term picked
 * in the home pop-ups, and the flags that say which tabs and entries to show.
 */
public class SaveMessage {

    public static UserInfoBean bean;
    private static String loanMoney;
    private static String loanDate;
    private static boolean homeTop;
    private static boolean isRightShow;
    private static boolean isVIPShow;

    /**
     * Null until the user info has been fetched once, and again after clean.
     */
    public static UserInfoBean getBean() {
        return bean;
    }

    public static void setBean(UserInfoBean bean) {
        SaveMessage.bean = bean;
    }

    /**
     * The points balance of the cached user.
     */
    public static int getIntegral() {
        return bean.getIntegral();
    }

    /**
     * The review mode the login stored ("api" for the API products).
     */
    public static String getMode() {
        return SpUtil.getInstance().getStringValue(SpUtil.MODE);
    }

    public static String getLoanMoney() {
        return loanMoney;
    }

    public static void setLoanMoney(String loanMoney) {
        SaveMessage.loanMoney = loanMoney;
    }

    public static String getLoanDate() {
        return loanDate;
    }

    public static void setLoanDate(String loanDate) {
        SaveMessage.loanDate = loanDate;
    }

    public static boolean isHomeTop() {
        return homeTop;
    }

    public static void setHomeTop(boolean homeTop) {
        SaveMessage.homeTop = homeTop;
    }

    public static boolean isIsRightShow() {
        return isRightShow;
    }

    public static void setIsRightShow(boolean isRightShow) {
        SaveMessage.isRightShow = isRightShow;
    }

    public static boolean isIsVIPShow() {
        return isVIPShow;
    }

    public static void setIsVIPShow(boolean isVIPShow) {
        SaveMessage.isVIPShow = isVIPShow;
    }

    /**
     * Forgets the user's data on logout. The tab flags are left alone: they follow the tab config,
     * which is loaded again on the next start.
     */
    public static void clean() {
        bean = null;
        loanMoney = null;
        loanDate = null;
        homeTop = false;
    }
}
