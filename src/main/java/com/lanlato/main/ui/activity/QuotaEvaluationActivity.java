/*
 * Credit-limit evaluation screen: it shows the default loan limit, the user's real-name details
 * and a payment method choice, and opens QuotaEvaluationDialog to start a paid check. initView
 * reads the SpeedLoanBean extra, sets up the payment method views and requests the limit. initData
 * builds the tag and payment lists and requests the real-name data, whose text the dialog later
 * reads back from the views. isButtonClick and isInquire decide whether leaving through the back
 * button or back key shows the dialog as an exit prompt or simply closes the screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.adapter.PayTypeAdapter;
import com.lanlato.main.ui.adapter.QuotaEvaluationTagAdapter;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.PayTypeBean;
import com.lanlato.main.ui.bean.QuotaTagBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.QuotaEvaluationDialog;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ImgResUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：额度评估
 */
public class QuotaEvaluationActivity extends BaseActivity implements View.OnClickListener {

    public static void openActivity(Context context, SpeedLoanBean bankBean) {
        Intent intent = new Intent(context, QuotaEvaluationActivity.class);
        intent.putExtra("loanBean", bankBean);
        context.startActivity(intent);
    }

    private ImageView btnBack;
    private RecyclerView rvQuota;
    private TextView tvMaxQuota;
    private int selectPosition = 0;//0、支付宝支付  1、银行卡支付
    private PopupWindow popupWindow;
    private TextView tvDetectionNum;// 检测下款机构
    private TextView tvUserName, tvIdCard, tvPayType, tvPrice;
    private RecyclerView rcPayType;
    private SpeedLoanBean loanBean;
    private boolean isButtonClick = false;//是否点击查询按钮
    /**
     * Only whetherQuery sets this. While it is false and the check button has been tapped, back
     * shows the prompt instead of closing.
     */
    private boolean isInquire = false;//是否已经查询

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quota_evaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        // The loan bean is used only to pass on to the dialog through setUserData; it is null if
        // the extra was not supplied.
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        btnBack = findViewById(R.id.btn_back);
        tvMaxQuota = findViewById(R.id.tv_max_quota);
        tvDetectionNum = findViewById(R.id.tv_mechanism_num);
        rvQuota = findViewById(R.id.rv_quota);

        tvUserName = findViewById(R.id.tv_user_name);
        tvIdCard = findViewById(R.id.tv_id_card_no);
        tvPrice = findViewById(R.id.tv_price_mechanism);
        tvPayType = findViewById(R.id.tv_pay_type);
        rcPayType = findViewById(R.id.rc_pay_type);

