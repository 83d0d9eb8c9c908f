/*
 * One callback that hands the birthday back as a plain String.
 */
package com.lanlato.main.interfaces;

public interface BirthdayCallback {
    /**
     * 通过身份证号码返回生日日期
     */
    void userBirthDay(String birthDay);
}
