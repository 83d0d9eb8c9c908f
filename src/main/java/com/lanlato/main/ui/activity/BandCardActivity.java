/*
 * Collects a bank card and reserved phone number, obtains an SMS code for them and submits the
 * card verification that creates a loan order. On start it requests the user's real-name data and
 * fills the name and ID fields from the reply. The SMS button validates the form and calls
 * sendCode, which starts a countdown and stores the serial number returned by the server in
 * smsNumber; the submit button then sends that serial number with the typed code, location and
 * application values from the Intent. A successful submit yields an order id, opens
 * SuperLoanCountdownActivity and finishes this screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.SuperLoanCountdownActivity;
import com.lanlato.main.ui.bean.CityBindCardResp;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.SmsSerialNoResp;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.CountTimerUtil;
import com.lanlato.main.utils.DeviceMessageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡
 */
public class BandCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The button that requests the SMS code; timerUtil counts down on it.
     */
    private TextView smsCode_tv;
    private EditText bandCard_et;
    private TextView submit_tv;
    private CountTimerUtil timerUtil;
    /**
     * Product passed in by openActivity; both the bind and the verify request read its id and
     * market id, so it has to be present in the Intent.
     */
    private SpeedLoanBean loanBean;
    /**
     * Set only in the sendCode callback; until that reply arrives, a submit puts null under
     * smsSerialNo.
     */
    private String smsNumber;//短信流水号
    private EditText phone_et;
    private TextView name_et;
    private TextView iden_et;
    private EditText sms_et;
    private LoadingDialog loadingDialog;
    /**
     * Zero stays the value when the Intent lacks the extra, since getDoubleExtra also defaults to
     * 0.0d.
     */
    private double lat = 0.0d;
    private double lng = 0.0d;
    private String applyPos = "";//下单地址
    private String applyAmount = "";//申请金额
    private String applyPeriodNum = "";//期数

    /**
     * Every extra is read back in initView under the same key, so a key renamed here must be
     * renamed there.
     */
    public static void openActivity(Context context, SpeedLoanBean loanBean, double lat, double lng, String applyPos, String applyAmount, String applyPeriodNum) {
        Intent intent = new Intent(context, BandCardActivity.class);
        intent.putExtra("loanBean", loanBean);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("applyPos", applyPos);
        intent.putExtra("applyAmount", applyAmount);
        intent.putExtra("applyPeriodNum", applyPeriodNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band_card;
    }

    @Override
    protected void initView() {
        super.initView();
        loadingDialog = new LoadingDialog(this);
        // Called after loadingDialog is created, because the request shows that dialog straight
        // away.
        getRealInformation();//获取实名信息
        initTitle();
        smsCode_tv = findViewById(R.id.smsCode_tv);
        smsCode_tv.setOnClickListener(this);
        // Countdown of 60000 ms in steps of 1000 ms, bound to smsCode_tv; it is started in
        // sendCode and cancelled in onDestroy.
        timerUtil = new CountTimerUtil(60000, 1000, this, smsCode_tv);
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        lat = getIntent().getDoubleExtra("lat", 0.0d);
        lng = getIntent().getDoubleExtra("lng", 0.0d);
        applyPos = getIntent().getStringExtra("applyPos");
        applyAmount = getIntent().getStringExtra("applyAmount");
        applyPeriodNum = getIntent().getStringExtra("applyPeriodNum");
        name_et = findViewById(R.id.name_et);
        iden_et = findViewById(R.id.iden_et);
        bandCard_et = findViewById(R.id.bandCard_et);
        phone_et = findViewById(R.id.phone_et);
        submit_tv = findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        sms_et = findViewById(R.id.sms_et);
    }

    /**
     * 获取实名信息
     */
    private void getRealInformation() {
        loadingDialog.show();
        MainHttpUtils.getRealInformation(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // The reply data is mapped to RealNameBean and its name and ID number are written
                // into name_et and iden_et, which the checks in onClick later read back.
                RealNameBean bean = JsonUtil.getJsonBean(data, RealNameBean.class);
                String name = bean.getName();
                name_et.setText(name);
                String idCard = bean.getIdCard();
                iden_et.setText(idCard);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
            }
        });
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("银行卡绑定");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in a fixed order and only the first failing one is reported; for
        // example a blank name shows its toast even if every other field is empty as well.
        if (v.getId() == R.id.smsCode_tv) {
            if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入姓名");
            } else if (TextUtils.isEmpty(iden_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入身份证号码");
            } else if (TextUtils.isEmpty(bandCard_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入银行卡号");
            } else if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入预留手机号");
            } else if (phone_et.getText().toString().trim().length() != 11) {
                ToastUtil.showToast("请输入正确的手机号");
            } else {
                sendCode();//发送验证码
            }
        } else if (v.getId() == R.id.submit_tv) {
            if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入姓名");
            } else if (TextUtils.isEmpty(iden_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入身份证号码");
            } else if (TextUtils.isEmpty(bandCard_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入银行卡号");
            } else if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入预留手机号");
            } else if (TextUtils.isEmpty(sms_et.getText().toString().trim())) {
                ToastUtil.showToast("请输入验证码");
            } else {
                // The dialog is shown before the request and dismissed in each callback below.
                loadingDialog.show();
                Map<String, Object> map = new HashMap<>();
                map.put("productId", loanBean.getId());
                map.put("marketId", loanBean.getMarketId());
                map.put("smsSerialNo", smsNumber);
                map.put("smsCode", sms_et.getText().toString().trim());
                // Latitude is sent as applyY and longitude as applyX; with the defaults both go
                // out as 0.0.
                map.put("applyY", lat);
                map.put("applyX", lng);
                map.put("ipAddress", DeviceMessageUtil.getIPAddress(this));
                map.put("applypos", applyPos);
                map.put("applyAmount", applyAmount);
                map.put("applyPeriodNum", applyPeriodNum);
                MainHttpUtils.city_tcVerifyCard(JsonUtil.getRequestBody(map), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        loadingDialog.dismiss();
                        // The order id from CityBindCardResp is handed to the countdown screen
                        // together with the same loanBean, and this screen finishes so back does
                        // not return to the form.
                        Long orderId = JsonUtil.getJsonBean(data, CityBindCardResp.class).getOrderId();
                        SuperLoanCountdownActivity.openActivity(BandCardActivity.this, loanBean, orderId);
                        finish();
                    }

                    @Override
                    public void onEmptySuccess(int code, String msg) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAbnormal() {
                        super.onAbnormal();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 绑定银行卡，发送验证码
     */
    private void sendCode() {
        // The countdown starts before the request is sent and no callback stops it, so the button
        // follows the timer whatever the reply is.
        timerUtil.start();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", loanBean.getId());
        map.put("marketId", loanBean.getMarketId());
        // These are the trimmed values that onClick has just checked as non-empty.
        map.put("idNo", iden_et.getText().toString().trim());
        map.put("name", name_et.getText().toString().trim());
        map.put("mobile", phone_et.getText().toString().trim());
        map.put("cardNo", bandCard_et.getText().toString().trim());
        MainHttpUtils.city_tcBindCard(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                SmsSerialNoResp bean = JsonUtil.getJsonBean(data, SmsSerialNoResp.class);
                // The serial number returned here is what the submit request later pairs with the
                // typed code.
                smsNumber = bean.getSmsSerialNo();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops updating smsCode_tv once the
        // screen is gone; the null check covers a destroy before initView ran.
        if (timerUtil != null) {
            timerUtil.cancel();
        }
        super.onDestroy();
    }
}
