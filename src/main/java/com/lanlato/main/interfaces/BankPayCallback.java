/*
 * Two no-argument callbacks, so an error reason cannot be passed back.
 */
package com.lanlato.main.interfaces;

public interface BankPayCallback {
    //可以开始支付
    public void onSuccess();
    //无法支付
    public void onError();
}
