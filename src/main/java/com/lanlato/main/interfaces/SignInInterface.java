/*
 * One sign-in click callback that passes only an int type.
 */
package com.lanlato.main.interfaces;

public interface SignInInterface {
    /**
     * 签到回调
     */
    void onSignClick(int type);
}
