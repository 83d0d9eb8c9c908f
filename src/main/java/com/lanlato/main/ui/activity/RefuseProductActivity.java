/*
 * Lists the products returned by getDenied and lets the user pick one. Tapping a child view of a
 * row sets RESULT_OK with that row's productName and productId and closes the screen;
 * RefusePayActivity reads this result under its REFUSE request code. An empty-success reply leaves
 * the list as it was.
 */
package com.lanlato.main.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.RefuseAdapter;
import com.lanlato.main.ui.bean.RefuseBean;

import java.util.List;

public class RefuseProductActivity extends BaseActivity {
    private RecyclerView rv_view;
    private RefuseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuse_product_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rv_view = findViewById(R.id.rv_view);
        // Rows use item_refuse_layout; only child-view clicks are handled, so the adapter decides
        // which views inside a row can pick it.
        adapter = new RefuseAdapter(R.layout.item_refuse_layout);
        rv_view.setAdapter(adapter);
    }

    private void initTitle() {
        View viewById = findViewById(R.id.title_layout);
        initTitle(viewById);
        titleName.setText("选择被拒产品");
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
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              // The position indexes the adapter's current data, which is the list loaded by
              // getDenied.
              RefuseBean bean  = (RefuseBean)adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("productName",bean.getProductName());
                intent.putExtra("productId",bean.getId());
                // These extra keys must match what RefusePayActivity reads: productName and
                // productId.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        getDenied();
    }


    public void getDenied() {
        MainHttpUtils.getDenied(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Each successful reply replaces the whole list with the parsed items.
                List<RefuseBean> list = JsonUtil.getJsonArray(data, RefuseBean.class);
                adapter.setList(list);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }
}
