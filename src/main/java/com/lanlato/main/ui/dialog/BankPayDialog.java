/*
 * Confirms a bank-card payment with an SMS code, for either a membership purchase (payType 1) or a
 * credit query (payType 2), as chosen through setPayId. Tapping tvCode sends the code through
 * SendMsgUtils, which drives the 60-second countdown on the button. Typing the sixth character of
 * the code shows a loading dialog and posts the matching confirm request. An empty-success reply
 * shows a toast, posts an event and calls payCallback.onSuccess. Abnormal or error replies only
 * close the loading dialog. Real-name data fetched in initView is required by the credit flow.
 */
package com.lanlato.main.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.BankPayCallback;
import com.lanlato.main.interfaces.BankSendMsgCallback;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.utils.CountTimerUtil;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.SendMsgUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡支付
 */
public class BankPayDialog extends BaseDialog implements View.OnClickListener, BankSendMsgCallback {
    public ImageView ivClose;
    private AppCompatEditText ed_code;
    private TextView tvCode, keepPhone;
    private LoadingDialog loadDialog;
    private final BankPayCallback payCallback;
    /**
     * Stays 0 until setPayId runs; at 0, neither sending nor confirming issues a request.
     */
    private int payType = 0;
    private CountTimerUtil timeCount;
    private RealNameBean realNameBean;
    private String memberId,businessCategoriesType;
    private boolean isQuit;

    public BankPayDialog(Context context, BankPayCallback callback) {
        super(context);
        payCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bankpay_layout;
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected void initView() {
        super.initView();
        ivClose = contentView.findViewById(R.id.iv_close);
        keepPhone = contentView.findViewById(R.id.keepPhone);
        tvCode = contentView.findViewById(R.id.tv_code);
        ed_code = contentView.findViewById(R.id.ed_code);
        // Countdown of 60000 ms in 1000 ms steps bound to tvCode, handed to SendMsgUtils on each
        // send and cancelled in dismiss.
        timeCount = new CountTimerUtil(60000, 1000, contentView.getContext(), tvCode);
        getRealInformation();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCode.setOnClickListener(this);
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Fires each time the length reaches exactly 6, so deleting and retyping a
                    // digit sends another confirmation.
                    if (s.length() == 6) {
                        Activity activity = SystemUtil.scanForActivity(contentView.getContext());
                        loadDialog = DialogUtil.getInstance().loadDialog(activity, "支付中...");
                        loadDialog.show();
                        switch (payType) {
                            case 1://会员套餐
                                memberConfirm(s.toString());
                                break;
                            case 2://额度查询
                                creditConfirm(s.toString());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Must be called before the user taps send or types a code, since both branch on payType and
     * memberId.
     */
    public void setPayId(String memberId, int payType, boolean isQuit) {//1 开通会员   2 额度查询
        this.memberId = memberId;
        this.payType = payType;
        this.isQuit = isQuit;
    }
    public void setPagType(String businessCategoriesType) {
        this.businessCategoriesType = businessCategoriesType;
    }

    /**
     * Flipped by onSendSuccess and onSendError and passed to SendMsgUtils on every send request.
     */
    boolean isFirstSend = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            sendMsg();
        }
    }

    private void sendMsg() {
        switch (payType) {
            case 1://开通会员
                SendMsgUtils.getInstance().sendMemberMsg(timeCount, isFirstSend, memberId, isQuit, businessCategoriesType,this);
                break;
            case 2://额度查询
                SendMsgUtils.getInstance().sendCreditMsg(timeCount, isFirstSend, isQuit, this);
                break;
            default:
                break;
        }
    }

    /**
     * 获取实名信息
     */
    private void getRealInformation() {
        // Stores the real-name bean used by creditConfirm; the phone label is filled from
        // SaveMessage, not from this response.
        MainHttpUtils.getRealInformation(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                realNameBean = JsonUtil.getJsonBean(data, RealNameBean.class);
                keepPhone.setText(SaveMessage.getBean().getBankPhone());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 开通会员
     */
    public void memberConfirm(String code) {
        // Success arrives only through onEmptySuccess; a reply carrying data reaches onSuccess,
        // which does nothing, so the loading dialog stays up.
        MainHttpUtils.memberConfirm(code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
                MarkHelpUtil.getInstance().increaseTheNumberOfTimes(7);
                resultCallBack(true);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadDialogDismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadDialogDismiss();
            }
        });
    }

    /**
     * 额度查询支付
     */
    public void creditConfirm(String code) {
        // Without the real-name data from getRealInformation, no request is made; the loading
        // dialog closes and payCallback is not called.
        if (realNameBean == null) {
            loadDialogDismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", realNameBean.getName());
        map.put("idCard", realNameBean.getIdCard());
        map.put("code", code);

        MainHttpUtils.creditConfirm(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
                resultCallBack(true);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadDialogDismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadDialogDismiss();
            }
        });
    }

    /**
     * Nulling after dismissing makes a second call a no-op.
     */
    private void loadDialogDismiss() {
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }

    }


    /**
     * Closes the loading dialog before notifying, so the caller sees no spinner left over.
     */
    private void resultCallBack(boolean isSuccess) {
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (isSuccess) {
            String userId = "";
            // Posts an EventBusMessage with an empty user id and code 4097 before calling
            // payCallback.onSuccess.
            EventBusUtils.post(EventBusMessage.getInstance(userId, 4097));
            payCallback.onSuccess();
        } else {
            payCallback.onError();
        }
    }

    @Override
    public void dismiss() {
        // Cancels the countdown and clears the reference so it stops updating tvCode after the
        // dialog is gone.
        super.dismiss();
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @Override
    public void onSendSuccess() {
        isFirstSend = true;
    }

    @Override
    public void onSendError() {
        isFirstSend = false;
    }
}
