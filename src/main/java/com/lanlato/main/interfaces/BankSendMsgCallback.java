/*
 * Two no-argument callbacks for the SMS result, so no failure detail reaches the caller.
 */
package com.lanlato.main.interfaces;

public interface BankSendMsgCallback {
    //短信发送成功
    public void onSendSuccess();
    //短信发送失败
    public void onSendError();
}
