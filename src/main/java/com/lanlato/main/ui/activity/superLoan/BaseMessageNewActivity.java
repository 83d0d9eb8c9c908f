/*
 * Shows a loan flow's basic-information form whose layout comes from the server, checks and
 * submits the user's answers, then sends the user on to the next steps. initData fetches a JSON
 * form definition together with option lists and earlier answers. It builds a two-level list of
 * groups and fields that the adapter shares, and sets the header, button text and agreements.
 * onClick checks the agreement box, and submit then copies every visible field into the shared map
 * and posts it. On an empty success it marks the user approved, broadcasts events and starts
 * follow-up screens, or asks for confirmation before submitLoan when a large-loan bean was passed
 * in.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.EvaluateActivity;
import com.lanlato.main.ui.activity.FalseFaceActivity;
import com.lanlato.main.ui.activity.LargeLoanFailedActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.BaseNewInfoAdapter;
import com.lanlato.main.ui.adapter.BaseNewInfoAgreementAdapter;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.NewBaseInfo;
import com.lanlato.main.ui.bean.NewBaseInfoRes;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.PersonalCenterDialog;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RandomDateUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 超级贷款基础认证
 */
public class BaseMessageNewActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView cycler;
    private BaseNewInfoAdapter infoAdapter;
    /**
     * The same instance is handed to infoAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged; replacing the reference would leave the adapter showing stale rows.
     */
    private List<NewBaseInfo.Firsts> list;

    private RecyclerView rvAgreements;
    private BaseNewInfoAgreementAdapter agreementAdapter;
    /**
     * Backs agreementAdapter the same way; index 0 is treated specially when clicked and is named
     * in the unchecked-box toast.
     */
    private List<NewBaseInfo.Footer.Agreements> agreements;

    private LoadingDialog dialog;
    /**
     * Collects field values for submission keyed by each field's relevance; it lives for the whole
     * activity, so values from earlier submit attempts and from the city result stay in it.
     */
    private Map<String, Object> map;
    private Button btnSubmit;
    private CheckBox cbProtocol;
    private TextView tvProtocol;
    private TextView tvTopExtension;

    private LinearLayout ll_protocol;
    private LinearLayout llBottom;
    private PersonalCenterDialog centerDialog;
    /**
     * Set only by forwardActivity; after a successful submit it allows the bank-card binding step.
     */
    private boolean isNext;
    /**
     * Set only by openActivityHome; after a successful submit it allows the large-amount check and
     * the evaluate screen.
     */
    private boolean isHome;
    private String businessCategoriesType;
    /**
     * Empty until the loaded answers show occupation option 3 or 5 as chosen; it then decides
     * which later fields are hidden.
     */
    private String professionalIdentity = "";

    /**
     * Drives the countdown on the back-button dialog; it is cancelled and nulled in closeDialog
     * and onDestroy so onFinish cannot fire after the user has left.
     */
    CountDownTimer timer;

    private LargeLoanBean largeLoanBean;//大额贷款实体类

    /**
     * Passes only the category type; isNext and isHome default to false.
     */
    public static void openActivity(String businessCategoriesType, Context mContext) {
        Intent intent = new Intent(mContext, BaseMessageNewActivity.class);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        mContext.startActivity(intent);
    }

    public static void forwardActivity(Context mContext, boolean isNext, String businessCategoriesType) {
        Intent intent = new Intent(mContext, BaseMessageNewActivity.class);
        intent.putExtra("isNext", isNext);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        mContext.startActivity(intent);
    }

    public static void openActivityHome(Context mContext, boolean isHome, String businessCategoriesType) {
        Intent intent = new Intent(mContext, BaseMessageNewActivity.class);
        intent.putExtra("isHome", isHome);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        mContext.startActivity(intent);
    }


    /**
     * Passes no category type, so businessCategoriesType stays null and the tracking calls receive
     * null.
     */
    public static void openActivity(LargeLoanBean bean, Context mContext) {
        Intent intent = new Intent(mContext, BaseMessageNewActivity.class);
        intent.putExtra("largeLoanBean", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_msg_new;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        isNext = getIntent().getBooleanExtra("isNext", false);
        isHome = getIntent().getBooleanExtra("isHome", false);
        // The type is copied only when the extra exists, otherwise the field keeps its null
        // default.
        if (getIntent().getStringExtra("businessCategoriesType") != null) {
            businessCategoriesType = getIntent().getStringExtra("businessCategoriesType");
        }
        // A non-null bean switches the end of a successful submit from finish() to the
        // confirmation dialog, and may add one extra agreement.
        largeLoanBean = (LargeLoanBean) getIntent().getSerializableExtra("largeLoanBean");
        cbProtocol = findViewById(R.id.cb_protocol);
        ll_protocol = findViewById(R.id.ll_protocol);
        tvProtocol = findViewById(R.id.tv_protocol);
        btnSubmit = findViewById(R.id.btn_submit);
        tvTopExtension = findViewById(R.id.tv_top_extension);
        cycler = findViewById(R.id.cycler);
        list = new ArrayList<>();
        infoAdapter = new BaseNewInfoAdapter(list);
        cycler.setAdapter(infoAdapter);

        rvAgreements = findViewById(R.id.rv_agreements);
        agreements = new ArrayList<>();
        agreementAdapter = new BaseNewInfoAgreementAdapter(agreements);
        rvAgreements.setAdapter(agreementAdapter);
        // A fresh map per activity instance; it is never cleared between submit attempts.
        map = new HashMap<>();
        map.clear();
    }

    private void initTitle() {
        View viewById = findViewById(R.id.title_layout);
        initTitle(viewById);
        titleName.setText(R.string.api_message);
        // The user bean is read once here, so the back handler uses approval state from when the
        // screen opened, not the value set after submitting.
        UserInfoBean newBean = SaveMessage.getBean();
        titleBack.setOnClickListener(v -> {
            // Back closes at once when the user is already approved or no speed-loan data is
            // saved; otherwise it tries to show the product dialog, and falls back to finish()
            // when RandomDateUtil2.random() returns null.
            if (newBean.isNewApprove() || SaveSpeedLoanData.getBean() == null || SaveSpeedLoanData.getBean().size() <= 0) {
                finish();
            } else {
                SpeedLoanBean speedLoanBean = RandomDateUtil2.random();
                if (null != speedLoanBean)
                    showDialog(speedLoanBean);
                else
                    finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoBean newBean = SaveMessage.getBean();
        dialog = new LoadingDialog(this);
        // The loading dialog is dismissed in every callback branch, including the early return on
        // an empty config.
        dialog.show();
        MainHttpUtils.newBaseInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object userInfo) {
                dialog.dismiss();
                NewBaseInfoRes newBaseInfoRes = JsonUtil.getJsonBean(userInfo, NewBaseInfoRes.class);
                String config = newBaseInfoRes.config;
                // With no config the form stays empty and the header, button and agreements keep
                // their layout defaults.
                if (TextUtils.isEmpty(config)) return;
                //去除换行、制表符和反斜杠后再解析
                String con = config.replace("\r", "").replace("\n", "").replace("\t", "")
                        .replace("\\", "");
                NewBaseInfo newBaseInfo = JsonUtil.jsonToObject(con, NewBaseInfo.class);
                list.clear();
                for (NewBaseInfo.Firsts firsts : newBaseInfo.firsts) {
                    for (NewBaseInfo.Firsts.Seconds second : firsts.seconds) {
                        second.isShow = true;
                        // Option lists arrive keyed by the field's relevance and are appended to
                        // any choices already in the definition.
                        List<NewBaseInfo.Third> thirds = newBaseInfoRes.option.get(second.relevance);
                        if (null != thirds && thirds.size() > 0)
                            second.thirds.addAll(thirds);
                        if (second.orDropDown) {//下拉框
                            if (!second.city) {//不是城市选择,只需要遍历筛选其他
                                for (NewBaseInfo.Third third : second.thirds) {
                                    // The earlier answer is turned into a string before comparing,
                                    // so a stored number 2 becomes "2" and matches an option whose
                                    // value is "2"; a missing answer becomes "null" and matches
                                    // nothing.
                                    if (third.value.equals(newBaseInfoRes.fillInTheInformationReq4.get(second.relevance) + "")) {
                                        second.nameValue = third.valueStr;
                                        third.isChoose = true;
                                    }
                                }
                            } else {
                                // City and text fields show the raw earlier answer, or an empty
                                // string when none exists.
                                second.nameValue = null == newBaseInfoRes.fillInTheInformationReq4.get(second.relevance) ? "" : newBaseInfoRes.fillInTheInformationReq4.get(second.relevance) + "";
                            }
                        } else {
                            second.nameValue = null == newBaseInfoRes.fillInTheInformationReq4.get(second.relevance) ? "" : newBaseInfoRes.fillInTheInformationReq4.get(second.relevance) + "";
                        }
                        // The occupation is taken from the option already marked chosen, so it
                        // reflects the loaded answer rather than a choice made now.
                        if (second.relevance.equals("professionalIdentity")) {
                            for (NewBaseInfo.Third item : second.thirds) {
                                if (item.isChoose && Integer.parseInt(item.value) == 3) {
                                    professionalIdentity = "3";
                                }
                                if (item.isChoose && Integer.parseInt(item.value) == 5) {
                                    professionalIdentity = "5";
                                }
                            }
                        }

                        // Hiding depends on professionalIdentity having been set earlier in the
                        // loop, so only fields processed after the occupation field, including
                        // those in later groups, are affected. Option 3 hides working age, payroll
                        // form and monthly income; option 5 hides only the first two.
                        if (!professionalIdentity.equals("")) {
                            if (professionalIdentity.equals("3")) {
                                if (second.relevance.equals("currentWorkingAge")
                                        || second.relevance.equals("formOfPayroll")
                                        || second.relevance.equals("monthlyIncome")) {
                                    second.isShow = false;
                                } else {
                                    second.isShow = true;
                                }
                            } else if (professionalIdentity.equals("5")) {
                                if (second.relevance.equals("currentWorkingAge")
                                        || second.relevance.equals("formOfPayroll")) {
                                    second.isShow = false;
                                } else {
                                    second.isShow = true;
                                }
                            } else {
                                second.isShow = true;
                            }
                        } else {
                            second.isShow = true;
                        }
                    }
                }

                // An approved user sees every group; otherwise a group shows only when its first
                // field already has a value, and other groups keep the visibility from the
                // definition.
                for (NewBaseInfo.Firsts info31 : newBaseInfo.firsts) {
                    if (newBean.isNewApprove()) info31.isShow = true;
                    else if (!TextUtils.isEmpty(info31.seconds.get(0).nameValue))
                        info31.isShow = true;
                }
                // The first group is always shown, even for a new user with no saved answers.
                newBaseInfo.firsts.get(0).isShow = true;
                list.addAll(newBaseInfo.firsts);
                infoAdapter.notifyDataSetChanged();

                //页面浏览
                MarkHelpUtil.getInstance().burialPoint(businessCategoriesType, "UV");
                // Reports the page view with an empty detail argument.
                MarkHelpUtil.getInstance().popupBuriedPoint(businessCategoriesType, "UV", "");
                tvTopExtension.setText(newBaseInfo.header);
                btnSubmit.setText(newBaseInfo.footer.button);
                //协议
                if (newBaseInfo.footer.isHave) {
                    ll_protocol.setVisibility(View.VISIBLE);
                    agreements.clear();
                    agreements.addAll(newBaseInfo.footer.agreements);
                    // The large-loan agreement is appended after the server's list only when its
                    // type is 1 and both title and URL are non-empty, so it is never at index 0.
                    if (null != largeLoanBean && null != largeLoanBean.getThirdAgreementType() && largeLoanBean.getThirdAgreementType() == 1 && !TextUtils.isEmpty(largeLoanBean.getAgreementTitle()) && !TextUtils.isEmpty(largeLoanBean.getAgreementUrl())) {
                        agreements.add(new NewBaseInfo.Footer.Agreements(largeLoanBean.getAgreementTitle(), largeLoanBean.getAgreementUrl()));
                    }
                    agreementAdapter.notifyDataSetChanged();
                } else {
                    // Hiding the protocol row also removes the checkbox requirement in onClick.
                    ll_protocol.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                dialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSubmit.setOnClickListener(this);
        agreementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The first agreement's URL is relative and gets the Action.HTML prefix and mode
                // 1; all others, including the large-loan one, open as given with mode 10.
                if (position == 0) {
                    WebViewActivity.openActivity(BaseMessageNewActivity.this, agreements.get(position).agreementName, Action.HTML + agreements.get(position).agreementUrl, 1);
                } else {
                    WebViewActivity.openActivity(BaseMessageNewActivity.this, agreements.get(position).agreementName, agreements.get(position).agreementUrl, 10);
                }
            }
        });

        infoAdapter.setOptionClickListener(new BaseNewInfoAdapter.OptionsClick() {

            @Override
            public void scroll() {
                // The adapter calls this when it needs the list scrolled to its last row.
                cycler.scrollToPosition(infoAdapter.getItemCount() - 1);
            }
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
    public void onClick(View v) {
        int id = v.getId();
        // When canClick() returns true the click is ignored.
        if (canClick()) return;
        if (id == R.id.btn_submit) {//提交认证
            // The checkbox is required only while the protocol row is visible, that is, when the
            // footer said it has agreements.
            if (ll_protocol.getVisibility() == View.VISIBLE) {
                if (cbProtocol.isChecked()) {
                    submit();
                } else {
                    // The toast names only the first agreement, even when several are listed.
                    ToastUtil.showToast("请阅读并同意" + agreements.get(0).agreementName);
                    AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                }
            } else {
                submit();
            }
        }
    }

    private void submit() {
        // Hidden fields are skipped. The first visible field without a value stops the whole
        // submit with a prompt, and no request is sent.
        for (NewBaseInfo.Firsts item : list) {
            for (NewBaseInfo.Firsts.Seconds item2 : item.seconds) {
                if (item2.isShow) {
                    if (!TextUtils.isEmpty(item2.nameValue)) {
                        if (!item2.orDropDown) {
                            if (item2.relevance.equals("idCard")) {
                                //身份证号只做长度校验
                                if (item2.nameValue.length() != 18 && item2.nameValue.length() != 15) {
                                    ToastUtil.showToast("请输入正确的身份证号");
                                    return;
                                } else {
                                    // Only the length of an ID number is checked, so 15 or 18
                                    // characters pass and, for example, 17 shows the error and
                                    // stops.
                                    map.put(item2.relevance, item2.nameValue);
                                }
                            } else {
                                map.put(item2.relevance, item2.nameValue);
                            }
                        } else {
                            // A dropdown sends the value of its chosen option; if several are
                            // marked the last one wins, and if none is marked nothing is added for
                            // that field.
                            for (NewBaseInfo.Third item3 : item2.thirds) {
                                if (item3.isChoose) {
                                    map.put(item2.relevance, item3.value);
                                }
                            }
                        }
                    } else {
                        if (!item2.orDropDown)
                            ToastUtil.showToast("请输入" + item2.name);
                        else
                            ToastUtil.showToast("请选择" + item2.name);
                        return;

                    }
                }
            }
        }

        // The field is replaced with a new loading dialog, so the callbacks below dismiss this
        // one.
        dialog = new LoadingDialog(this);
        dialog.show();
        RequestBody jsonParams = JsonUtil.getRequestBody(map);
        MainHttpUtils.fillInTheDetailsReqPlusMax(jsonParams, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object userInfo) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MarkHelpUtil.getInstance().burialPoint(businessCategoriesType, "FUNDING_COMPLETED");
                MarkHelpUtil.getInstance().popupBuriedPoint(businessCategoriesType, "FUNDING_COMPLETED", "");
                UserInfoBean bean = SaveMessage.getBean();
                // Saving the user as approved changes later behavior: the back button then closes
                // directly, and every group is shown on the next load.
                bean.setNewApprove(true);
                SaveMessage.setBean(bean);
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                EventBusUtils.post(EventBusMessage.getInstance("", 4102));
                // Each follow-up below is checked on its own, so more than one screen can be
                // started before this activity finishes or shows its tips.
                if (isNext && !bean.isBankCardApprove()) {
                    ProductCertificationUtils.isBankBind(BaseMessageNewActivity.this, false, businessCategoriesType);
                }
                if (isHome) {
                    if (ProductCertificationUtils.largeAmountHome(BaseMessageNewActivity.this, true, businessCategoriesType))
                        EvaluateActivity.openActivity(BaseMessageNewActivity.this, businessCategoriesType);
                }

                if (CertificationHelpUtils.getFalseFace()) {
                    FalseFaceActivity.openActivity(BaseMessageNewActivity.this);
                }


                // A fire-and-forget request whose callbacks do nothing.
                pureVersionHitLibrary();
                // With a large-loan bean the activity stays open for the confirmation dialog,
                // whose button calls submitLoan.
                if (null != largeLoanBean) {
                    showTips(largeLoanBean);
                } else
                    finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 301 carries a province name; without data nothing changes.
        if (requestCode == 301) {
            if (data == null) {
                return;
            }
            String province = data.getStringExtra("province");
            data.getStringExtra("provinceId");
            // Every field whose display name matches the fixed label gets the province, both on
            // screen and in the submit map.
            for (NewBaseInfo.Firsts item : list) {
                for (NewBaseInfo.Firsts.Seconds item2 : item.seconds) {
                    //居住城市
                    if (item2.name.equals("居住城市")) {
                        item2.nameValue = province;
                        map.put(item2.relevance, province);
                    }
                }
            }
            infoAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reuses the existing dialog when there is one, and cancels any earlier timer so only one
     * countdown runs.
     */
    private void showDialog(SpeedLoanBean info) {

        if (null == centerDialog) centerDialog = new PersonalCenterDialog(this);
        if (null != info) centerDialog.setDate(info);
        centerDialog.dialogClose.setOnClickListener(view -> closeDialog());
        if (null != timer) timer.cancel();

        // Four seconds with one-second ticks; integer division drops the fraction, so 2999 ms left
        // shows "2s".
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != centerDialog)
                    centerDialog.tvGoLook.setText("立即查看" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends the product is opened and the activity closes, just as
                // when the user taps the button.
                ProductCertificationUtils.isProductTypeHomeBack("PRODUCT_DETAILS_WINDOW", BaseMessageNewActivity.this, info);
                closeDialog();
            }
        }.start();
        centerDialog.tvGoLook.setOnClickListener(view -> {
            if (canClick()) return;
            ProductCertificationUtils.isProductTypeHomeBack("PRODUCT_DETAILS_WINDOW", BaseMessageNewActivity.this, info);
            closeDialog();
        });
        // Exposure is recorded only when the dialog is actually shown, using the product's id as
        // the detail.
        if (!centerDialog.isShowing() && !isFinishing() && null != info) {
            MarkHelpUtil.getInstance().popupBuriedPoint("PRODUCT_DETAILS_WINDOW", "POP_UP_EXPOSURE_PV", info.getId() + "");
            centerDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged "mine", then stops the timer and dismisses the dialog so nothing
        // outlives the activity.
        MainHttpUtils.cancel("mine");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (centerDialog != null) {
            centerDialog.dismiss();
        }
    }

    /**
     * Closing the dialog in any way, by button, close icon or timeout, also finishes the activity.
     */
    private void closeDialog() {
        if (null != centerDialog && centerDialog.isShowing()) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        finish();
    }

    /**
     * 纯版命中库
     */
    private void pureVersionHitLibrary() {
        // Its result is ignored; only the base class's abnormal handling runs.
        MainHttpUtils.pureVersionHitLibrary(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
            }
        });
    }


    /**
     * 提交贷款数据
     *
     * @param bean 大额贷款实体类
     */
    public void submitLoan(LargeLoanBean bean) {
        dialog = new LoadingDialog(this);
        dialog.show();
        MainHttpUtils.submitLoan(bean.getId() + "", false, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object userInfo) {
                dialog.dismiss();
                // The response body is read as an integer status: 2 opens the loan record and 3
                // opens the failure screen. Any other value only dismisses the loading dialog and
                // leaves this screen open.
                switch (Integer.parseInt(userInfo.toString())) {
                    case 2:
                        LargeLoanRecordActivity.openActivity(BaseMessageNewActivity.this, bean);
                        finish();
                        break;
                    case 3://审核不通过
                        LargeLoanFailedActivity.openActivity(BaseMessageNewActivity.this, bean.getInstitutionName());
                        finish();
                        break;
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                dialog.dismiss();
                finish();
            }

            // A failed request is treated as a rejection and opens the failure screen with the
            // institution name.
            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dialog.dismiss();
                LargeLoanFailedActivity.openActivity(BaseMessageNewActivity.this, bean.getInstitutionName());
                finish();
            }
        });
    }

    private void showTips(LargeLoanBean bean) {
        // This local dialog hides the loading-dialog field; submitLoan sets that field itself.
        DetailsAgreeMentDialog dialog = new DetailsAgreeMentDialog(this);
        dialog.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits before dismissing, so the loading dialog from submitLoan appears as this
                // dialog closes.
                submitLoan(bean);
                dialog.dismiss();
            }
        });
        // The bean's id is passed as a string, along with its agreement type, URL and title, so
        // the dialog can show the same third-party agreement.
        dialog.setData("适合您的贷款机构", bean.getCompanName(), bean.getId() + "", bean.getThirdAgreementType(), bean.getAgreementUrl(), bean.getAgreementTitle());
        dialog.show();
    }
}
