/*
 * Collects a name and ID card number, shows the credit fee and a scrolling notice strip, and opens
 * a quota evaluation dialog once the input is valid and the authorization box is ticked. Leaving
 * the page, by the back arrow or the back key, first asks the server whether a query has already
 * been made. If it has, the page closes; if not, the dialog is shown in quit mode. A successful
 * payment in the dialog shows a result dialog. Either of its buttons checks again and, once the
 * query exists, opens the credit report page and closes this one.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.bean.CreditBean;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.PayResultDialog;
import com.lanlato.main.ui.dialog.QuotaEvaluationDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.InputCheckUtil;
import com.lanlato.main.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditInquiryActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatEditText name, idCard;
    private TextView inquire;
    private CheckBox cb_protocol;
    private TextView tvProtocol, tv_amount;
    private UpRollView ts_notify;
    private ImageView ivIcon;
    /**
     * Null until getCreditFees succeeds; showCreditDialog in quit mode treats null as nothing to
     * offer and just finishes.
     */
    private CreditBean creditBean;
    /**
     * Null when the page is opened through the overload without a loan bean; it is passed on to
     * the dialog either way.
     */
    private SpeedLoanBean loanBean;
    private QuotaEvaluationDialog quotaEvaluationDialog;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, CreditInquiryActivity.class));
    }

    public static void openActivity(Context context, SpeedLoanBean loanBean) {
        Intent intent = new Intent(context, CreditInquiryActivity.class);
        intent.putExtra("loanBean", loanBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_inquiry;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        ts_notify = findViewById(R.id.ts_notify);
        ivIcon = findViewById(R.id.iv_icon);
        name = findViewById(R.id.name);
        idCard = findViewById(R.id.idCard);
        inquire = findViewById(R.id.inquire);
        cb_protocol = findViewById(R.id.cb_protocol);
        tv_amount = findViewById(R.id.tv_amount);
        tvProtocol = findViewById(R.id.tv_protocol);
        // Without LinkMovementMethod the click span on the authorization title would not receive
        // taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(SpannableStringUtils.getBuilder("确认支付则同意")
                .append("《用户信息使用授权书》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.openActivity(CreditInquiryActivity.this, "用户信息使用授权书", Action.HTML + "infoAuthorization.html", 1);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.color_E3B77C))
                .create());
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.voerloan_inquire);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is not decided here: whetherQuery(true) answers asynchronously and
                // either finishes or shows the dialog.
                if (!canClick()) {
                    //是否查询过
                    whetherQuery(true);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        inquire.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getCreditFees();
        scrollNotification(8);
        // onResume runs the same request again, so the first launch fetches the real-name data
        // twice.
        getRealInformation(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getRealInformation(false);
    }

    /**
     * 查询实名信息
     */
    private void getRealInformation(boolean isOpenDialog) {
        // The boolean is sent as 1 or 0. A success overwrites both fields, so returning to the
        // page replaces anything the user typed with the server values; an empty success leaves
        // them untouched.
        MainHttpUtils.getRealInformation(isOpenDialog ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                RealNameBean jsonBean = JsonUtil.getJsonBean(data, RealNameBean.class);
                name.setText(jsonBean.getName());
                idCard.setText(jsonBean.getIdCard());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 滚屏
     */
    private void scrollNotification(int type) {
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The data is parsed as a bracketed, comma-separated list of quoted items. For
                // example, ["a","b"] loses its outer brackets to give "a","b", which splits into
                // "a" and "b", and each item then loses its first and last character to give a and
                // b.
                String s = data.toString();
                if (TextUtils.isEmpty(s)) {
                    ivIcon.setVisibility(View.GONE);
                    return;
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                }
                String s1 = s.substring(0, s.length() - 1);
                String s2 = s1.substring(1, s1.length());
                // A payload of just the two brackets, [], leaves nothing after trimming, so the
                // icon is hidden and no views are set.
                if (TextUtils.isEmpty(s2)) {
                    ivIcon.setVisibility(View.GONE);
                    return;
                }
                String[] split = s2.split(",");
                List<View> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    String s4 = split[i].substring(0, split[i].length() - 1);
                    String substring = s4.substring(1, s4.length());
                    TextView textView = new TextView(CreditInquiryActivity.this);
                    textView.setTextSize(13);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setText(substring);
                    list.add(textView);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                // The strip receives one single-line, ellipsized white TextView per item.
                ts_notify.setViews(list);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // Empty or abnormal responses hide the icon, so it is only visible while there is
                // something to scroll.
                ivIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                ivIcon.setVisibility(View.GONE);
            }
        });
    }

    //查询服务费
    public void getCreditFees() {
        MainHttpUtils.getCreditFees(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                creditBean = JsonUtil.getJsonBean(data, CreditBean.class);
                // Prefixes the price with the currency sign, so a price of 9.9 shows as ￥9.9.
                tv_amount.setText(String.format("%1$s%2$s", "￥", creditBean.getPrice()));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }


    /**
     * 额度评估弹窗
     * isQuit true 退出，false进入
     */
    private void showCreditDialog(boolean isQuit) {
        // Quit mode closes the page directly when there is no fee data or the coupon amount is
        // empty. Entry mode always builds the dialog.
        if (isQuit) {
            if (creditBean == null || creditBean.getCreditCouponAmount().isEmpty()) {
                finish();
                return;
            }
        }
        // A new dialog is built on each call, and the field keeps only the latest one.
        quotaEvaluationDialog = new QuotaEvaluationDialog(this, new PlaysResultCallback() {
            @Override
            public void paySuccess() {
                //支付成功
                showDialog();
            }

            @Override
            public void payFinish() {
                finish();
            }

            @Override
            public void payCancel() {

            }

            @Override
            public void payFail() {

            }

            @Override
            public void paySelect(MemberRightsBean bean) {

            }
        }, isQuit);
        // Passes the fields' current text, so the dialog sees whatever is in the inputs at this
        // moment.
        quotaEvaluationDialog.setUserData(name.getText().toString(), idCard.getText().toString(), loanBean);
        // The isFinishing check stops the dialog from being shown on an activity that is already
        // closing.
        if (!quotaEvaluationDialog.isShowing() && !isFinishing()) {
            quotaEvaluationDialog.show();
        }
    }

    //支付成功 查询确认弹窗
    private void showDialog() {
        PayResultDialog dialog = new PayResultDialog(this);
        // Both buttons do the same thing: recheck the query state, then dismiss.
        dialog.btn_cancel.setOnClickListener(view -> {
            whetherQuery();
            dialog.dismiss();
        });
        dialog.btn_confirm.setOnClickListener(view -> {
            whetherQuery();
            dialog.dismiss();
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.inquire) {
            // Checks run in order: a non-empty name, then an ID number accepted by InputCheckUtil,
            // then the ticked checkbox. The first failure shows a toast and stops.
            if (name.getText().toString().isEmpty()) {
                ToastUtil.showToast("请填写姓名");
                return;
            }

            if (!InputCheckUtil.isIdCard(idCard.getText().toString())) {
                ToastUtil.showToast("请填写正确的身份证号");
                return;
            }

            if (cb_protocol.isChecked()) {
                showCreditDialog(false);
            } else {
                ToastUtil.showToast("请阅读并同意用户信息使用授权书");
                // Shakes the authorization text to point the user to the unticked agreement.
                AnimationUtil.getInstance().setShockAnimation(tvProtocol);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only starts the server check; finishing or showing the dialog happens later
        // in its callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否查询过
            whetherQuery(true);
        }
        return false;
    }

    //是否查询过
    public void whetherQuery(boolean isQuit) {
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The data is cast directly to boolean. True means a query already exists, so the
                // page closes; false shows the dialog, which in quit mode may itself just finish.
                if ((boolean) data) {
                    finish();
                } else {
                    showCreditDialog(isQuit);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    //是否查询过
    public void whetherQuery() {
        // Used after payment: only a true answer opens the report page with tag 2 and closes this
        // page. False leaves the page as it is.
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if ((boolean) data) {
                    WebViewActivity.openActivity(CreditInquiryActivity.this, "信用报告", Action.REPORT, 2);
                    finish();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

}
