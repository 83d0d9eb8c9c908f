/*
 * Shows an application-review screen for the SpeedLoanBean passed in through the "loanBean" extra:
 * a review GIF, a VIP banner and the same five credit-check rows. Each time the screen resumes, it
 * re-reads SaveMessage.getBean().isVip() and swaps both the GIF and the banner image. Tapping a
 * row hands the received loanBean to RequestHelpUtils.whetherQuery. Tapping the banner opens
 * RightsDetailActivity only for users who are not VIP.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.adapter.UserCreditAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.RequestHelpUtils;

import java.util.Arrays;
import java.util.List;

public class SuperLoanAuditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivImg;
    private ImageView iv_vip_tag;
    private RecyclerView rv_view;
    private TextView tv_commit;
    private UserCreditAdapter creditAdapter;

    /**
     * Read from the launching intent in initView. It is null when the screen is started without
     * the "loanBean" extra, and the row listener and onClick pass it on as is.
     */
    private SpeedLoanBean loanBean;

    /**
     * The bean is stored as a Serializable extra under "loanBean", the same key initView reads
     * back. Both sides must keep that key in step.
     */
    public static void openActivity(Context context, SpeedLoanBean loanBean) {
        Intent intent = new Intent(context, SuperLoanAuditActivity.class);
        intent.putExtra("loanBean", loanBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_details;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");

        ivImg = findViewById(R.id.iv_img);
        iv_vip_tag = findViewById(R.id.iv_vip_tag);
        rv_view = findViewById(R.id.rv_view);
        tv_commit = findViewById(R.id.tv_commit);
        // Swallow clicks so they don't reach views underneath
        findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        BackgroundHelperUtils.getInstance().setLeftRight(rv_view, "#F7F7F7", "#F7F7F7",
                DensityUtil.dp2px(this, 4));
        creditAdapter = new UserCreditAdapter();
        rv_view.setAdapter(creditAdapter);
    }

    /**
     * Hiding the title divider and making the title background transparent lets the title bar
     * blend into the full-screen layout configured in initImmersionBar.
     */
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("申请审核");
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs in onResume rather than once in initView. That way, a VIP state changed
        // while the screen was in the background shows up when the user returns.
        if (SaveMessage.getBean().isVip()){
            Glide.with(this).asGif().load(R.drawable.review_vip).into(ivImg);
            iv_vip_tag.setBackgroundResource(R.drawable.ic_super_loan_bg);
        }else {
            Glide.with(this).asGif().load(R.drawable.review_unvip).into(ivImg);
            iv_vip_tag.setBackgroundResource(R.drawable.ic_super_loan_bg_vip);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // fullScreen lets the layout draw under the system bars, and statusBarView uses top_view
        // as the spacer for the status bar area. The tag identifies this configuration within
        // ImmersionBar.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("SuperLoanAuditActivity")
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_vip_tag.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        List<String> asList = Arrays
                .asList("2021年最新网贷资质评分", "6重黑名单命中查询", "个人申请频率查询"
                        , "信用风险评估", "逾期情况查询");
        creditAdapter.setList(asList);
        creditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RequestHelpUtils.whetherQuery(SuperLoanAuditActivity.this, loanBean);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_vip_tag) {
            // Users who are already VIP get no response from the banner. Only users who are not
            // VIP are sent to the rights page with the source "OTHER".
            if (!SaveMessage.getBean().isVip()) {
                RightsDetailActivity.openActivity(this, "OTHER");
            }
        } else if (id == R.id.tv_commit) {
            RequestHelpUtils.whetherQuery(this, loanBean);
        }
    }
}
