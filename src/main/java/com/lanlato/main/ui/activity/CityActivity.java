/*
 * Shows the cities of one province and hands the chosen one back to the caller. The province id
 * comes from the launch Intent, and getTheCity loads the list into ProvinceAdapter. A tap either
 * returns cityId and cityName directly or, when the stored home flag is set, first saves the city
 * on the server through setCity. The home flag is read once in initView and removed from SpUtil on
 * the tap that uses it.
 */
package com.lanlato.main.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.ProvinceAdapter;
import com.lanlato.main.ui.bean.TheCityBean;

import java.util.List;

public class CityActivity extends BaseActivity {

    private ProvinceAdapter adapter;
    /**
     * Province id from the Intent; it is 0 when the extra is missing and is sent as is to
     * getTheCity.
     */
    private int province;
    /**
     * Read once in initView, so removing the stored flag later does not change this field.
     */
    private String home;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        home = SpUtil.getInstance().getStringValue("home");
        province = getIntent().getIntExtra("province", 0);
        RecyclerView rvView = findViewById(R.id.rv_view);
        // The adapter field is assigned here because both initListener and getTheCity use it.
        rvView.setAdapter(adapter = new ProvinceAdapter(this));
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.city);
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
        adapter.setOnClickListener(bean -> {

            // Only the exact stored value home selects the server path; the flag is removed before
            // the request, so the next time this screen opens the city is returned directly.
            if (home != null && "home".equals(home)) {
                SpUtil.getInstance().removeValue("home");
                setCity(bean, bean.getName());
            } else {
                Intent intent = new Intent();
                intent.putExtra("cityId", bean.getId());
                intent.putExtra("cityName", bean.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getTheCity();
    }

    private void getTheCity() {
        MainHttpUtils.getTheCity(province, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                // The parsed list is raw and is appended to whatever the adapter already holds.
                List jsonArray = JsonUtil.getJsonArray(bean, TheCityBean.class);
                adapter.insertList(jsonArray);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

        });
    }

    //重新设置城市
    public void setCity(TheCityBean bean, String cityName) {
        // Both success callbacks return the same cityId and cityName result, clear
        // SaveSpeedLoanData, post 4097 and 4099, and finish.
        MainHttpUtils.setCity(cityName, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                Intent intent = new Intent();
                intent.putExtra("cityId", bean.getId());
                intent.putExtra("cityName", bean.getName());
                setResult(RESULT_OK, intent);
                SaveSpeedLoanData.setBean(null);
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                Intent intent = new Intent();
                intent.putExtra("cityId", bean.getId());
                intent.putExtra("cityName", bean.getName());
                setResult(RESULT_OK, intent);
                SaveSpeedLoanData.setBean(null);
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                EventBusUtils.post(EventBusMessage.getInstance("", 4099));
                // Only the empty-body success also stores cityName in SpUtil under the key 城市.
                SpUtil.getInstance().setStringValue("城市",cityName);
                finish();

            }

        });
    }
}
