/*
 * Runs the repayment verification step. The resend label requests an SMS code for the phone saved
 * in SpUtil at login and starts a 60-second countdown. The submit button moves on to
 * RepaySubmitActivity once the code field is not empty. Both views go through the single onClick
 * handler registered in initListener.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.utils.CountTimerUtil;

import java.util.HashMap;
import java.util.Map;

public class RepayCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText edCode;
    private TextView tvGetCode;
    private Button btnSubmit;
    private CountTimerUtil timeCount;
    private String phone;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, RepayCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_code;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        edCode = (EditText) findViewById(R.id.ed_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        timeCount = new CountTimerUtil(60000, 1000, this, tvGetCode);
        // Read from the "phone" key that RegisterActivity writes after a successful login;
        // sendCode sends whatever this returns.
        phone = SpUtil.getInstance().getStringValue("phone");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this) .fitsSystemWindows(true) .statusBarColor(R.color.white).statusBarDarkFont(true) .init();
    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.title_layout);
        initTitle(titleLayout);
        titleName.setText(R.string.repay_code);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tap restarts the countdown and requests a new code.
        if (id == R.id.tv_get_code) {
            timeCount.start();
            sendCode(phone);
        } else if (id == R.id.btn_submit) {
            // Only checks that the field is not empty before opening RepaySubmitActivity;
            // otherwise a toast asks for the code.
            if (!TextUtils.isEmpty(edCode.getText().toString())) {
                RepaySubmitActivity.openActivity(this);
            } else{
                ToastUtil.showToast("请输入验证码");
            }
        }
    }

    //发送验证码
    private void sendCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Same request body as the sign-in screen, with type 4. onSuccess ignores its payload, and
        // only an empty success shows the server message.
        map.put("type", 4);
        MainHttpUtils.sendCode(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void submit(String code) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating tvGetCode after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
