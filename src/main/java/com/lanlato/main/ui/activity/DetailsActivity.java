/*
 * Builds the detailed-information form from a server page layout, fills in values the user saved
 * before, and submits the completed map. initData calls detailedInfo, which stores the saved
 * values in config and then requests the layout. setParsingData turns the layout into section
 * beans, writes each saved value into its matching option, and hands everything to
 * ApiMessageAdapter. The adapter's commit callback sends the map, and a successful reply updates
 * the cached user, posts events and routes on by the launch flags. The static provinceListener is
 * shared by all instances and receives the province chosen in another screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveLargeLoanData;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.SelectProvinceListener;
import com.lanlato.main.ui.adapter.ApiMessageAdapter;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ContentHeightUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息录入 认证完善详细信息
 */
public class DetailsActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, so revise, openAction and secondLoan all read as false in
     * initView.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, DetailsActivity.class));
    }

    /**
     * With openAction, a successful submit calls CertificationHelpUtils.nextStep and finishes.
     * With secondLoan, it also calls submitLoan for the loan held in SaveLargeLoanData.
     */
    public static void forwardActivity(Context context, boolean openAction, boolean SecondLoan) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("openAction", openAction);
        intent.putExtra("secondLoan", SecondLoan);
        context.startActivity(intent);
    }

    /**
     * Passing revise as true skips the MarkHelpUtil count increase after a successful submit.
     */
    public static void openActivity(Context context, boolean revise) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("revise", revise);
        context.startActivity(intent);
    }

    private RecyclerView rv_detail;

    /**
     * Saved values keyed by option name. It is set before the layout request and is an empty
     * object when the server returns nothing.
     */
    private JSONObject config;


    private ApiMessageAdapter adapter;
    /**
     * Static, so it is shared across instances and outlives them. It must be set through
     * setListener before a request-301 result arrives, because onActivityResult calls it without a
     * null check.
     */
    private static SelectProvinceListener provinceListener;
    private boolean revise;
    private boolean openAction,secondLoan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        rv_detail = findViewById(R.id.rv_detail);
        // Each flag defaults to false when its extra is missing.
        revise = getIntent().getBooleanExtra("revise", false);
        openAction = getIntent().getBooleanExtra("openAction", false);
        secondLoan = getIntent().getBooleanExtra("secondLoan", false);
        initTitle();
    }

    private void initTitle() {

        initTitle(findViewById(R.id.title_layout));
        // The title back button does not finish the screen. It opens the idCardDialog with the
        // detailed string, the same as the hardware back key.
        titleBack.setOnClickListener(view -> {
            DialogUtil.getInstance().idCardDialog(DetailsActivity.this, R.string.detailed);
        });
        titleName.setText(R.string.details);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();

        detailedInfo();
    }

    public static void setListener(SelectProvinceListener listener) {
        provinceListener = listener;
    }

    //-------------------------------------用户接口--------------------------------------------

    // 获取完善信息详情
    public void detailedInfo() {
        // The page layout is requested only after the saved-values request answers, because
        // setParsingData reads config.
        MainHttpUtils.detailedInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The reply is cast straight to a JSONObject whose keys must match option names in
                // the layout's options object.
                config = (JSONObject) info;
                getAuthenticationPage("LOAN_USERS_DETAILED");
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty reply still loads the layout. The merge loop in setParsingData then
                // runs zero times and the form starts blank.
                config = new JSONObject();
                getAuthenticationPage("LOAN_USERS_DETAILED");
            }
        });
    }

    // 获取完善信息页面
    private void getAuthenticationPage(String cmsPath) {
        MainHttpUtils.getAuthenticationPage(cmsPath, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The layout arrives as a JSON string and is parsed in setParsingData.
                String Object = (String) info;
                setParsingData(Object);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    // 页面数据解析
    private void setParsingData(String Object) {
        // The layout must contain an options object, a config object with a sections array, and
        // footerConfig. A missing key gives null and a NullPointerException below.
        JSONObject jsonObject = (JSONObject) JSON.parse(Object);
        JSONObject options = (JSONObject) jsonObject.get("options");
        JSONObject config1 = (JSONObject) jsonObject.get("config");
        JSONArray sections = config1.getJSONArray("sections");
        JSONObject footerConfig = (JSONObject) jsonObject.get("footerConfig");
        List<ApiMessageBean> datalist = new ArrayList<>();
        // Each section is serialised back to JSON and re-read as an ApiMessageBean, keeping the
        // server's order.
        for (int i = 0; i < sections.size(); i++) {
            ApiMessageBean bean = JSON.parseObject(JsonUtil.objectToJson(sections.get(i)), ApiMessageBean.class);
            datalist.add(bean);
        }
        // Each saved value is written into the option with the same key as its display text. For
        // example, a saved value of 2 with items {value 1, valuestr A} and {value 2, valuestr B}
        // sets paramValue to B.
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            System.out.println(entry.getKey());
            System.out.println(entry.getValue().toString());
            ApiOptionsBean optionsBean = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(entry.getKey())), ApiOptionsBean.class);
            // The address option keeps the raw saved text instead of looking it up in the item
            // list.
            if (TextUtils.equals("address", entry.getKey())) {
                optionsBean.setParamValue(entry.getValue().toString());
            } else {
                // If no item matches, paramValue is left unchanged. If several match, the last one
                // wins.
                for (int i = 0; i < optionsBean.getItems().size(); i++) {
                    if (TextUtils.equals(optionsBean.getItems().get(i).getValue(), entry.getValue().toString())) {
                        optionsBean.setParamValue(optionsBean.getItems().get(i).getValuestr());
                    }
                }
            }
            // The raw JSONObject is replaced by the bean under the same key. Options with no saved
            // value stay as JSONObjects.
            options.put(entry.getKey(), optionsBean);
        }


        // The adapter is given the title bar height measured by ContentHeightUtils.
        adapter = new ApiMessageAdapter(this, ContentHeightUtils.getHeight(findViewById(R.id.title_layout)));
        rv_detail.setAdapter(adapter);
        adapter.setData(datalist, options, config1, footerConfig);
        adapter.setCommitClick(new ApiMessageAdapter.OnCommitListener() {
            @Override
            public void uploadMsg(Map<String, Object> map, int footerRow) {
                // The submit is refused with a toast when the map has fewer entries than
                // footerRow. For example, 7 answers against a footerRow of 8 sends nothing.
                if (map.size() < footerRow) {
                    ToastUtil.showToast("请填写完整信息");
                    return;
                }

                for (String key : map.keySet()) {
                    System.out.println("key= " + key + " and value= " + map.get(key));
                }

                fillInTheDetailsReq(map);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super.onKeyDown. The back key only opens the
        // dialog here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.getInstance().idCardDialog(DetailsActivity.this, R.string.detailed);
        }
        return false;
    }

    // 填写完善详情
    public void fillInTheDetailsReq(Map<String, Object> map) {
        // The answer map is serialised into the request body.
        MainHttpUtils.fillInTheDetailsReq(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            // Success is reported through onEmptySuccess; onSuccess does nothing.
            @Override
            public void onEmptySuccess(int code, String msg) {
                // The cached user bean is marked as details-approved and stored again, so other
                // screens reading SaveMessage see the change.
                UserInfoBean bean = SaveMessage.getBean();
                bean.setDetailsApprove(true);
                SaveMessage.setBean(bean);
                // Posts two event-bus messages with empty text and the codes 4099 and 4102.
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                EventBusUtils.post(EventBusMessage.getInstance("", 4102));
                if (!revise)
                    MarkHelpUtil.getInstance().increaseTheNumberOfTimes(10);
                // Routing: with openAction, go to the next step and finish. Without it, finish
                // unless secondLoan is set. With secondLoan, also submit the loan, which finishes
                // later based on the reply.
                if (openAction) {
                    CertificationHelpUtils.nextStep(DetailsActivity.this, true, SaveMessage.isHomeTop(), "");
                    finish();
                } else {
                    if (!secondLoan)
                        finish();
                }
                if (secondLoan) {
                    submitLoan(SaveLargeLoanData.getLoanBean());
                }
            }

        });
    }

    /**
     * GET with the stored token and the loan id. convertResponse parses the body into a JsonBean.
     * Code 200 with status 2 opens the record page, status 3 and code 500 open the failed page,
     * and any other result leaves the screen open.
     */
    public void submitLoan(LargeLoanBean loanBean) {

        OkGo.<JsonBean>get(HttpClient.getInstance().mUrl + "/app/product/submitLoan").headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .params("loanId", loanBean.getId())
                .execute(new AbsCallback<JsonBean>() {
                    @Override
                    public void onSuccess(Response<JsonBean> response) {
                        JsonBean bean = response.body();
                        switch (bean.getCode()) {
                            case 200:
                                // The cast assumes the parsed data is a Double; for example, 2.0
                                // becomes status 2.
                                int status = ((Double) bean.getData()).intValue();
                                switch (status) {
                                    case 2:
                                        LargeLoanRecordActivity.openActivity(DetailsActivity.this, loanBean);
                                        finish();
                                        break;
                                    case 3:
                                        LargeLoanFailedActivity.openActivity(DetailsActivity.this, loanBean.getInstitutionName());
                                        finish();
                                        break;
                                }
                                break;
                            case 500:
                                LargeLoanFailedActivity.openActivity(DetailsActivity.this, loanBean.getInstitutionName());
                                finish();
                                break;
                        }
                    }

                    @Override
                    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
                        return JsonUtil.jsonToObject(response.body().string(), JsonBean.class);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return;
        //处理成功后的逻辑
        switch (requestCode) {
            case 301://户籍所在地
                if (data == null) return;
                String address = data.getStringExtra("province");

                // Sends the province text to the shared listener with the value 2.
                provinceListener.onProvinceSelect(address, 2);
                break;
        }
    }
}
