/*
 * Shows the state of two verification steps, real-name and basic information, and opens the page
 * for each. The state comes from a UserInfoBean, first taken from SaveMessage and then replaced by
 * each 4098 event that the request in onResume produces. setType turns that bean into a label,
 * colour and clickability for each row, and basic information can only be opened once real-name
 * verification is done.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.bean.UserInfoBean;

/**
 * 功能描述：极速认证
 */
public class RaiseAuthenticationActivity extends BaseActivity implements View.OnClickListener{
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, RaiseAuthenticationActivity.class);
        context.startActivity(intent);
    }

    private LinearLayout certification_layout,base_layout;
    private TextView tv_certification, tv_message, tv_bank;
    /**
     * May be null. In that case setType leaves both rows unchanged and a tap on the base row shows
     * the real-name toast.
     */
    UserInfoBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        certification_layout=findViewById(R.id.certification_layout);
        base_layout=findViewById(R.id.base_layout);
        tv_certification=findViewById(R.id.tv_certification);
        tv_message=findViewById(R.id.tv_message);
        tv_bank=findViewById(R.id.tv_bank);
        bean= SaveMessage.getBean();
        setType();
    }

    /**
     * Marks a step as not done in grey and keeps its row tappable.
     */
    private void setNo(LinearLayout linearLayout,TextView textView){
        textView.setText("未完成");
        textView.setTextColor(Color.parseColor("#C1C1C1"));
        linearLayout.setClickable(true);
    }

    /**
     * Marks a step as done in blue. With card false the row stops being clickable. With card true
     * it stays clickable only while the stored bean has a non-empty bank phone, which is read from
     * SaveMessage and not from the bean field.
     */
    public void setYes(LinearLayout linearLayout,TextView textView,boolean card){
        textView.setText("已完成");
        textView.setTextColor(Color.parseColor("#1781FE"));
        if(!card){
            linearLayout.setClickable(false);
        }else{
            if(SaveMessage.getBean().getBankPhone()!=null&&!SaveMessage.getBean().getBankPhone().isEmpty()){
                linearLayout.setClickable(true);
            }else{
                linearLayout.setClickable(false);
            }
        }


    }

    private void setType(){
        if(bean!=null){
            // certification_layout pairs with tv_message and base_layout with tv_certification,
            // and each approval flag picks setYes or setNo for its row.
            if(bean.isApiIdCardApprove()){
                setYes(certification_layout,tv_message,false);
            }else{
                setNo(certification_layout,tv_message);
            }
            if(bean.isBasicApprove()){
                setYes(base_layout,tv_certification,false);
            }else{
                setNo(base_layout,tv_certification);
            }


        }
    }


    private void initTitle(){
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.mine_authentication);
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
        certification_layout.setOnClickListener(this);
        base_layout.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求刷新认证信息，结果以 4098 事件返回
        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
    }

    @Override
    public void handleEvent(EventBusMessage eventBean) {
        super.handleEvent(eventBean);
        if(eventBean.code==4098){
            // Replaces the bean entirely and redraws both rows. Other event codes are left to the
            // base class.
            bean = (UserInfoBean) eventBean.object;
            setType();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.certification_layout){
            SuperLoanAuthenticationActivity.openActivity(this);
        }else if(id==R.id.base_layout){
            // A null bean counts as not verified, so basic information stays blocked until
            // real-name approval is known.
            if(bean==null||!bean.isApiIdCardApprove()){
                ToastUtil.showToast("请先实名认证");
            }else{
                BaseMessageNewActivity.openActivity("", this);
            }
        }
    }
}
