/*
 * Format-only checks for an 11-digit mobile number and an ID card number, using whole-string
 * regular expressions. Null or empty input is rejected before matching.
 */
package com.lanlato.main.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class InputCheckUtil {

    /**
     * 11 位手机号，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    public static boolean isIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Only the digit count and the final character are checked, with no checksum.
        return idCard.matches("^\\d{15}$") || idCard.matches("^\\d{17}[\\dXx]$");
    }
}