        // The returned mode decides which payment view shows: 0 or 1 give a fixed Alipay label, 2
        // gives a fixed bank card label, and 3 gives the selectable list. Any other value leaves
        // both views as the layout defines them.
        int payType = CertificationHelpUtils.isPayType();
        switch (payType) {
            case 0:
            case 1:
                tvPayType.setVisibility(View.VISIBLE);
                setDrawableLeft(tvPayType, R.drawable.ic_zhifubao);
                tvPayType.setText("支付宝");
                rcPayType.setVisibility(View.GONE);
                break;
            case 2:
                tvPayType.setVisibility(View.VISIBLE);
                setDrawableLeft(tvPayType, R.drawable.ic_yinhangka);
                tvPayType.setText("银行卡");
                rcPayType.setVisibility(View.GONE);
                break;
            case 3:
                rcPayType.setVisibility(View.VISIBLE);
                tvPayType.setVisibility(View.GONE);
                break;
        }
        // The limit request starts here, before initData runs, and its result only updates
        // tvMaxQuota.
        homepageDefaultQuota();
    }

    /**
     * Puts the icon to the left of the text. ImgResUtil supplies the drawable with its bounds set,
     * which setCompoundDrawables needs in order to draw it.
     */
    private void setDrawableLeft(TextView textView, int leftId) {
        Drawable drawable = ImgResUtil.setDrawableBounds(this, textView, leftId, 0);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void initData() {
        super.initData();
        btnBack.setColorFilter(getResources().getColor(R.color.white));
        ArrayList<QuotaTagBean> beans = new ArrayList<>();
        beans.add(new QuotaTagBean("检测下款率", R.drawable.ic_quota_name_of_the_donor));
        beans.add(new QuotaTagBean("借款信用评分", R.drawable.ic_quota_grade));
        beans.add(new QuotaTagBean("额度一键评估", R.drawable.ic_quota_quota));
        QuotaEvaluationTagAdapter quotaEvaluationTagAdapter = new QuotaEvaluationTagAdapter(beans);
        rvQuota.setAdapter(quotaEvaluationTagAdapter);

        quotaEvaluationTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a tag only shows its name as a toast.
                QuotaTagBean quotaTagBean = beans.get(position);
                ToastUtil.showToast(quotaTagBean.tagName);
            }
        });

        // Alipay starts checked to match the initial selectPosition of 0, so the list and the
        // field agree before any tap.
        ArrayList<PayTypeBean> typeBeans = new ArrayList<>();
        typeBeans.add(new PayTypeBean(R.drawable.ic_zhifubao, "支付宝", true));
        typeBeans.add(new PayTypeBean(R.drawable.ic_yinhangka, "银行卡", false));
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(typeBeans);
        rcPayType.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: clearing every flag before setting the tapped one leaves exactly
                // one checked, and notifyDataSetChanged redraws all rows so the old tick
                // disappears. For example, tapping position 1 unchecks Alipay, checks bank card
                // and sets selectPosition to 1.
                for (PayTypeBean bean : typeBeans) {
                    bean.checkType = false;
                }
                typeBeans.get(position).checkType = true;
                payTypeAdapter.notifyDataSetChanged();
                selectPosition = position;
            }
        });
        // true is sent to the server as 1, the quick-query flag.
        getRealInformation(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnBack.setOnClickListener(this);
        findViewById(R.id.ll_detection).setOnClickListener(this);
        findViewById(R.id.btn_testing).setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Back opens the dialog in exit-prompt mode only after the check button was tapped and
            // before a completed query is recorded; otherwise the screen closes.
            if (isButtonClick && !isInquire) {
                showCreditDialog(true);
            } else {
                finish();
            }

        } else if (id == R.id.ll_detection) {


        } else if (id == R.id.btn_testing) {//确认检测
            // Marks the check as started, so later back presses prompt instead of closing. This
            // dialog opens in normal mode.
            isButtonClick = true;
            showCreditDialog(false);
        }
    }

    /**
     * @param isQuary 是否快捷查询
     */
    private void getRealInformation(boolean isQuary) {
        // Maps the flag to 1 or 0 for the request. The response fills the name and ID card views.
        MainHttpUtils.getRealInformation(isQuary ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                RealNameBean bean = JsonUtil.getJsonBean(info, RealNameBean.class);
                tvUserName.setText(bean.getName());
                tvIdCard.setText(bean.getIdCard());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * Builds a new dialog on every call, and hint selects the exit-prompt mode. A successful
     * payment opens PayResultActivity and closes this screen, payFinish only closes it, and the
     * other callbacks do nothing.
     */
    public void showCreditDialog(boolean hint) {
        QuotaEvaluationDialog quotaEvaluationDialog = new QuotaEvaluationDialog(this, new PlaysResultCallback() {
            @Override
            public void paySelect(MemberRightsBean bean) {
            }

            @Override
            public void paySuccess() {

                PayResultActivity.openActivity(QuotaEvaluationActivity.this);
                finish();
            }

            @Override
            public void payCancel() {

            }

            @Override
            public void payFail() {

            }

            @Override
            public void payFinish() {
                finish();
            }
        }, hint);
        // Name and ID card are read from the views at this moment, so if the real-name request has
        // not returned yet the dialog gets whatever text the layout shows.
        quotaEvaluationDialog.setUserData(tvUserName.getText().toString(), tvIdCard.getText().toString(), loanBean);
        if (!quotaEvaluationDialog.isShowing()) {
            quotaEvaluationDialog.show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same prompt rule as the back button. A back press that shows the prompt is reported as
        // handled; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isInquire && isButtonClick) {
            showCreditDialog(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param type 未查询时弹出的对话框是否为退出提示
     * @description 查询是否已检测，已检测则关闭页面，否则弹出检测对话框
     */
    public void whetherQuery(boolean type) {
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // info is cast directly to Boolean. A completed query closes the screen; otherwise
                // the dialog opens in the mode given by type.
                isInquire = (Boolean) info;
                if (isInquire) {
                    finish();
                } else {
                    showCreditDialog(type);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * @description 首页默认可贷额度
     */
    private void homepageDefaultQuota() {
        MainHttpUtils.homepageDefaultQuota(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // info is the number the home screen shows (HomeTopView reads it as an Integer);
                // its string form must be numeric or this throws NumberFormatException.
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(info));
                // The display format comes from StringUtils.DecimalFormat. An empty response goes
                // to onEmptySuccess and leaves the layout's default text.
                String amount = StringUtils.DecimalFormat(bigDecimal);
                tvMaxQuota.setText(amount);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
