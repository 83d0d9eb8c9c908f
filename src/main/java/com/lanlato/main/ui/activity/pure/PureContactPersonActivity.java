/*
 * Builds a contact-information form from the JSON file contact_list.json, read through JsonUtil,
 * and moves on to the loan application screen once enough fields are filled. setData parses that
 * JSON into ApiMessageBean sections plus options, config and footer objects and hands them all to
 * ApiMessageAdapter. The adapter's commit callback checks how many values were filled in before
 * navigating. Results for request code 302 arrive in onActivityResult, which stores the returned
 * name and phone in map and reports them through the static AddressBookInterface installed by
 * setConstants.
 */
package com.lanlato.main.ui.activity.pure;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ScreenDimenUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.AddressBookInterface;
import com.lanlato.main.ui.adapter.ApiMessageAdapter;
import com.lanlato.main.ui.bean.ApiMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PureContactPersonActivity extends BaseActivity {

    private RecyclerView rvView;
    private ApiMessageAdapter adapter;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PureContactPersonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_api_contact_person;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvView = findViewById(R.id.rv_view);
        adapter = new ApiMessageAdapter(PureContactPersonActivity.this, DensityUtil.dp2px(PureContactPersonActivity.this, 300), true);
        rvView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        setData();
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
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.api_contact);
    }

    /**
     * Expects the JSON root to hold a config object with a sections array; if either is absent,
     * the getJSONArray call or the loop dereferences null and throws.
     */
    private void setData() {
        List<ApiMessageBean> beanList = new ArrayList<>();
        String json = JsonUtil.getJson("contact_list.json", PureContactPersonActivity.this);
        JSONObject data = (JSONObject) JSON.parse(json);
        JSONObject options = (JSONObject) data.get("options");
        JSONObject config = (JSONObject) data.get("config");
        JSONArray sections = config.getJSONArray("sections");
        JSONObject footerConfig = (JSONObject) data.get("footerConfig");
        for (int i = 0; i < sections.size(); i++) {
            // Each section is written back to a JSON string and parsed again, which turns the
            // generic JSONObject into a typed ApiMessageBean.
            beanList.add(JSON.parseObject(JsonUtil.objectToJson(sections.get(i)), ApiMessageBean.class));
        }
        // Full screen height minus six 51 dp rows. At a density of 3, 51 dp is 153 px and six rows
        // take 918 px, so a 2400 px screen gives 1482.
        int viewHeight = ScreenDimenUtil.getRealHeight(PureContactPersonActivity.this) - DensityUtil.dp2px(PureContactPersonActivity.this, 51) * 6;
        adapter.setData(beanList, options, config, footerConfig,viewHeight);
        adapter.setCommitClick(new ApiMessageAdapter.OnCommitListener() {
            @Override
            public void uploadMsg(Map<String, Object> dataMap,int count) {
                // Fewer filled entries than the adapter expects blocks the submit and shows a
                // toast. With count 5 and four entries in dataMap, the user stays on this screen.
                if (dataMap.size()<count){
                    ToastUtil.showToast("请填写完整信息");
                    return;
                }
                // Only the keys are logged; the values are not used here.
                Iterator iterator = dataMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    Log.e("ApiMessage=======", "key:   " + key);
                }
                PureApplyLoanActivity.openActivity(PureContactPersonActivity.this);
                // Finishing after starting the next screen removes this form from the back stack,
                // so Back does not return to it.
                finish();
            }
        });

    }

    /**
     * Static, so every instance shares one listener. setConstants must run before a 302 result
     * arrives, because onActivityResult calls it without a check.
     */
    private static AddressBookInterface bookInterface;

    public static void setConstants(AddressBookInterface listener) {
        PureContactPersonActivity.bookInterface = listener;
    }
    /**
     * Keys come from the result's paramKey and associate extras, mapping to the phone and the name
     * respectively.
     */
    Map<String,String> map =new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 301://省市返回
                    if (data == null) {
                        return;
                    }
                    String city = data.getStringExtra("province");
                    break;
                case 302:
                    if (data == null) {
                        return;
                    }
                    // Without isPermission, the listener is still called, but with empty strings
                    // and false.
                    if (data.getBooleanExtra("isPermission", false)) {
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("phone");
                        String associate = data.getStringExtra("associate");
                        String paramKey = data.getStringExtra("paramKey");
                        map.put(paramKey, phone);
                        map.put(associate, name);
                        bookInterface.OnContacts(name, phone, true);
                    } else {
                        bookInterface.OnContacts("", "", false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
