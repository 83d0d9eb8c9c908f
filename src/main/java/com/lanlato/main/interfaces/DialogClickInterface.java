/*
 * One callback that delivers a dialog's result as a boolean.
 */
package com.lanlato.main.interfaces;

public interface DialogClickInterface {

    /**
     * 点击确认回调
     */
    public void onClickResult(boolean result);

}
