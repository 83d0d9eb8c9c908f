/*
 * Shows a loan approval page with a contract link, a repayment-plan button and a styled title
 * menu, and watches for screenshots while the page is in the foreground. onCreate builds a
 * ScreenShotListenManager. If storage write permission is already held, it attaches a callback
 * that shows a HaveProblemsDialog. Otherwise it asks for the permission, and
 * onRequestPermissionsResult attaches the callback once request 123 is granted. onResume and
 * onPause start and stop listening, and onCreate always runs before the first onResume, so the
 * manager exists by then.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.dialog.HaveProblemsDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.ScreenShotListenManager;
import com.lanlato.main.utils.SpannableStringUtils;

public class SuperLoanAuditSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_bg;
    private LinearLayoutCompat ll_message;
    private LinearLayoutCompat ll_repayment;
    private TextView tv_commit;
    private TextView tv_plan;
    private TextView tvProtocol;
    /**
     * Created in onCreate and used by onResume and onPause. Its listener is set only after the
     * permission is granted.
     */
    private ScreenShotListenManager screenShotListenManager;

    /**
     * No extras are passed, because the page content is fixed.
     */
    public static void openActivity(Context context) {
        Intent mIntent = new Intent(context, SuperLoanAuditSuccessActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_loan_audit_success;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        iv_bg = findViewById(R.id.iv_bg);
        ll_message = findViewById(R.id.ll_message);
        ll_repayment = findViewById(R.id.ll_repayment);
        tv_commit = findViewById(R.id.tv_commit);
        tv_plan = findViewById(R.id.tv_plan);
        // 拦截空布局的点击
        findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvProtocol = findViewById(R.id.tv_protocol);
        // The click span in the protocol text below only receives taps with LinkMovementMethod
        // set.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        BackgroundHelperUtils.getInstance().setLeftRight(iv_bg, "#4399FF", "#0074FE", 0);
        BackgroundHelperUtils.getInstance().setLeftRight(ll_message, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 8));
        BackgroundHelperUtils.getInstance().setLeftRight(ll_repayment, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 8));
        BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE", DensityUtil.dp2px(this, 24));
        // A gray prefix is followed by the contract title in blue. Tapping the title opens the
        // agreement HTML page in WebViewActivity.
        tvProtocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意签署 ")
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .append("《借款合同》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.openActivity(SuperLoanAuditSuccessActivity.this, "借款合同", Action.HTML + "registerAgreement.html", 1);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                .create());
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // The back icon and title are white because the title bar is made transparent over iv_bg.
        // The menu gets a white rounded background with blue text.
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleName.setText("小赢卡贷");
        titleMenu.setText("找客服放款");
        titleMenu.setTextColor(getResources().getColor(R.color.color_1781FE));
        BackgroundHelperUtils.getInstance().setLeftRight(titleMenu, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 11));
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.top_view)//顶部状态栏view
                .fullScreen(true)//全屏显示
                .addTag("SuperLoanAuditSuccessActivity")//标记
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_plan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_plan) {
            DialogUtil.repaymentDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕截图监听功能
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        // The screenshot callback is attached here only when storage access is already granted.
        // The requesting branch leaves it unset in this method.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // 123 is the request code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    123);
        } else {
            listenerScreenShot();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenShotListenManager.startListen();
    }

    @Override
    protected void onPause() {
        // Listening starts in onResume, so the page reacts to screenshots again after it comes
        // back.
        super.onPause();
        //关闭截屏监听
        screenShotListenManager.stopListen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested. A
        // denial or an empty result array leaves the manager without a listener.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listenerScreenShot();
        }
    }

    private void listenerScreenShot() {
        // One dialog is created per call and shown again for each screenshot.
        HaveProblemsDialog dialog = new HaveProblemsDialog(this);
        //设置截屏监听
        screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                //截屏后弹出对话框
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }).run();
            }
        });
    }

}
