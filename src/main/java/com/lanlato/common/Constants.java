/*
 * Shared string keys for stored or passed values, plus a block of int constants.
 * CommonAppConfig.clearLoginInfo removes the stored values named by CASH_ACCOUNT_ID, CASH_ACCOUNT
 * and CASH_ACCOUNT_TYPE on logout.
 */
package com.lanlato.common;

public class Constants {

    public static final String AVATAR = "avatar";
    public static final String NICK_NAME = "nickname";
    public static final String SIGN = "sign";
    public static final String SEX = "sex";
    public static final String STREAM = "stream";
    public static final String PAYLOAD = "payload";
    public static final String TIP = "tip";
    public static final String URL = "url";
    public static final String CASH_ACCOUNT_ID = "cashAccountID";
    public static final String CASH_ACCOUNT_NAME = "cashAccountName";
    public static final String CASH_ACCOUNT = "cashAccount";
    public static final String CASH_ACCOUNT_TYPE = "cashAccountType";
    public static final String FROM_LIVE_ROOM = "fromLiveRoom";

    public static final String TO_UID="toUid";
    public static final String TO_NAME="toName";

    /**
     * The hex suffixes follow the decimal names, so EvCODE_9 is 0x1009 (4105) and EvCODE_10 is
     * 0x1010 (4112), skipping 0x100A to 0x100F. All fourteen values stay distinct.
     */
    public static final int EvCODE_1=0x1001;
    public static final int EvCODE_2=0x1002;
    public static final int EvCODE_3=0x1003;
    public static final int EvCODE_4=0x1004;
    public static final int EvCODE_5=0x1005;
    public static final int EvCODE_6=0x1006;
    public static final int EvCODE_7=0x1007;
    public static final int EvCODE_8=0x1008;
    public static final int EvCODE_9=0x1009;
    public static final int EvCODE_10=0x1010;
    public static final int EvCode_11=0x1011;
    public static final int EvCode_12=0x1012;
    public static final int EvCode_13=0x1013;
    public static final int EvCode_14=0x1014;

}
