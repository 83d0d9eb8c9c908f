/*
 * Lets the user edit a nickname and returns it to the caller. The confirm button trims the input,
 * rejects an empty value with a toast, and sends it through MainHttpUtils.modifyNickName. On an
 * empty-body success the server message is shown, the name is put in the result Intent under name
 * with RESULT_OK, and the screen closes. Cancel closes without setting a result.
 */
package com.lanlato.main.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

public class ChangeNickNameActivity extends BaseActivity {

    private AppCompatEditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_nick_name;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        etName = findViewById(R.id.et_name);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tv_sure).setOnClickListener(view -> {

            // Because of the trim, input made only of spaces counts as empty.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("还未输入昵称");
                return;
            }
            getNickName(name);


        });

    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("修改昵称");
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

    public void getNickName(String name) {
        MainHttpUtils.modifyNickName(name, "nickName", new HttpCallback() {
            // Success is handled only in onEmptySuccess; a reply with a body leaves the screen
            // open and sets no result.
            @Override
            public void onSuccess(int code, String msg, Object info) {
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
                Intent intent = new Intent();
                // The trimmed name the user typed is what gets returned, not a value from the
                // server.
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();


            }

        });
    }

}
