/*
 * Lets the user pick a server address from a fixed list and saves the chosen URL in shared
 * preferences under "switchUrl". initData builds the eleven SwitchBean entries and the adapter.
 * initListener attaches the click handler to that adapter, and the handler looks up the tapped
 * entry in the same list field by position.
 */
package com.lanlato.main.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.SwitchAdapter;
import com.lanlato.main.ui.bean.SwitchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe：环境切换
 */
public class SwitchActivity extends BaseActivity {
    private RecyclerView rvSwitch;
    private SwitchAdapter switchAdapter;
    /**
     * Holds the entries in the order they were passed to the adapter, so a click position indexes
     * straight into it.
     */
    private List<SwitchBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvSwitch = findViewById(R.id.rv_switch);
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
        // Each SwitchBean pairs a display name with a base URL. The click handler assumes that the
        // adapter's positions match this list's indices.
        list = new ArrayList<>();
        list.add(new SwitchBean("88服务器", "http://dev-server.example/prod-api"));
        list.add(new SwitchBean("开发一", "http://dev-one.example/prod-api"));
        list.add(new SwitchBean("开发二", "http://dev-two.example/prod-api"));
        list.add(new SwitchBean("开发三", "http://dev-three.example/prod-api"));
        list.add(new SwitchBean("开发四", "http://192.168.10.112:9301"));
        list.add(new SwitchBean("开发五", "http://192.168.10.189:9301"));
        list.add(new SwitchBean("开发六", "http://dev-six.example/prod-api"));
        list.add(new SwitchBean("生产", "https://production.example/prod-api"));
        list.add(new SwitchBean("TEST", "http://env-test.example/prod-api"));
        list.add(new SwitchBean("API", "http://env-api.example/prod-api"));
        list.add(new SwitchBean("UAT", "http://env-uat.example/prod-api"));

        switchAdapter = new SwitchAdapter(list);
        rvSwitch.setAdapter(switchAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // switchAdapter is created in initData, so this call needs initData to have run first;
        // otherwise it fails on a null adapter. The handler shows a toast naming the chosen entry
        // and writes its URL to preferences. It performs no restart itself.
        switchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                ToastUtil.showToast("当前---"+list.get(position).getName()+"---重启");
                SpUtil.getInstance().setStringValue("switchUrl",list.get(position).getUrl());
            }
        });
    }


    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("环境切换");
    }

}
