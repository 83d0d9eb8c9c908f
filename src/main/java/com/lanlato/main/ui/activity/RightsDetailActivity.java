/*
 * Shows the membership benefits page: the member price, a scrolling notice strip, a gift grid and
 * a loan-product list, with a purchase dialog for users who are not VIP. Every onResume re-fetches
 * the icons, loan products, member plans and seven-day card. The callbacks keep beanList,
 * memberRightsBean and sevenMemberCard in fields, and showPayDialog reads them later. For non-VIP
 * users, most clicks, the title back arrow and the BACK key go through showPayDialog. VIP users
 * instead open the tapped product or gift link directly. A successful payment marks the cached
 * user as VIP and refreshes the page in place.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.adapter.GiftAdapter;
import com.lanlato.main.ui.adapter.MemberVipAdapter;
import com.lanlato.main.ui.adapter.RightDetailsVipQuotaAdapter;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.RightsBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.MemberPaysDialog;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RichTextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe 权益详情页面
 */

public class RightsDetailActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout right_button;
    private ConstraintLayout to_pay;
    private TextView amount;//立即购买极省卡
    private RecyclerView rv_Gift_pack;//礼包
    private TextView tv_amount,tvMonth,tv_old_price;
    private RecyclerView rc_vip,rcVipQuota;
    private TextView tv_receive;//领取礼包
    /**
     * Member plans from the last getMember response; it is cleared and refilled on each response,
     * and showPayDialog passes the whole list to the dialog when it is non-empty.
     */
    List<MemberRightsBean> beanList = new ArrayList<>();
    private MemberVipAdapter vipAdapter;
    private GiftAdapter giftAdapter;
    /**
     * memberRightsBean is the plan whose price is on screen and the dialog's last selection;
     * sevenMemberCard is the first seven-day experience entry. Both stay null until their requests
     * succeed.
     */
    private MemberRightsBean memberRightsBean,sevenMemberCard;
    /**
     * Read from the intent, so it is null when the page is opened by an overload that does not
     * supply it; it is only forwarded to the payment dialog.
     */
    private SpeedLoanBean loanBean;
    /**
     * Passed to every tracking call and to the dialog; null when opened without a category.
     */
    private String businessCategoriesType;

    private LinearLayout llVip,llMoreRights;
    private List<SpeedLoanBean> loanBeanList;
    private RightDetailsVipQuotaAdapter quotaAdapter;
    private UpRollView ts_notify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rights_detail_layout;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Opens the page with no extras, leaving businessCategoriesType and loanBean null.
     */
    public static void openActivity(Context context){
        Intent intent = new Intent(context,RightsDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openActivity(Context context,String businessCategoriesType){
        Intent intent = new Intent(context,RightsDetailActivity.class);
        intent.putExtra("businessCategoriesType",businessCategoriesType);
        context.startActivity(intent);
    }

    /**
     * loanBean travels as a Serializable extra and is cast back to SpeedLoanBean in initView.
     */
    public static void openActivity(Context context,String businessCategoriesType,SpeedLoanBean loanBean){
        Intent intent = new Intent(context,RightsDetailActivity.class);
        intent.putExtra("businessCategoriesType",businessCategoriesType);
        intent.putExtra("loanBean",loanBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        businessCategoriesType = getIntent().getStringExtra("businessCategoriesType");
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");

        tv_receive = findViewById(R.id.tv_receive);
        BackgroundHelperUtils.getInstance().setLeftRight(tv_receive,"#E6CB92","#CB9348",60);
        tv_amount = findViewById(R.id.tv_amount);
        // Reformats the amount text already set in the layout, so that text must parse as a
        // BigDecimal or this throws NumberFormatException.
        tv_amount.setText(StringUtils.BigFormat(new BigDecimal(tv_amount.getText().toString())));
        right_button = findViewById(R.id.right_button);
        to_pay = findViewById(R.id.to_pay);
        amount = findViewById(R.id.amount);
        tvMonth = findViewById(R.id.tv_month);
        tv_old_price = findViewById(R.id.tv_old_price);
        // Keeps the existing paint flags off and sets strike-through plus anti-aliasing, so the
        // original price reads as crossed out.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        rv_Gift_pack = findViewById(R.id.rv_Gift_pack);
        // Four-column spacing for the gift grid, with 12 as spacing and no outer edge spacing.
        rv_Gift_pack.addItemDecoration(new GridSpacingItemDecoration(4, 12, false));
        giftAdapter = new GiftAdapter(this);
        rv_Gift_pack.setAdapter(giftAdapter);
        giftAdapter.setShowAll(true);
        rc_vip = findViewById(R.id.rc_vip);
        ts_notify = findViewById(R.id.ts_notify);
        RichTextUtils.setText(this,1, (TextView) findViewById(R.id.tv_text_exclusive));
        RichTextUtils.setText(this,2, (TextView) findViewById(R.id.tv_text_member));
        RichTextUtils.setText(this,3, (TextView) findViewById(R.id.tv_text_customer));
        llMoreRights = findViewById(R.id.ll_more_rights);
        llVip = findViewById(R.id.ll_vip);
        rcVipQuota = findViewById(R.id.rc_vip_quota);

        vipAdapter = new MemberVipAdapter(this);
        rc_vip.setAdapter(vipAdapter);
        loanBeanList = new ArrayList<>();
        // The adapter is built over loanBeanList, and the click handler below reads items by
        // position from that same list.
        quotaAdapter = new RightDetailsVipQuotaAdapter(loanBeanList);
        rcVipQuota.setAdapter(quotaAdapter);
        // Applies the VIP state to the header and starts the first loan-product request.
        isVip();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.rights_member);
        // Back arrow: the call returns early when canClick() reports true; non-VIP users get the
        // back-mode dialog, which may itself just finish, and VIP users leave directly.
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick()){
                    return;
                }
                if (!SaveMessage.getBean().isVip()){
                    showPayDialog(true);
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * Hides right_button for VIP users and shows it otherwise, then reloads the loan list. It runs
     * from initView, onResume and paySuccess, so a first launch sends the loan request twice.
     */
    private void isVip(){
        if (SaveMessage.getBean().isVip()){
            right_button.setVisibility(View.GONE);
        }else {
            right_button.setVisibility(View.VISIBLE);
        }
        speedLoanList();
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
        to_pay.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        // Each item handler below returns early when canClick() reports true, so a non-VIP user
        // gets the purchase dialog instead of the product.
        vipAdapter.setOnItemClickListener(new OnItemClickListener<SpeedLoanBean>() {
            @Override
            public void onItemClick(SpeedLoanBean bean, int position) {
               if (canClick()) {
                   return;
               }
                if (!SaveMessage.getBean().isVip()){
                    showPayDialog(false);
                }else {
                    ProductCertificationUtils.isProductType(RightsDetailActivity.this,bean,false);
                }
            }
        });

        giftAdapter.setOnItemClickListener(new OnItemClickListener<RightsBean>() {
            @Override
            public void onItemClick(RightsBean bean, int position) {
                if (canClick()) {
                    return;
                }
                if (!SaveMessage.getBean().isVip()) {
                    showPayDialog(false);
                }else {
                    // Only gifts with a non-empty URL open; others do nothing for VIP users.
                    if (!bean.getUrl().isEmpty()){
                        WebViewActivity.openActivity(RightsDetailActivity.this,bean.getTitle(),bean.getUrl(),1);
                    }
                }
            }
        });

        quotaAdapter.setOnItemClickListener((adapter, view, i) -> {
            SpeedLoanBean bean = loanBeanList.get(i);
            if (canClick()) {
                return;
            }
            if (!SaveMessage.getBean().isVip()){
                showPayDialog(false);
            }else {
                ProductCertificationUtils.isProductType(RightsDetailActivity.this,bean,false);
            }
        });
    }



    @Override
    protected void initData() {
        super.initData();
        scrollNotification();
        // Records one member-page visit for the current category.
        MarkHelpUtil.getInstance().businessBurial(businessCategoriesType,"MEMBER_PAGE_VISIT_PV","1");
    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        // On event code 4098, only the loan-product list is reloaded.
        if (baseEvent.code == 4098) {
            UserInfoBean userinfoBean = (UserInfoBean) baseEvent.object;
            speedLoanList();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getRightsIcon();
        isVip();
        getMember();
        getSevenMemberExperience();
    }

    private void getRightsIcon() {
        // Icons are requested with type 6; an empty or null result hides the whole more-rights
        // section.
        MainHttpUtils.getIcon(6, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<RightsBean> jsonArray = JsonUtil.getJsonArray(data, RightsBean.class);
                if (jsonArray != null && jsonArray.size() > 0) {
                    giftAdapter.refreshData(jsonArray);
                    llMoreRights.setVisibility(View.VISIBLE);
                }else {
                    llMoreRights.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }

    private void speedLoanList(){
        MainHttpUtils.speedLoanList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<SpeedLoanBean> jsonArray = JsonUtil.getJsonArray(data, SpeedLoanBean.class);
                // A null or empty response hides the section but leaves the previous entries in
                // loanBeanList.
                if (jsonArray!=null&&jsonArray.size()>0) {
                    loanBeanList.clear();
                    loanBeanList.addAll(jsonArray);
                    quotaAdapter.notifyDataSetChanged();
                    llVip.setVisibility(View.VISIBLE);
                }else {
                    llVip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    private void getMember() {
        MainHttpUtils.getMember(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Replacing the list rather than appending keeps repeated onResume calls from
                // duplicating plans.
                if (!beanList.isEmpty()){
                    beanList.clear();
                }
                // An empty response returns here, leaving memberRightsBean and the price views as
                // they were.
                beanList.addAll(JsonUtil.getJsonArray(data,MemberRightsBean.class));
                if (beanList.isEmpty()){
                    return;
                }
                // With two or more plans the second one is displayed, e.g. three plans show index
                // 1; a single plan shows index 0.
                if (beanList.size() >= 2){
                    memberRightsBean = beanList.get(1);
                }else {
                    memberRightsBean = beanList.get(0);
                }
                if (memberRightsBean!=null){
                    // Formats as the currency sign followed by the formatted price; the original
                    // price gets a fixed prefix.
                    amount.setText(String .format("%1$s%2$s","￥",StringUtils.DecimalFormat(memberRightsBean.getPrice())));
                    tv_old_price.setText(String.format("%1$s%2$s","原价",memberRightsBean.getOriginalPrice()));
                    String nameOfEquity = memberRightsBean.getNameOfEquity();
                    // The unit text takes nameOfEquity from index 0 to length-1, dropping its last
                    // character.
                    tvMonth.setText("元/" + StringUtils.splite4 (nameOfEquity,0,nameOfEquity.length()-1));
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (canClick()) {
            return;
        }
        if (!SaveMessage.getBean().isVip()){
            showPayDialog(false);
            return;
        }
        if (i==R.id.to_pay){
            showPayDialog(false);
        }else if (i==R.id.tv_receive){
            if (SaveMessage.getBean().isVip()){
                return;
            }
            showPayDialog(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK mirrors the title arrow: non-VIP users get the back-mode dialog, VIP users finish.
        // The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
            if (!SaveMessage.getBean().isVip()){
                showPayDialog(true);
            }else {
                finish();
            }
        }
        return false;
    }


    /**
     *
     * @param isBackListener 是否是点击返回键
     */
    private void showPayDialog(boolean isBackListener){
        // In back mode the dialog only appears when both the displayed plan and the seven-day card
        // have a non-empty coupon amount; otherwise the page just closes.
        if (isBackListener){
            if (memberRightsBean == null || memberRightsBean.getCouponAmount().isEmpty()){
                finish();
                return;
            }

            if (sevenMemberCard ==null || sevenMemberCard.getCouponAmount().isEmpty()){
                finish();
                return;
            }
        }
        MemberPaysDialog membershipPaymenDialog = new MemberPaysDialog(RightsDetailActivity.this, new PlaysResultCallback() {
            @Override
            public void paySelect(MemberRightsBean bean) {
                // Remembers the plan picked in the dialog so a later back-mode check uses that
                // plan's coupon amount.
                memberRightsBean = bean;
            }

            @Override
            public void paySuccess() {
                //支付成功同步我的信息和数据
                UserInfoBean bean = SaveMessage.getBean();
                // Flips the cached user to VIP so that isVip(), the click handlers and a later
                // BACK treat the user as a member without a new profile request.
                bean.setIsVip(true);
                isVip();
                getRightsIcon();
                DialogUtil.memberSuccessDialog(RightsDetailActivity.this);
                quotaAdapter.notifyDataSetChanged();
            }

            @Override
            public void payFail() {
                ToastUtil.showToast("支付失败");
            }

            @Override
            public void payFinish() {
                // Closing the dialog this way also closes the page.
                finish();
            }

            @Override
            public void payCancel() {

            }
        },isBackListener);//isBackListener 是否是返回
        if (isBackListener){
            // Counts an interception popup view only for dialogs opened from back navigation.
            MarkHelpUtil.getInstance().businessBurial(businessCategoriesType,"RETURN_TO_THE_INTERCEPTION_POPUP_PV","1");
        }
        membershipPaymenDialog.setPageType(businessCategoriesType,loanBean);
        // Back mode offers the seven-day card, which the check above has already ensured is set.
        // Otherwise the full plan list takes priority, and the seven-day card is used only when no
        // plans have loaded.
        if (isBackListener && sevenMemberCard!=null){
            membershipPaymenDialog.setSelect(sevenMemberCard);
        }else {
            if (!beanList.isEmpty()){
                membershipPaymenDialog.setData(beanList);
            }else if (sevenMemberCard!=null){
                membershipPaymenDialog.setSelect(sevenMemberCard);
            }
        }
        if (!membershipPaymenDialog.isShowing()){
            membershipPaymenDialog.show();
        }
    }

    /**
     * 滚动通知
     */
    private void scrollNotification(){
        // Request type 0 loads the rolling notice texts.
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The payload's string form is treated as a bracketed list of quoted items. The
                // outer pair is stripped first, for example ["a","b"] becomes "a","b", then each
                // item loses its own first and last character to give a and b.
                String s = data.toString();
                //去掉首尾的中括号
                s = s.substring(0,s.length()-1);
                s = s.substring(1,s.length());
                // An empty list (text "[]") stops here, so the rolling view keeps whatever it
                // showed before.
                if (s.isEmpty()){
                    return;
                }
                //根据逗号分割字符串
                String[] split = s.split(",");
                //声明一个保存textview的集合
                List<View> viewList = new ArrayList<>();

                for (String str : split) {
                    String substring = str.substring(0, str.length() - 1);
                    substring = substring.substring(1, substring.length());
                    //设置dialog_tv的相关内容
                    TextView tip = new TextView(RightsDetailActivity.this);
                    tip.setTextSize(13f);
                    tip.setTextColor(Color.parseColor("#333333"));
                    tip.setText(substring);
                    viewList.add(tip);
                    tip.setSingleLine(true);
                    tip.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Hands the built views to the rolling notice view in response order.
                ts_notify.setViews(viewList);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 获取7天体验会员信息
     */
    private void getSevenMemberExperience(){
        MainHttpUtils.getSevenMemberExperience(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Keeps only the first entry; an empty or null response leaves any earlier
                // sevenMemberCard in place.
                List<MemberRightsBean> jsonArray = JsonUtil.getJsonArray(data, MemberRightsBean.class);
                if (jsonArray != null && jsonArray.size() > 0){
                    sevenMemberCard = jsonArray.get(0);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
