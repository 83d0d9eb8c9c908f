/*
 * Shows a detail form whose fields come from a server layout and whose answers are prefilled from
 * values the server returns, then submits the filled form. Loading runs as a chain: initData
 * requests the "LOAN_USERS_DETAILED_PLUS" page, its result goes to detailedInfo, which stores the
 * returned values in the config field, and only then does setParsingData merge both into a new
 * adapter. The adapter calls back into uploadMsg on submit. That method checks the answer count
 * against dataSize and sends the flattened map through fillInTheDetailsReq. On success the cached
 * user is marked detail-approved, events are posted, and the screen routes onward according to the
 * isNext, isHome and entrance extras that initView read from the intent.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.SelectProvinceListener;
import com.lanlato.main.ui.adapter.NewMessageAdapter;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.ContentBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ContentHeightUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详细信息界面
 */
public class NewDetailMessageActivity extends BaseActivity {
    private NewMessageAdapter adapter;
    private RecyclerView rv_detail;
    /**
     * Values returned by newDetailInfo, or an empty object on an empty response. setParsingData
     * reads this field as this.config because its local variable of the same name holds the layout
     * config.
     */
    private JSONObject config;
    /**
     * When true, a successful submit skips the MarkHelpUtil count increase.
     */
    private boolean revise;
    /**
     * Agreement checkbox handed over by the adapter's check callback. It stays null until that
     * callback first fires.
     */
    private CheckBox checkBox;
    /**
     * Static, so it is set through setListener before this activity exists; onActivityResult uses
     * it for request 301.
     */
    private static SelectProvinceListener provinceListener;
    private boolean isNext;
    private boolean isHome;
    private String entrance;//来源入口
    private String businessCategoriesType;
    private LoadingDialog loadDialog;
    /**
     * Overwritten in the multi-select loop, so it ends up holding the item count of the last
     * multi-select option processed.
     */
    private int itemCount;//总条数
    /**
     * Sum of item counts over all sections; uploadMsg needs at least this many submitted keys. For
     * example, sections of 3 and 4 items give 7.
     */
    private int dataSize = 0;

