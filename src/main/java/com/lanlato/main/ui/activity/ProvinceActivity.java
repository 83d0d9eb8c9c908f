/*
 * Shows a list of provinces fetched from the server and lets the user pick one, then hands the
 * choice on to CityActivity and passes the city that screen returns back to this screen's own
 * caller. Data flows from getProvince into the adapter, from an adapter tap into a CityActivity
 * launch, and from onActivityResult into setResult before the screen closes.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.ProvinceAdapter;
import com.lanlato.main.ui.bean.TheCityBean;

import java.util.List;

public class ProvinceActivity extends BaseActivity{

    /**
     * Request code for the CityActivity launch; onActivityResult does not compare against it, so
     * any result with RESULT_OK and data is handled as a city pick.
     */
    private static final int CITY=1001;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);
    }

    private RecyclerView rvView;
    private ProvinceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvView=findViewById(R.id.rv_view);
        // The adapter starts empty and is kept in a field: initListener attaches its click
        // listener and getProvince fills it when the request returns, and both dereference it, so
        // it must exist before either runs.
        adapter = new ProvinceAdapter(this);
        rvView.setAdapter(adapter);
    }

    private void initTitle(){
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.province);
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
        adapter.setOnClickListener(new ProvinceAdapter.OnClickListener() {
            @Override
            public void onClick(TheCityBean mo) {
                Log.e("省Id",mo.getId()+"");
                Intent intent=new Intent(ProvinceActivity.this,CityActivity.class);
                // Sends the tapped province id as the "province" extra, and the screen is started
                // for a result so the chosen city comes back through onActivityResult.
                intent.putExtra("province",mo.getId());
                startActivityForResult(intent,CITY);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getProvince();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(data!=null){
                // A missing cityId becomes 0. The city name is returned under the key "province"
                // and the id as a string under "provinceId", e.g. 25 becomes "25". A RESULT_OK
                // with null data leaves this screen open.
                int cityId=data.getIntExtra("cityId",0);
                String cityName=data.getStringExtra("cityName");
                Intent intent=new Intent();
                intent.putExtra("province",cityName);
                intent.putExtra("provinceId",cityId+"");
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    }

    /**
     * 获取省份列表
     */
    public void getProvince() {
        MainHttpUtils.getProvince(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The response array is parsed into beans and handed to insertList. An empty
                // response goes to onEmptySuccess, which does nothing, so the list stays empty.
                List<TheCityBean> list= JsonUtil.getJsonArray(info, TheCityBean.class);
                adapter.insertList(list);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

        });
    }

}
