/*
 * Builds a dynamic supplementary-information form for one loan product and submits the answers.
 * initData requests the product's config by id, and setListData parses its sections into the
 * adapter, totals their items and installs the submit callback. On submit, the answer map must
 * hold at least as many entries as there are items; splicingBean then writes the answers into a
 * fresh copy of the options, and updateUserApiProductConfig posts the result with the product id.
 * Province and contact results from other screens come back through onActivityResult and go to the
 * static listeners registered via setListener and setConstants.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;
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
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.AddressBookInterface;
import com.lanlato.main.interfaces.SelectProvinceListener;
import com.lanlato.main.ui.adapter.NewApiOptionsAdapter;
import com.lanlato.main.ui.adapter.NewMessageAdapter;
import com.lanlato.main.ui.bean.ApiMessageBean;
import com.lanlato.main.ui.bean.ApiOptionsBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.ContentHeightUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 补充信息页
 */
public class SuperLoanReplenishMsgActivity extends BaseActivity {

    /**
     * Static, so the one registered instance is shared by every instance of this screen;
     * setConstants must have been called before a contacts result arrives in onActivityResult.
     */
    private static AddressBookInterface bookInterface;
    /**
     * Set through setListener and called when a province result arrives, so it must be registered
     * before that result comes back.
     */
    private static SelectProvinceListener provinceListener;
    /**
     * Total item count across all sections, added up in setListData and used as the minimum number
     * of answers a submission needs.
     */
    private int dataSize = 0;

    private RecyclerView rvView;
    private NewMessageAdapter adapter;
    private SpeedLoanBean loanBean;
    /**
     * When true, a successful submit also opens the authentication screen, unless the ID card is
     * already approved.
     */
    private boolean isNext = false;