    /**
     * Each opener sets only its own extras; initView falls back to false or null for any extra
     * that was not given.
     */
    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, NewDetailMessageActivity.class));
    }

    public static void openActivity(Context mContext,String entrance) {
        Intent intent = new Intent(mContext, NewDetailMessageActivity.class);
        intent.putExtra("entrance", entrance);
        mContext.startActivity(intent);
    }

    public static void forwardActivity(Context mContext, boolean isNext) {
        Intent intent = new Intent(mContext, NewDetailMessageActivity.class);
        intent.putExtra("isNext", isNext);
        mContext.startActivity(intent);
    }

    public static void forwardActivity(Context mContext, boolean isNext, String businessCategoriesType) {
        Intent intent = new Intent(mContext, NewDetailMessageActivity.class);
        intent.putExtra("isNext", isNext);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        mContext.startActivity(intent);
    }

    public static void openActivityHome(Context mContext, boolean isHome, String businessCategoriesType) {
        Intent intent = new Intent(mContext, NewDetailMessageActivity.class);
        intent.putExtra("isHome", isHome);
        intent.putExtra("businessCategoriesType", businessCategoriesType);
        mContext.startActivity(intent);
    }

    public static void openActivity(Context mContext, boolean revise) {
        Intent intent = new Intent(mContext, NewDetailMessageActivity.class);
        intent.putExtra("revise", revise);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        rv_detail = (RecyclerView) findViewById(R.id.rv_detail);

        revise = getIntent().getBooleanExtra("revise", false);
        isNext = getIntent().getBooleanExtra("isNext", false);
        isHome = getIntent().getBooleanExtra("isHome", false);
        // Only overwritten when the extra is present, so the field otherwise stays null.
        if (getIntent().getStringExtra("businessCategoriesType") != null) {
            businessCategoriesType = getIntent().getStringExtra("businessCategoriesType");
        }

        // The value "falseFace" makes a successful submit call pureVersionHitLibrary instead of
        // finishing at once.
        entrance = getIntent().getStringExtra("entrance");

        initTitle();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // The title back arrow does not finish the activity; it shows the same dialog as the
        // hardware back key in onKeyDown.
        titleBack.setOnClickListener(view -> {
            DialogUtil.getInstance().idCardDialog(this, R.string.detailed);
        });
        titleName.setText(R.string.details);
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
    protected void initData() {
        super.initData();
        // Starts the load chain: page layout, then saved values, then parsing.
        getAuthenticationPage("LOAN_USERS_DETAILED_PLUS");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener removes itself on the first layout pass, so it runs once and does nothing
        // else.
        rv_detail.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rv_detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed for handleEvent to receive posted events.
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);

        // Code 4112 unchecks the agreement box. The null check covers events that arrive before
        // the adapter has handed a checkbox over.
        if (baseEvent.code == 4112) {
            if (null != checkBox) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * 详情信息字段
     */
    public void detailedInfo(Object contentData) {
        // contentData is the page layout from getAuthenticationPage and is cast to String, so that
        // response must be a JSON string. An abnormal response restarts the whole chain from
        // getAuthenticationPage.
        MainHttpUtils.newDetailInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                config = (JSONObject) data;
                setParsingData((String) contentData);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                getAuthenticationPage("LOAN_USERS_DETAILED_PLUS");
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // With an empty config every lookup misses; fastjson's getIntValue then gives 0,
                // so a single-choice item whose value is "0" is selected.
                config = new JSONObject();
                setParsingData((String) contentData);
            }
        });
    }

    private void getAuthenticationPage(String type) {
        MainHttpUtils.getAuthenticationPage(type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                detailedInfo(data);
            }

            // An empty layout response ends the chain, and no adapter is created.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 数据解析
     */
    private void setParsingData(String data) {
        // The layout string is expected to hold "options", "config" (with a "sections" array) and
        // "footerConfig".
        JSONObject dataJSON = (JSONObject) JSON.parse(data);
        //字段结果集
        JSONObject options = (JSONObject) dataJSON.get("options");
        JSONObject config = (JSONObject) dataJSON.get("config");
        //配置信息
        JSONArray jsonArray = config.getJSONArray("sections");
        JSONObject footerConfig = (JSONObject) dataJSON.get("footerConfig");
        List<ApiMessageBean> listItem = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            // Each section is round-tripped through JSON text into an ApiMessageBean, and its item
            // count is added to dataSize.
            ApiMessageBean itemBean = JSON.parseObject(JsonUtil.objectToJson(jsonArray.get(i)), ApiMessageBean.class);
            listItem.add(itemBean);
            dataSize += itemBean.getItems().size();
        }

        ApiOptionsBean optionsBean;
        // Each options entry is replaced in place by its parsed bean, so the adapter receives
        // ApiOptionsBean values rather than raw JSON.
        for (Map.Entry<String, Object> entry : options.entrySet()) {
            optionsBean = JSON.parseObject(JsonUtil.objectToJson(options.getJSONObject(entry.getKey())), ApiOptionsBean.class);
            if (optionsBean.getItems().size() > 0) {
                // Single choice: an item is selected when the int stored under paramKey equals the
                // item's value parsed as an int. For example, with config {"k":2} and values "1",
                // "2", "3", only "2" is selected. A non-numeric value makes parseInt throw.
                if (optionsBean.getOptionsType() == 5) {
                    for (int i = 0; i < optionsBean.getItems().size(); i++) {
                        ContentBean contentBean = optionsBean.getItems().get(i);
                        //选中对应的配置文件
                        if (this.config.getIntValue(optionsBean.getParamKey()) == Integer.parseInt(optionsBean.getItems().get(i).getValue())) {
                            contentBean.setSelect(true);
                        } else {
                            contentBean.setSelect(false);
                        }
                    }
                }
                // Multi choice: each item's value is itself a key in config. A Boolean is used
                // directly, an Integer counts as checked only when it is 1, and any other type
                // leaves the item's selection unchanged.
                if (optionsBean.getOptionsType() == 6) {       //多选选项

                    for (int i = 0; i < optionsBean.getItems().size(); i++) {

                        itemCount = optionsBean.getItems().size();
                        ContentBean contentBean = optionsBean.getItems().get(i);
                        //选中对应的配置文件
                        if (this.config.get(optionsBean.getItems().get(i).getValue()) instanceof Boolean) {
                            boolean isChecked = this.config.getBoolean(String.valueOf(optionsBean.getItems().get(i).getValue()));
                            contentBean.setSelect(isChecked);
                        } else if (this.config.get(optionsBean.getItems().get(i).getValue()) instanceof Integer) {
                            boolean isChecked = this.config.getIntValue(String.valueOf(optionsBean.getItems().get(i).getValue())) == 1;
                            contentBean.setSelect(isChecked);
                        }
                    }
                }
            } else {
                // Options without items are free-text fields prefilled from config; a missing key
                // becomes the text "null" through String.valueOf.
                optionsBean.setParamValue(String.valueOf(this.config.get(entry.getKey())));
            }
            options.put(entry.getKey(), optionsBean);
        }

        // The adapter exists only from here on, after both responses have arrived; it is given the
        // title layout height.
        adapter = new NewMessageAdapter(this, ContentHeightUtils.getHeight(findViewById(R.id.title_layout)));
        rv_detail.setAdapter(adapter);
        adapter.setData(listItem, options, config, footerConfig);

        adapter.setCommitClick(new NewMessageAdapter.OnCommitListener() {
            @Override
            public void uploadMsg(Map<String, Object> map) {
                // The 2000 ms debounce uses the static lastClickTime.
                if (isFastDoubleClick(2000)) {
                    return;
                }

                // Counts top-level keys only. With dataSize 7 and 6 keys the user sees a toast and
                // nothing is sent.
                if (map.size() < dataSize) {
                    ToastUtil.showToast("请填写完整信息");
                    return;
                }
                fillInTheDetailsReq(map);
            }
        });

        adapter.setOnCheckedListener(new NewMessageAdapter.OnCheckCheckListener() {
            @Override
            public void onCheckListener(CheckBox cb_checked) {
                // Kept so that event 4112 or a failed agreement check can uncheck it later.
                checkBox = cb_checked;
                checkTheAgreement();
            }
        });

    }

    private static long lastClickTime;

    /**
     * Only accepted clicks update the static timestamp, which is shared across instances. For
     * example, accepted at 10000 ms, a call at 11500 ms with diff 2000 returns true and keeps
     * 10000; a call at 12100 ms returns false and stores 12100.
     */
    public static boolean isFastDoubleClick(long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastClickTime > 0 && timeD < diff) {
            Log.d("isFastDoubleClick", "短时间内view被多次点击");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void setListener(SelectProvinceListener selectProvinceListener) {
        provinceListener = selectProvinceListener;
    }

    /**
     * 协议检查信息
     */
    public void checkTheAgreement() {
        // A local dialog, separate from the loadDialog field used by fillInTheDetailsReq.
        LoadingDialog loadDialog = DialogUtil.getInstance().loadDialog(this, "");
        loadDialog.show();
        MainHttpUtils.checkTheAgreement(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                // Non-empty data is passed to WebViewActivity as the agreement page address.
                if (!data.toString().isEmpty()) {
                    WebViewActivity.openActivity(mContext, "个人信息授权合同", data.toString(), 1);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                // Only this failure path unchecks the box; errors and empty responses leave it as
                // it is. When reached through the check callback, checkBox has just been assigned.
                checkBox.setChecked(false);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the dialog; super is not called, so the activity's own key handling is not
        // run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.getInstance().idCardDialog(NewDetailMessageActivity.this, R.string.detailed);
        }

        return false;
    }

    /**
     * 信息拼装
     */
    public void fillInTheDetailsReq(Map<String, Object> map) {
        // Nested map values are merged into the top level. For example,
        // {"addr":{"province":"A","city":"B"},"name":"C"} becomes
        // {"province":"A","city":"B","name":"C"}. On a key clash the later entry wins, and HashMap
        // iteration order decides which entry is later.
        Map<String, Object> data = new HashMap<>();
        for (String key : map.keySet()) {
            if (map.get(key) instanceof Map) {
                data.putAll((Map<? extends String, ?>) map.get(key));
            } else {
                data.put(key, map.get(key));
            }
        }

        loadDialog = DialogUtil.getInstance().loadDialog(this, "申请中...");
        loadDialog.show();

        // The completion steps are all in onEmptySuccess.
        MainHttpUtils.fillInTheDetailsReqPlus(JsonUtil.getRequestBody(data), new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing() && loadDialog != null) {
                    loadDialog.dismiss();
                }
                // Updates the cached user so other screens see the approval, then posts three
                // event codes.
                UserInfoBean userInfoBean = SaveMessage.getBean();
                userInfoBean.setDetailsApprove(true);

                SaveMessage.setBean(userInfoBean);
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                EventBusUtils.post(EventBusMessage.getInstance("", 4102));
                if (!revise) {
                    MarkHelpUtil.getInstance().increaseTheNumberOfTimes(10);
                }

                // With isNext, an unbound bank card leads to ProductCertificationUtils.isBankBind.
                if (isNext) {
                    if (!userInfoBean.isBankCardApprove()) {
                        ProductCertificationUtils.isBankBind(NewDetailMessageActivity.this, false, businessCategoriesType);
                    }
                }
                // From home, the next screen is bank binding when it is required and not yet done,
                // otherwise evaluation.
                if (isHome) {
                    if (userInfoBean.isNeedBankCardApprove()) {
                        if (!userInfoBean.isBankCardApprove()) {
                            BankBindActivity.openActivityHome(NewDetailMessageActivity.this, isNext, businessCategoriesType);

                        } else {
                            EvaluateActivity.openActivity(NewDetailMessageActivity.this, businessCategoriesType);
                        }
                    } else {
                        EvaluateActivity.openActivity(NewDetailMessageActivity.this, businessCategoriesType);
                    }
                    finish();
                }
                // For "falseFace" the finish is left to pureVersionHitLibrary, which closes the
                // screen only when getFalseFace is true.
                if("falseFace".equals(entrance)){
                    pureVersionHitLibrary();
                }else{
                    finish();
                }

            }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. Request 301 forwards the chosen province with the argument 2
        // and relies on setListener having been called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 301:
                if (data == null) {
                    return;
                }
                String searchReal = data.getStringExtra("province");
                provinceListener.onProvinceSelect(searchReal, 2);
                break;
        }
    }
    /*
     * @description 纯净版加入库
     * */
    private void pureVersionHitLibrary() {
        // Success, empty success and abnormal responses all act the same: open FalseFaceActivity
        // and finish only if getFalseFace is true; otherwise the screen stays open.
        MainHttpUtils.pureVersionHitLibrary(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if(CertificationHelpUtils.getFalseFace()) {
                    FalseFaceActivity.openActivity(NewDetailMessageActivity.this);
                    finish();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if(CertificationHelpUtils.getFalseFace()) {
                    FalseFaceActivity.openActivity(NewDetailMessageActivity.this);
                    finish();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (CertificationHelpUtils.getFalseFace()){
                    FalseFaceActivity.openActivity(NewDetailMessageActivity.this);
                    finish();
                }
            }
        });
    }
}
