/*
 * Collects identity details through a form whose sections and fields come from the server, then
 * submits them and decides where the user goes next. On start it fetches the user's real-name
 * record to learn the phone number, and only then requests the page description for the key
 * LOAN_USERS. setParsingData turns that JSON into section beans and option beans, pre-fills the
 * phone option, and hands everything to ApiMessageAdapter. When the adapter reports a commit, the
 * answer count and ID number length are checked before getIDCard posts the map. The launch extras
 * openAction, isHome, businessCategoriesType and entrance pick where a successful submission
 * leads.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.ApiMessageAdapter;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ContentHeightUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recycleView;
    /**
     * Total number of form items across all sections, summed in setParsingData; a commit is
     * rejected while the answer map holds fewer entries than this.
     */
    private int dataSize;
    private ApiMessageAdapter adapter;
    private String phone;
    private LoadingDialog loadDialog;
    private boolean openAction; //是否打开下一步的操作
    /**
     * Set only by openActivityHome; it is consulted after submission only when openAction is
     * false.
     */
    private boolean isHome;
    /**
     * Starts empty rather than null because it is passed on to ProductCertificationUtils and
     * EvaluateActivity; initView replaces it only when the extra is present.
     */
    private String businessCategoriesType = "";
    private String entrance = "";//入口来源，为falseFace时提交后走撞库流程

    /**
     * Launch variant that sets only openAction, so isHome reads as false and
     * businessCategoriesType stays empty.
     */
    public static void openActivity(Context context, boolean openAction) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("openAction", openAction);
        context.startActivity(intent);
    }
    public static void openActivity(Context context, boolean openAction,String businessCategoriesType) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("openAction", openAction);
        intent.putExtra("businessCategoriesType",businessCategoriesType);
        context.startActivity(intent);
    }

    /**
     * Launch variant that sets only entrance; with the value falseFace a successful submission
     * calls pureVersionHitLibrary instead of finishing straight away.
     */
    public static void openActivity(Context context, String entrance) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }
    /**
     * Home-flow launch; openAction is not set and reads as false, so the isHome branch in
     * getIDCard is the one reached.
     */
    public static void openActivityHome(Context context, boolean isHome,String businessCategoriesType) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("isHome", isHome);
        intent.putExtra("businessCategoriesType",businessCategoriesType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        openAction = getIntent().getBooleanExtra("openAction", false);
        isHome = getIntent().getBooleanExtra("isHome", false);
        // The null check keeps the empty-string default when the extra was not supplied.
        if(getIntent().getStringExtra("businessCategoriesType")!=null){
            businessCategoriesType = getIntent().getStringExtra("businessCategoriesType");
        }
        // Unlike businessCategoriesType this has no null guard, so entrance is null when absent;
        // the later checks use TextUtils.isEmpty and a constant-first equals, which both accept
        // null.
        entrance = getIntent().getStringExtra("entrance");
        recycleView = findViewById(R.id.recycleView);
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

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.certification);
        // The title back button does not finish the activity; it shows the ID card prompt dialog,
        // the same as the hardware back key in onKeyDown.
        titleBack.setOnClickListener(view -> {
            DialogUtil.getInstance().idCardDialog(this, R.string.idCardhint);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the load chain: the real-name request comes first so the phone is known before
        // the page config is parsed.
        getRealInformation(false);
    }

    @Override
    protected void initListener() {
        super.initListener();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getRealInformation(boolean isLend) {
        // isLend is sent as 1 or 0; the only caller, initData, passes false, so 0 is sent.
        MainHttpUtils.getRealInformation(isLend ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                RealNameBean jsonBean = JsonUtil.getJsonBean(bean, RealNameBean.class);
                // The phone is stored before the page request starts, because setParsingData
                // copies it into the phone option.
                phone = jsonBean.getPhone();
                getAuthenticationPage("LOAN_USERS");
            }

            // When the real-name request returns no body, the page config is never requested and
            // no form is shown.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }

        });
    }

    private void getAuthenticationPage(String key) {
        MainHttpUtils.getAuthenticationPage(key, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {

                // The payload is cast to String and parsed as raw JSON text in setParsingData.
                setParsingData((String) bean);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void setParsingData(String data) {
        // The response must hold options, config with a sections array, and footerConfig at the
        // top level.
        JSONObject jsonObject = (JSONObject) JSON.parse(data);
        JSONObject options = (JSONObject) jsonObject.get("options");
        JSONObject config = (JSONObject) jsonObject.get("config");


        JSONArray sections = config.getJSONArray("sections");
        JSONObject footerConfig = (JSONObject) jsonObject.get("footerConfig");
        List<ApiMessageBean> list = new ArrayList<>();
        // Each section becomes an ApiMessageBean and its item count is added to dataSize; for two
        // sections with 3 and 4 items dataSize ends at 7.
        for (int i = 0; i < sections.size(); i++) {
            ApiMessageBean jsonBean = JSON.parseObject(JsonUtil.objectToJson(sections.get(i)), ApiMessageBean.class);
            list.add(jsonBean);
            dataSize = dataSize + jsonBean.getItems().size();
        }
        // Each option value is replaced under the same key with its typed ApiOptionsBean, so the
        // adapter receives the same JSONObject now holding beans.
        for (Map.Entry<String, Object> entry : options.entrySet()) {
            System.out.println(entry.getKey().toString());
            System.out.println(entry.getValue().toString());

            JSONObject josn = (JSONObject) options.getJSONObject(entry.getKey().toString());
            ApiOptionsBean optionsBean = JSON.parseObject(JsonUtil.objectToJson(josn), ApiOptionsBean.class);

            // Only the option keyed phone gets a value filled in, taken from the earlier real-name
            // response.
            if (TextUtils.equals(entry.getKey().toString(), "phone")) {
                //手机号码
                optionsBean.setParamValue(phone);
            }

            options.put(entry.getKey().toString(), optionsBean);

        }

        // The adapter is given the height of the title bar as measured by ContentHeightUtils.
        adapter = new ApiMessageAdapter(this, ContentHeightUtils.getHeight(findViewById(R.id.title_layout)));
        recycleView.setAdapter(adapter);

        adapter.setData(list, options, config, footerConfig);

        adapter.setCommitClick(new ApiMessageAdapter.OnCommitListener() {
            @Override
            public void uploadMsg(Map<String, Object> map, int dataSize) {
                // A commit within 2000 ms of the previous request click is ignored.
                if (ClickUtil.isFastRequestClick(2000)) {
                    return;
                }

                // The check uses the activity's summed field, not the dataSize argument; with 7
                // items a map of 6 keys shows the toast and stops.
                if (map.size() < CertificationActivity.this.dataSize) {
                    ToastUtil.showToast("请填写完整信息");
                    return;
                }

                for (String key : map.keySet()) {
                    System.out.println(("key= " + key + " and value= " + map.get(key)));
                }

                // Submission happens only in this branch, so a map without an idCard key passes
                // the checks but sends nothing.
                if (map.containsKey("idCard")) {
                    //证件号
                    String idCard = (String) map.get("idCard");
                    // Only the length is checked: 15 or 18 characters pass, while a 17-character
                    // value shows the toast and nothing is sent.
                    if (idCard != null && (idCard.length() == 15 || idCard.length() == 18)) {
                        getIDCard(map);
                    } else {
                        ToastUtil.showToast("请输入正确的身份证号");
                        return;
                    }
                }


            }
        });
    }


    /* 提交身份证信息 */
    public void getIDCard(Map<String, Object> map) {

        // The dialog is kept in a field so that each callback below can dismiss it.
        loadDialog = DialogUtil.getInstance().loadDialog(this, "申请中...");
        loadDialog.show();

        MainHttpUtils.getIDCard(JsonUtil.getRequestBody(map), "idCard", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {

            }

            // Success arrives through onEmptySuccess; onSuccess does nothing.
            @Override
            public void onEmptySuccess(int code, String msg) {

                if (loadDialog.isShowing() && loadDialog != null) {
                    loadDialog.dismiss();
                }

                // Records a counter, marks ID approval in the shared SaveMessage bean and posts
                // codes 4097 and 4099 on EventBus before routing.
                MarkHelpUtil.getInstance().increaseTheNumberOfTimes(11);
                SaveMessage.getBean().setIdCardApprove(true);
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));

                // openAction is checked before isHome, and both before entrance; for example, a
                // home launch goes to EvaluateActivity when largeAmountHome returns true and
                // otherwise closes the screen.
                if (openAction) {
                    ProductCertificationUtils.isBankBind(CertificationActivity.this, openAction,businessCategoriesType);
                }else  if(isHome){
                    if(ProductCertificationUtils.largeAmountHome(CertificationActivity.this,true,businessCategoriesType)){
                        EvaluateActivity.openActivity(CertificationActivity.this,businessCategoriesType);
                    }else {
                        finish();
                    }

                }else{
                    if(!TextUtils.isEmpty(entrance)&&entrance.equals("falseFace")){
                        pureVersionHitLibrary();
                    }else {
                        ProductCertificationUtils.largeAmount(CertificationActivity.this,businessCategoriesType);
                    }
                }
                // Every path except entrance falseFace finishes here; for falseFace,
                // pureVersionHitLibrary decides whether the screen closes.
                if (!"falseFace".equals(entrance)) {
                    finish();
                }
            }

            // Errors only close the dialog, so the form stays open for another attempt.
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (loadDialog.isShowing() && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing() && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });

    }

    //监听物理返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back shows the ID card dialog instead of closing, and super.onKeyDown is never called
        // for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogUtil.getInstance().idCardDialog(this, R.string.idCardhint);

        }

        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Each of the three handled outcomes runs the same check: only when
     * CertificationHelpUtils.getFalseFace() is true does it open NewDetailMessageActivity with
     * falseFace and finish; otherwise the screen stays open.
     */
    private void pureVersionHitLibrary() {
        MainHttpUtils.pureVersionHitLibrary(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                if (CertificationHelpUtils.getFalseFace()) {
                    NewDetailMessageActivity.openActivity(CertificationActivity.this, "falseFace");
                    finish();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (CertificationHelpUtils.getFalseFace()) {
                    NewDetailMessageActivity.openActivity(CertificationActivity.this, "falseFace");
                    finish();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (CertificationHelpUtils.getFalseFace()) {
                    NewDetailMessageActivity.openActivity(CertificationActivity.this, "falseFace");
                    finish();
                }
            }
        });
    }
}