    public static void openActivity(Context context, SpeedLoanBean loanBean, Boolean isNext) {
        Intent intent = new Intent(context, SuperLoanReplenishMsgActivity.class);
        intent.putExtra("isNext", isNext);
        intent.putExtra("loanBean", loanBean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_api_add_msg;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        isNext = getIntent().getBooleanExtra("isNext", false);
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        rvView = findViewById(R.id.rv_view);
        // The adapter is created with this activity and the title bar's height as measured by
        // ContentHeightUtils.
        adapter = new NewMessageAdapter(this, ContentHeightUtils.getHeight(findViewById(R.id.title_layout)));
        rvView.setAdapter(adapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.api_add_message);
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

    /**
     * 省份选择回调监听
     *
     * @param listener
     */
    public static void setListener(SelectProvinceListener listener) {
        provinceListener = listener;
    }

    public static void setConstants(AddressBookInterface constants) {
        bookInterface = constants;
    }

    @Override
    protected void initData() {
        super.initData();

        getProductConfig(loanBean.getId());
        if (loanBean != null) {
            MarkHelpUtil.getInstance().productRecord("SUPPLEMENTARY_INFORMATION_PAGE_UV", String.valueOf(loanBean.getId()));
            MarkHelpUtil.getInstance().productRecord("BASIC_AUTHENTICATION_ACCESS_UV", String.valueOf(loanBean.getId()));
        }

    }

    private void getProductConfig(int id) {
        MainHttpUtils.getProductConfig(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The raw JSON string is kept so that setListData now, and splicingBean at submit
                // time, each parse their own copy of it.
                setListData(data.toString());

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    private void setListData(String data) {
        String json = data;
        // Expects a root object holding options, a config with a sections array, and footerConfig.
        JSONObject jsonObject = (JSONObject) JSON.parse(json);
        JSONObject option = (JSONObject) jsonObject.get("options");
        JSONObject config = (JSONObject) jsonObject.get("config");
        JSONArray sections = config.getJSONArray("sections");

        JSONObject footerConfig = (JSONObject) jsonObject.get("footerConfig");

        List<ApiMessageBean> list = new ArrayList<>();
        if (sections != null && sections.size() > 0) {

            for (int i = 0; i < sections.size(); i++) {
                // Each section is converted to an ApiMessageBean and its item count added to
                // dataSize, so sections with 3 and 4 items give dataSize 7.
                ApiMessageBean bean = JSON.parseObject(JsonUtil.objectToJson(sections.get(i)), ApiMessageBean.class);
                list.add(bean);
                dataSize += bean.getItems().size();

            }
        }
        adapter.setData(list, option, config, footerConfig);


        // The callback closes over the raw string and the parsed config, sections and footer
        // objects, so the submission is built from the same response the form was drawn from.
        adapter.setCommitClick(new NewMessageAdapter.OnCommitListener() {
            @Override
            public void uploadMsg(Map<String, Object> map) {
                for (String key : map.keySet()) {
                    Log.e("ApiMessage=======", "key:   " + key);
                }

                // Completeness is judged by count alone: with dataSize 7, a map of 6 keys shows
                // the toast and sends nothing, while any 7 keys pass.
                if (map.size() < dataSize) {
                    ToastUtil.showToast("请填写完整信息");
                } else {
                    updateUserApiProductConfig(data, map, config, sections, footerConfig);
                }


            }
        });
        adapter.setOnCheckedListener(new NewMessageAdapter.OnCheckCheckListener() {
            @Override
            public void onCheckListener(CheckBox checkBox) {
            }
        });
    }


    /**
     * Sends the product id plus the spliced form JSON as productData, calling OkGo directly with
     * the stored token and fixed device headers rather than going through MainHttpUtils.
     */
    public void updateUserApiProductConfig(String data, Map<String, Object> stringMap, JSONObject config, JSONArray sections, JSONObject footerConfig) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", loanBean.getId());
        map.put("productData", splicingBean(data, stringMap, config, sections, footerConfig));

        OkGo.<JsonBean>post(HttpClient.getInstance().mUrl + "/app/basic/information/updateUserApiProductConfig")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .upRequestBody(JsonUtil.getRequestBody(map))
                .execute(new AbsCallback<JsonBean>() {
                    @Override
                    public void onSuccess(Response<JsonBean> response) {
                        loadingDialog.dismiss();
                        JsonBean body = response.body();
                        // Only code 200 counts as success and only code 500 shows the server
                        // message; any other code just closes the dialog and leaves the form open.
                        if (body.getCode() == 200) {
                            // Two events with codes 4097 and 4099 and an empty payload are posted
                            // for subscribers elsewhere.
                            EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                            EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                            if (loanBean != null) {
                                MarkHelpUtil.getInstance().productRecord("SUPPLEMENTARY_INFORMATION_COMPLETED", String.valueOf(loanBean.getId()));
                            }
                            if (isNext && !SaveMessage.getBean().isApiIdCardApprove()) {
                                SuperLoanAuthenticationActivity.openActivity(SuperLoanReplenishMsgActivity.this, loanBean,
                                        true);

                            }
                            // The form closes whether or not the authentication screen was opened.
                            finish();
                        } else if (body.getCode() == 500) {
                            ToastUtil.showToast(body.getMsg());
                        }
                    }

                    @Override
                    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
                        // Parses the raw response body into a JsonBean, which onSuccess then
                        // inspects by code.
                        return JsonUtil.jsonToObject(response.body().string(), JsonBean.class);

                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        // On a transport error the dialog closes and the form stays open for
                        // another attempt.
                        loadingDialog.dismiss();
                    }
                });


    }

    /**
     * 将提交的数据拼接
     */
    private String splicingBean(String data, Map<String, Object> map, JSONObject config, JSONArray sections, JSONObject footerConfig) {
        // Re-parses the raw response so the answers go into a new options object, separate from
        // the one handed to the adapter.
        String json = data;
        JSONObject jsonObject = (JSONObject) JSON.parse(json);
        JSONObject option = (JSONObject) jsonObject.get("options");
        // Every option is converted to an ApiOptionsBean, given its value and put back under the
        // same key in place of the original JSON object.
        for (Map.Entry<String, Object> stringObjectEntry : option.entrySet()) {
            String key = stringObjectEntry.getKey();

            ApiOptionsBean bean = JSON.parseObject(JsonUtil.objectToJson(option.getJSONObject(stringObjectEntry.getKey())), ApiOptionsBean.class);
            // Options without items take the answer stored under the option's own key, via
            // toString; with no answer, the value stays as parsed.
            if (bean.getItems().isEmpty()) {
                if (map.containsKey(key)) {
                    bean.setParamValue(map.get(key).toString());
                }
            } else {
                // Type 6 options read a nested map under paramKey that flags each item with "1";
                // flagged names are joined with commas and the trailing comma is cut, so {a=1,
                // b=0, c=1} gives "a,c", in the map's key order.
                if (bean.getOptionsType() == 6) {
                    StringBuilder itemStr = new StringBuilder();
                    if (map.containsKey(bean.getParamKey())) {
                        Map<String, Object> map1 = (Map<String, Object>) map.get(bean.getParamKey());
                        Set<String> strings = map1.keySet();
                        for (String str : strings) {
                            String value = String.valueOf(map1.get(str));
                            if (TextUtils.equals(value, "1")) {
                                itemStr.append(str).append(",");
                            }
                        }
                    }
                    bean.setParamValue(StringUtils.splite4(itemStr.toString(), 0, itemStr.toString().length() - 1));
                } else {
                    // Other option types with items use the answer under the entry key, as
                    // item-less options do.
                    if (map.containsKey(key)) {
                        bean.setParamValue(map.get(key).toString());
                    }
                }


            }
            option.put(stringObjectEntry.getKey(), bean);
        }
        // The root gets the merged options plus the config, sections and footer objects from
        // setListData's parse, with sections also written as a top-level key; the whole root is
        // then serialized to one string.
        jsonObject.put("options", option);
        jsonObject.put("config", config);
        jsonObject.put("sections", sections);
        jsonObject.put("footerConfig", footerConfig);
        return jsonObject.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 301:
                if (data == null) {
                    return;
                }
                // Request 301 forwards the returned province string to provinceListener together
                // with the fixed value 2.
                String provinceInfo = data.getStringExtra("province");

                provinceListener.onProvinceSelect(provinceInfo, 2);


                break;
            case 302:
                if (data == null) {
                    return;
                }
                //授权跳转回调
                boolean isPermissionToActivity = data.getBooleanExtra("isPermission", false);
                // If permission was granted, the picked contact's name is copied into the matching
                // name field, found through the adapter's static holder map: an oftenPhone key
                // fills oftenName and an emergencyPhone key fills emergencyName, each only if that
                // holder exists.
                if (isPermissionToActivity) {
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    String associate = data.getStringExtra("associate");
                    String paramKey = data.getStringExtra("paramKey");
                    Map<String, NewApiOptionsAdapter.ApiOptionsHolder> contactMap = NewMessageAdapter.getContactMap();
                    if (TextUtils.equals("oftenPhone", paramKey) && contactMap.containsKey("oftenName")) {
                        EditText ed_text = contactMap.get("oftenName").itemView.findViewById(R.id.ed_text);
                        ed_text.setText(name);
                    } else {
                        if (TextUtils.equals("emergencyPhone", paramKey) && contactMap.containsKey("emergencyName")) {
                            EditText ed_text = contactMap.get("emergencyName").itemView.findViewById(R.id.ed_text);
                            ed_text.setText(name);
                        }

                    }
                    // The contact listener then receives the name, the phone and true; without
                    // permission it receives two empty strings and false.
                    bookInterface.OnContacts(name, phone, true);

                } else {
                    bookInterface.OnContacts("", "", false);

                }
                break;
        }
    }
}
