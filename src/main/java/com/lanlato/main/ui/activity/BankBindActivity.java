/*
 * Binds a bank card to the user's real-name record, choosing between two binding flows. initData
 * loads the real-name details into the labels, then yopStartUsing sets isStart and reveals either
 * ybao_bank_layout or bank_layout. Typing in either card field strips spaces and calls
 * getBankName; a reply with a bank name sets bankCard and bankCardResult, which bankBind needs
 * before it will submit. The next button runs authConfirm with an SMS code when isStart is true
 * and bankBind otherwise. Both paths end in saveDate, which records the binding, posts events,
 * optionally opens the next screen and closes this one.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.ApiBindBankBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.CountTimerUtil;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.SendMsgUtils;

import java.util.HashMap;
import java.util.Map;

//银行卡绑定认证
public class BankBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code copies its "bank"
     * extra into tvBank.
     */
    private final static int BANK = 1001;
    /**
     * bankCardResult becomes true only when getBankName gets a non-empty bank name for the number
     * still entered. isStart is set from the yopStartUsing reply and chooses the submit path in
     * onClick.
     */
    private boolean bankCardResult = false, isStart, openAction, isHome, mode, isMember;
    /**
     * bankCard is the entered card number with all whitespace removed, or null while the entered
     * text is not 16 to 24 characters long.
     */
    private String bankCard, businessCategoriesType;
    private TextView tvNext, tvCode, tvBank, tvName, tvIdCard,
            nameEd, idCardEd, reservedEd, attribution_bank,
            login_phone;
    private EditText edDebitCard, keepPhone;
    private LinearLayoutCompat bank_layout, ybao_bank_layout;
    private AppCompatEditText bankCardEd;
    private LinearLayout ll_cardName, ll_cardNumber, code_layout;
    private CountTimerUtil timeCount;
    private TextView edCode;

    /**
     * Sets only openAction, so businessCategoriesType arrives null in the tracking calls and in
     * saveDate.
     */
    public static void openActivity(Context context, boolean openAction) {
        Intent intent = new Intent(context, BankBindActivity.class);
        intent.putExtra("openAction", openAction);
        context.startActivity(intent);
    }

    /**
     * Sets neither flag, so openAction and isHome stay false and saveDate just closes the screen.
     */
    public static void openActivity(Context context, String businessCategoriesType) {
        Intent intent = new Intent(context, BankBindActivity.class);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        context.startActivity(intent);
    }
    /**
     * With isHome true, saveDate also opens EvaluateActivity before this screen finishes.
     */
    public static void openActivityHome(Context context, boolean isHome, String businessCategoriesType) {
        Intent intent = new Intent(context, BankBindActivity.class);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        intent.putExtra("isHome", isHome);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Any extra a launcher did not set reads as null or false here.
        businessCategoriesType = getIntent().getStringExtra("businessCategoriesType");
        openAction = getIntent().getBooleanExtra("openAction", false);
        isHome = getIntent().getBooleanExtra("isHome", false);
        tvNext = findViewById(R.id.tv_next);
        ybao_bank_layout = findViewById(R.id.ybao_bank_layout);
        login_phone = findViewById(R.id.login_phone);
        ll_cardName = findViewById(R.id.ll_cardName);
        ll_cardNumber = findViewById(R.id.ll_cardNumber);
        tvName = findViewById(R.id.tv_name);
        tvIdCard = findViewById(R.id.tv_idCard);
        edDebitCard = findViewById(R.id.ed_debitCard);
        tvBank = findViewById(R.id.tv_bank);
        edCode = findViewById(R.id.ed_code);
        code_layout = findViewById(R.id.code_layout);
        tvCode = findViewById(R.id.tv_code);
        keepPhone = findViewById(R.id.keep_phone);
        // Built once for tvCode and passed to SendMsgUtils in sendMessage; onDestroy cancels it.
        timeCount = new CountTimerUtil(60000, 1000, this, tvCode);
        bank_layout = findViewById(R.id.bank_layout);
        nameEd = findViewById(R.id.name);
        idCardEd = findViewById(R.id.idCard);
        bankCardEd = findViewById(R.id.bankCard);
        attribution_bank = findViewById(R.id.attribution_bank);
        reservedEd = findViewById(R.id.reserved);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.evaluate);
        //拦截返回健进行提示
        titleBack.setOnClickListener(view -> {
            // The back tap shows this dialog and does not finish the activity.
            DialogUtil.getInstance().idCardDialog(this, R.string.detailed);
        });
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
    protected void initListener() {
        super.initListener();
        tvNext.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        edDebitCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first clears the previous lookup, so an old bank name can never
                // authorise a number that was changed later.
                bankCardResult = false;
                bankCard = null;
                // The length is measured before spaces are stripped: "6222 0212 3456 7890" is 19
                // characters and passes, then is sent as 16 digits. 15 or 25 characters start no
                // lookup.
                if (s != null && s.length() < 25 && s.length() > 15) {
                    bankCard = s.toString().replaceAll("\\s*", "");
                    getBankName(bankCard);
                }
            }
        });

        bankCardEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers write the same two fields, so the field edited last decides what
                // bankBind submits.
                bankCardResult = false;
                bankCard = null;
                if (s != null && s.length() < 25 && s.length() > 15) {
                    bankCard = s.toString().replaceAll("\\s*", "");
                    getBankName(bankCard);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //获取实名认证信息
        getRealInformation();
        MarkHelpUtil.getInstance().businessBurial(businessCategoriesType,
                "TIE_CARD_PAGE_UV", "1");
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped whenever canClick returns true.
        if (canClick()) return;
        int id = v.getId();
        if (id == R.id.tv_next) { //立即认证
            // isStart stays false until yopStartUsing replies, so a tap before that goes to
            // bankBind.
            if (isStart) {
                authConfirm();
            } else {
                bankBind();
            }
        } else if (id == R.id.tv_code) { //获取验证码
            sendMessage();
        }
    }

    //获取实名认证信息
    private void getRealInformation() {
        // mode is sent as 1 when true and 0 when false.
        MainHttpUtils.getRealInformation(mode ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                RealNameBean jsonBean = JsonUtil.getJsonBean(data, RealNameBean.class);
                tvName.setText(jsonBean.getName());
                tvIdCard.setText(jsonBean.getIdCard());
                // The login phone is read from SaveMessage, while the reserved phone comes from
                // the real-name reply.
                login_phone.setText(SaveMessage.getBean().getPhone());
                nameEd.setText(jsonBean.getName());
                idCardEd.setText(jsonBean.getIdCard());
                reservedEd.setText(jsonBean.getPhone());
                // Called only from here, so neither card layout is revealed until the real-name
                // request succeeds.
                yopStartUsing();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    //易宝提前启动接口
    private void yopStartUsing() {
        MainHttpUtils.yopStartUsing(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // reply text picks the bank_layout path.
                isStart = Boolean.parseBoolean(data.toString());
                if (isStart) {
                    ybao_bank_layout.setVisibility(View.VISIBLE);
                } else {
                    bank_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    // 通过银行卡获取银行信息
    private void getBankName(String bankCard) {
        // The lambda-free callback captures the parameter bankCard, which the reply check below
        // compares with the field.
        MainHttpUtils.getBlankName(bankCard, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // A reply for a number that is no longer entered is ignored.
                if (!bankCard.equals(BankBindActivity.this.bankCard)) return;
                RealNameBean jsonBean = JsonUtil.getJsonBean(data, RealNameBean.class);
                // An empty bank name clears both bank labels and leaves
                // bankCardResult false so bankBind refuses to submit. bankCard is left as it was.
                if (jsonBean.getName().isEmpty()) {
                    tvBank.setText("");
                    attribution_bank.setText("");
                    bankCardResult = false;
                } else {
                    bankCardResult = true;
                    tvBank.setText(jsonBean.getName());
                    attribution_bank.setText(jsonBean.getName());
                    // The reply matches the number still entered. bankBind sends this stripped value, not
                    // the current field text.
                    BankBindActivity.this.bankCard = bankCard;
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void sendMessage() {
        // The local named trim holds the raw field text, spaces included.
        String trim = edDebitCard.getText().toString();
        // The bank label is cleared by a lookup reply without a bank name, so this check
        // fails for an unrecognised card.
        String bankName = tvBank.getText().toString();
        String phone = keepPhone.getText().toString();

        // The empty check runs on raw text, so a card field holding only spaces passes it and is
        // sent empty after stripping.
        if (trim.isEmpty() || bankName.isEmpty() || phone.isEmpty()) {
            ToastUtil.showToast("请填写完整信息");
            return;
        }

        trim = trim.replaceAll("\\s*", "");
        // The phone number is sent as typed, without stripping spaces.
        SendMsgUtils.getInstance().sendBindMsg(timeCount, trim, phone);
    }

    //提交四要素认证
    private void authConfirm() {
        // Only presence of a code is checked; its length and content are left to the server.
        if (edCode.getText().toString().isEmpty()) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        LoadingDialog loadDialog = DialogUtil.getInstance().loadDialog(this, "申请中...");
        loadDialog.show();
        // The dialog is dismissed in onEmptySuccess or onAbnormal, and only onEmptySuccess moves
        // on to saveDate.
        MainHttpUtils.authConfirm(edCode.getText().toString(), new HttpCallback() {
            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                saveDate();
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    // 绑定银行卡
    public void bankBind() {
        // This guard is what ties submission to a successful bank lookup for the current number.
        if (!bankCardResult) {
            ToastUtil.showToast("请先输入正确的银行卡号");
            return;
        }
        LoadingDialog loadDialog = DialogUtil.getInstance().loadDialog(this, "申请中...");
        loadDialog.show();
        // Sends the stripped number stored by the lookup, not the field's current text.
        MainHttpUtils.bankBind(bankCard, new HttpCallback() {
            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                saveDate();
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs only after a successful binding reply from authConfirm or bankBind.
     */
    private void saveDate() {
        MarkHelpUtil.getInstance().increaseTheNumberOfTimes(9);
        SaveMessage.getBean().setBasicApprove(true);
        // The bank phone is stored masked, taken from keepPhone whichever flow was used.
        SaveMessage.getBean().setBankPhone(StringUtils.phoneReplaceWithStar(keepPhone.getText().toString().trim()));
        MarkHelpUtil.getInstance().businessBurial(businessCategoriesType,
                "CARD_BINDING_COMPLETED", "1");
        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
        EventBusUtils.post(EventBusMessage.getInstance("", 4099));
        // openAction and isHome are tested separately, so when both are true both screens are
        // opened before finish.
        if (openAction) {
            CertificationHelpUtils.nextStep(this, false, false, businessCategoriesType);
        }
        if (isHome) {
            EvaluateActivity.openActivity(this, "EASY_PAY");
        }
        finish();
    }

    //id认证-绑定银行卡
    public void apiBankBind(int apiId) {
        // The local named idCardImgUrl holds the raw debit-card field text, spaces included, and
        // is sent as bankCardNumber.
        String idCardImgUrl = edDebitCard.getText().toString();
        String name = tvBank.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("apiId", apiId);
        map.put("bankCardNumber", idCardImgUrl);
        map.put("bankName", name);
        map.put("type", 3);
        MainHttpUtils.apiBankBind(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ApiBindBankBean jsonBean = JsonUtil.getJsonBean(data, ApiBindBankBean.class);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case BANK:
                if (data == null) {
                    return;
                }
                String bank = data.getStringExtra("bank");
                tvBank.setText(bank);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown bound to tvCode stops with the screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
