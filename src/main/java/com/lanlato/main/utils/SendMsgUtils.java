/*
 * Triggers bank-card SMS codes for card binding, membership purchase and credit lookup through the
 * main HTTP API, using one shared response handler. The handler treats both success variants as
 * sent: it starts the optional countdown, shows the server message or a default toast, and
 * notifies the optional callback. An abnormal response only reaches the callback. Membership and
 * credit use the isFirstSend flag to choose between a resend endpoint and the unified-pay
 * endpoint.
 */
package com.lanlato.main.utils;

import android.text.TextUtils;

import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.BankSendMsgCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡短信验证码：绑卡、开通会员、额度查询。
 * 首次发送走下单接口(由服务端下发验证码)，之后走重发接口；发送成功后开始倒计时。
 */
public class SendMsgUtils {

    private static SendMsgUtils sInstance;

    public static SendMsgUtils getInstance() {
        if (sInstance == null) {
            synchronized (SendMsgUtils.class) {
                if (sInstance == null) {
                    sInstance = new SendMsgUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 绑卡：提交卡号和预留手机号，服务端向预留手机号发送验证码
     */
    public void sendBindMsg(CountTimerUtil timeCount, String bankCard, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("bankCard", bankCard);
        map.put("phone", phone);
        // No BankSendMsgCallback is passed here, so the caller learns of success only through the
        // countdown and the toast.
        MainHttpUtils.authRequest(JsonUtil.getRequestBody(map), sendCallback(timeCount, null));
    }

    /**
     * 开通会员
     *
     * @param isFirstSend 上一次是否已发送成功，是则走重发
     * @param isQuit      挽留价(使用优惠券)
     */
    public void sendMemberMsg(CountTimerUtil timeCount, boolean isFirstSend, String memberId, boolean isQuit,
                              String businessCategoriesType, BankSendMsgCallback callback) {
        HttpCallback httpCallback = sendCallback(timeCount, callback);
        // True means a code was already sent, so only the resend endpoint is called and no
        // tracking event is logged.
        if (isFirstSend) {
            MainHttpUtils.memberResend(httpCallback);
        } else {
            //发起短信支付埋点
            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType, MarkHelpUtil.initiateSmsPayment, "1");
            // The event is recorded before the request, so it is logged even if the pay call
            // fails.
            MainHttpUtils.memberUnifiedPay(memberId, isQuit, httpCallback);
        }
    }

    /**
     * 额度查询
     *
     * @param isFirstSend 上一次是否已发送成功，是则走重发
     * @param isQuit      挽留价(使用优惠券)
     */
    public void sendCreditMsg(CountTimerUtil timeCount, boolean isFirstSend, boolean isQuit, BankSendMsgCallback callback) {
        HttpCallback httpCallback = sendCallback(timeCount, callback);
        if (isFirstSend) {
            MainHttpUtils.creditResend(httpCallback);
        } else {
            MainHttpUtils.creditUnifiedPay(isQuit, httpCallback);
        }
    }

    /**
     * 发送成功后开始倒计时并提示；服务端拒绝时通知 callback（绑卡时为 null）
     */
    private HttpCallback sendCallback(CountTimerUtil timeCount, BankSendMsgCallback callback) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                sendSuccess(timeCount, msg, callback);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                sendSuccess(timeCount, msg, callback);
            }

            @Override
            public void onAbnormal() {
                // The base class behaviour runs first, then the error callback if one was given.
                super.onAbnormal();
                if (callback != null) {
                    callback.onSendError();
                }
            }
        };
    }

    private void sendSuccess(CountTimerUtil timeCount, String msg, BankSendMsgCallback callback) {
        // A null timer is allowed, and then only the toast and the callback follow.
        if (timeCount != null) {
            timeCount.start();
        }
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? "验证码已发送" : msg);
        if (callback != null) {
            callback.onSendSuccess();
        }
    }
}
