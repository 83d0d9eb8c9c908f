/*
 * Reports a payment flow's outcome through four no-argument events, and paySelect passes the
 * chosen MemberRightsBean.
 */
package com.lanlato.main.interfaces;

import com.lanlato.main.ui.bean.MemberRightsBean;

public interface PlaysResultCallback {
    //支付成功
    void paySuccess();
    //支付失败
    void payFail();
    //支付取消
    void payCancel();
    //支付完成
    void payFinish();
    //切换相应的会员权益
    void paySelect(MemberRightsBean memberRightsBean);
}
