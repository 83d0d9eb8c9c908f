/*
 * Profile screen of the app, held in a fragment: it shows the user's avatar, name, phone,
 * membership card, menu rows and loan counts, and sends taps to other activities. Each time it
 * resumes, it reloads user info, menu entries and loan figures from MainHttpUtils; pull-to-refresh
 * reloads only user info and menu entries. getUserInfo stores the user bean in SaveMessage, and
 * later steps read it: getMine uses it to filter menu rows and getCsLink uses it for the customer
 * id. On creation, and each time it is shown again, it may open a popup for a product from
 * RandomDateUtil2; a 4-second countdown dismisses the popup and triggers the product action.
 * Tapping the wallet row records clicked product ids in the SaveSpeedLoanData lists before handing
 * the product to ProductCertificationUtils.
 */
package com.lanlato.main.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.ApplyActivity;
import com.lanlato.main.ui.activity.MyLoanListActivity;
import com.lanlato.main.ui.activity.OrderTrackingActivity;
import com.lanlato.main.ui.activity.RaiseAuthenticationActivity;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.activity.SettingActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.MineTypeAdapter;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.MineBean;
import com.lanlato.main.ui.bean.MyLoanBean;
import com.lanlato.main.ui.bean.QiYuUserBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.PersonalCenterDialog;
import com.lanlato.main.utils.AppSwitchTypeUtils;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.MineHintBgUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RandomDateUtil2;
import com.lanlato.main.utils.RequestHelpUtils;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for every fixed row and icon; onClick sends each view id
 * to its target.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_huiyuan,iv_head,bg_huiyuanka,ivSetting;
    private ConstraintLayout member_layout;
    private static long lastClickTime;
    private static long DIFF = 400;
    private TextView tv_name, tv_walled_tag, tv_raise_tag, tvMy;
    private TextView tv_phone, tv_withdraw, tv_finish, tv_disbursed, tv_payment,tv_current_order;
    private View icWallet, icAmount;
    /**
     * Both adapters use the same row layout; getMine fills the top one with every entry and gives
     * the bottom one an empty list.
     */
    private MineTypeAdapter mTopAdapter, mBottomAdapter;

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    /**
     * Attaches an empty Bundle, so the fragment has non-null arguments that hold no values.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView has bound any views; the popup path touches only the dialog and the
        // activity, not this fragment's views.
        speedLoanList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = contentView.findViewById(R.id.scrollView);
        tvMy = contentView.findViewById(R.id.tv_my);
        // Fully transparent white at start; the scroll listener in initListener makes the title
        // opaque and fills in its text once the page scrolls down.
        tvMy.setBackgroundColor(Color.argb(0, 255, 255, 255));
        iv_head = contentView.findViewById(R.id.iv_head);
        tv_name = contentView.findViewById(R.id.tv_name);
        iv_huiyuan = contentView.findViewById(R.id.iv_huiyuan);
        tv_phone = contentView.findViewById(R.id.tv_phone);
        icWallet = contentView.findViewById(R.id.ic_wallet);
        tv_walled_tag = icWallet.findViewById(R.id.tv_walled_tag);
        tv_raise_tag = icWallet.findViewById(R.id.tv_raise_tag);
        icAmount = contentView.findViewById(R.id.ic_amount);
        tv_withdraw = icAmount.findViewById(R.id.tv_withdraw);
        tv_finish = icAmount.findViewById(R.id.tv_finish);
        tv_disbursed = icAmount.findViewById(R.id.tv_disbursed);
        tv_payment = icAmount.findViewById(R.id.tv_payment);
        tv_current_order = icAmount.findViewById(R.id.tv_current_order);

        ivSetting = contentView.findViewById(R.id.iv_setting);
        MineHintBgUtil.setView(icWallet,1);
        bg_huiyuanka = contentView.findViewById(R.id.bg_huiyuanka);
        View mineType = contentView.findViewById(R.id.mine_type);
        RecyclerView rv_mine_type_top = mineType.findViewById(R.id.rv_mine_type_top);
        RecyclerView rv_mine_type_bottom = mineType.findViewById(R.id.rv_mine_type_bottom);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        member_layout = contentView.findViewById(R.id.member_layout);
        // Vertical scrolling is turned off so the list does not scroll on its own inside the
        // NestedScrollView; the outer scroll view moves the whole page.
        rv_mine_type_top.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_mine_type_bottom.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTopAdapter = new MineTypeAdapter(R.layout.holder_minetype);
        mBottomAdapter = new MineTypeAdapter(R.layout.holder_minetype);
        rv_mine_type_top.setAdapter(mTopAdapter);
        rv_mine_type_bottom.setAdapter(mBottomAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so membership, profile, menu and loan figures stay current; the
        // three requests are asynchronous and finish in any order.
        setMemberVisible();
        getUserInfo();
        getMine();
        getMyLoan();
    }
    /**
     * Created lazily in showDialog and set to null by closeDialog after a dismiss, so the next
     * popup builds a fresh dialog.
     */
    private PersonalCenterDialog centerDialog;
    CountDownTimer timer;

    /**
     * Refreshes the dialog content, wires its buttons and restarts the countdown. It shows the
     * dialog only when it is not already showing, the activity is not finishing, and a product was
     * given.
     */
    private void showDialog(SpeedLoanBean speedLoanBean) {
        if (centerDialog == null) {
            centerDialog = new PersonalCenterDialog(getActivity());
        }
        if (null != speedLoanBean) {
            centerDialog.setDate(speedLoanBean);
        }
        centerDialog.dialogClose.setOnClickListener(v -> closeDialog());
        // Cancels any earlier countdown so that only one timer can fire onFinish for the current
        // popup.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(4000, 1000) {
            //millisInFuture 表示以毫秒为单位 倒计时的总数
            //countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法

            @Override
            public void onTick(long millisUntilFinished) {
                if (centerDialog != null) {
                    // Integer division gives whole seconds; for example, 2999 ms left displays as
                    // 2s.
                    centerDialog.tvGoLook.setText("立即查看" + millisUntilFinished / 1000 + "s");
                }

            }

            @Override
            public void onFinish() {
                // When the countdown runs out, it runs the same product action as tapping the
                // button and then closes the popup.
                ProductCertificationUtils.isProductTypeHomeBack("PERSONAL_CENTER_WINDOW", getContext(), speedLoanBean);
                closeDialog();
            }
        };

        timer.start();

        centerDialog.tvGoLook.setOnClickListener(view -> {
            // Same guard as the other click handlers: the tap is dropped when canClick() returns
            // true.
            if (canClick()) {
                return;
            }
            ProductCertificationUtils.isProductTypeHomeBack("PERSONAL_CENTER_WINDOW", getContext(), speedLoanBean);
            closeDialog();
        });
        if (!centerDialog.isShowing() && !getActivity().isFinishing() && speedLoanBean != null) {
            // The exposure event is recorded with the product id just before show(), so it fires
            // only when the dialog really appears.
            MarkHelpUtil.getInstance().popupBuriedPoint("PERSONAL_CENTER_WINDOW",
                    "POP_UP_EXPOSURE_PV", speedLoanBean.getId() + "");
            centerDialog.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setMemberVisible();
        getMyLoan();
        if (!hidden) {
            speedLoanList();
        }
    }

    /**
     * In API mode the membership card and badge are always hidden. Otherwise they show only while
     * SaveMessage.isIsRightShow() is false.
     */
    private void setMemberVisible() {
        if (ProductCertificationUtils.getIsAPI()) {
            //API模式下 会员隐藏
            member_layout.setVisibility(View.GONE);
            iv_huiyuan.setVisibility(View.GONE);
        } else {
            if (!SaveMessage.isIsRightShow()) {
                member_layout.setVisibility(View.VISIBLE);
                iv_huiyuan.setVisibility(View.VISIBLE);
            } else {
                member_layout.setVisibility(View.GONE);
                iv_huiyuan.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        int code = baseEvent.code;
        // Either event code hides the card and badge and sets the shared VIPORHIDDEN flag on the
        // SpUtil singleton; other codes are ignored here.
        if (code == 4100 || code == 4113) {
            member_layout.setVisibility(View.GONE);
            iv_huiyuan.setVisibility(View.GONE);
            SpUtil.getInstance().VIPORHIDDEN = true;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // In API mode the wallet row gets no listener, so tapping it does nothing.
        if (!ProductCertificationUtils.getIsAPI()) {
            icWallet.findViewById(R.id.ll_walled).setOnClickListener(this);
        }
        icWallet.findViewById(R.id.ll_raise).setOnClickListener(this);
        icWallet.findViewById(R.id.ll_order).setOnClickListener(this);
        icWallet.findViewById(R.id.ll_apply).setOnClickListener(this);
        icAmount.findViewById(R.id.ll_withdraw).setOnClickListener(this);
        icAmount.findViewById(R.id.ll_finish).setOnClickListener(this);
        icAmount.findViewById(R.id.ll_disbursed).setOnClickListener(this);
        icAmount.findViewById(R.id.ll_payment).setOnClickListener(this);
        tv_current_order.setOnClickListener(this);
        bg_huiyuanka.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

        // Both lists share one handler: the tapped position indexes the adapter's data, and the
        // MineBean is passed to setJumpAction.
        mTopAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (canClick())
                return;
            setJumpAction((MineBean) adapter.getData().get(position));
        });
        mBottomAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (canClick())
                return;
            setJumpAction((MineBean) adapter.getData().get(position));
        });

        refreshLayout.setOnRefreshListener(layout -> {
            // Closes the refresh indicator after a fixed 3000 ms delay, without waiting for the
            // two requests; loan counts are not reloaded here.
            layout.finishRefresh(3000);
            getMine();
            getUserInfo();

        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll shows the title on opaque white, and reaching the top clears
                // it again. Upward scrolls that stop short of the top leave the title as it is.
                if (scrollY > oldScrollY) {
                    tvMy.setText("我的");
                    tvMy.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
                if (scrollY == 0) {
                    tvMy.setText("");
                    tvMy.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

    }


    /**
     * Chooses the target by the entry's mark. Unknown marks open their URL in WebViewActivity with
     * mode 1, but only when the URL is non-empty. The SETTING mark matches the entry that getMine
     * appends.
     */
    private void setJumpAction(MineBean bean) {
        if (bean != null) {
            switch (bean.getMark()) {
                case "JYHCreditReport":
                    RequestHelpUtils.whetherQuery(requireActivity());
                    break;
                case "TKBM1664IPN7":
                    WebViewActivity.openActivity(requireActivity(), bean.getName(), bean.getUrl(), 2);
                    break;
                case "DiscountedPhoneCharges":
                    WebViewActivity.openActivity(requireActivity(), bean.getName(), bean.getUrl(), 3);
                    break;
                case "ALiYunKeFu":
                    // Customer service first fetches the real-name info, whose phone getCsLink
                    // passes on to the service session.
                    getRealInformation(false);
                    break;
                case "SETTING":
                    SettingActivity.openActivity(requireActivity());
                    break;
                default:
                    if (!bean.getUrl().isEmpty()) {
                        WebViewActivity.openActivity(requireActivity(), bean.getName(), bean.getUrl(), 1);
                    }
                    break;
            }
        }
    }

    /**
     * The callback converts the response to JSON text and parses it into UserInfoBean. It stores
     * the bean in SaveMessage and then updates the header, badge, wallet row and certification
     * tag.
     */
    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                UserInfoBean bean = JSON.parseObject(JsonUtil.objectToJson(info), UserInfoBean.class);
                SaveMessage.setBean(bean);
                GlideUtils.getInstance().loadCircleImage(
                        getActivity(), bean.getAvatar(), iv_head);
                tv_name.setText(bean.getNickname());

                if (bean.isVip()) {
                    iv_huiyuan.setBackgroundResource(R.drawable.ic_vip_daedai);
                } else {
                    iv_huiyuan.setBackgroundResource(R.drawable.ic_putong);

                }

                // Runs before the switch-type check below, so that for switch type "A" the card
                // stays hidden even when setMemberVisible has just shown it.
                setMemberVisible();

                if (CommonAppContext.appSwitchType.equals("A")) {
                    member_layout.setVisibility(View.GONE);
                }
                tv_phone.setText(bean.getPhone());
                // The sign-in check is requested only when the server does not hide the wallet.
                // When it is hidden, the tag is set to GONE directly.
                boolean showWallet = !bean.isWhetherToHideWallet();
                if (!showWallet) {
                    tv_walled_tag.setVisibility(View.GONE);
                } else {
                    canSignIn();
                }
                // The certification tag disappears only when both the basic and the API ID-card
                // approvals are true; any other mix shows it.
                if (bean.isBasicApprove() && bean.isApiIdCardApprove())//API实人认证通过
                {
                    tv_raise_tag.setVisibility(View.GONE);
                } else {
                    tv_raise_tag.setVisibility(View.VISIBLE);
                }
                // Switch type "A" hides the wallet row whatever the hide flag says; otherwise the
                // row follows showWallet.
                if (CommonAppContext.appSwitchType.equals("A")) {
                    icWallet.findViewById(R.id.ll_walled).setVisibility(View.GONE);
                } else {
                    icWallet.findViewById(R.id.ll_walled).setVisibility(showWallet ? View.VISIBLE :
                            View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Non-VIP users, and the case where no user bean is cached yet, get only entries with
     * isMemberVisible() false; VIP users get every entry. For example, 3 server entries with one
     * member-only become 2 rows plus Settings for non-VIP users, or 3 plus Settings for VIP users.
     */
    public void getMine() {
        MainHttpUtils.getMine("mine", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                List<MineBean> listBean = JSON.parseArray(JsonUtil.objectToJson(info), MineBean.class);
                List<MineBean> topDataMines = new ArrayList<>();
                List<MineBean> bottomDataMines = new ArrayList<MineBean>();
                for (int i = 0; i < listBean.size(); i++) {
                    // SaveMessage is read when the response arrives, so the filter uses whichever
                    // user bean the latest finished getUserInfo stored.
                    if (SaveMessage.getBean() == null || !SaveMessage.getBean().isVip()) {
                        if (!listBean.get(i).isMemberVisible()) {
                            topDataMines.add(listBean.get(i));
                        }
                    } else {
                        topDataMines.add(listBean.get(i));
                    }
                }

                // A Settings row is always appended last, and setJumpAction sends it to
                // SettingActivity through the SETTING mark.
                topDataMines.add(new MineBean("设置", "SETTING"));
                mTopAdapter.setList(topDataMines);
                mBottomAdapter.setList(bottomDataMines);

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    //是否可以签到
    public void canSignIn() {
        // Requested only from getUserInfo when the wallet is shown. On success the tag ends up
        // GONE whatever the wallet row's visibility is.
        MainHttpUtils.canSignIn(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                JSONObject object = (JSONObject) info;
                tv_walled_tag.setVisibility(icWallet.findViewById(R.id.ll_walled).getVisibility() == View.GONE ?
                        View.GONE : View.GONE);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * The flag is sent as 1 or 0; this screen calls it only with false. On success only the phone
     * is used, and it goes to getCsLink.
     */
    private void getRealInformation(boolean forReal) {
        MainHttpUtils.getRealInformation(forReal ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                RealNameBean realInfo =  JsonUtil.getJsonBean(info, RealNameBean.class);
                getCsLink(realInfo.getPhone());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Builds the service user from the cached user bean's customer id plus a JSON list holding one
     * "real_name" entry with the phone. The service screen opens only after setUserInfo succeeds;
     * a failure or exception callback leaves the user where they are.
     */
    public void getCsLink(String phone) {
        try {
            YSFUserInfo userInfo = new YSFUserInfo();
            // Throws if SaveMessage has no user bean yet, and the catch below swallows that.
            userInfo.userId = SaveMessage.getBean().getCustomerId();
            List<QiYuUserBean> list = new ArrayList<>();
            list.add(new QiYuUserBean("real_name", phone));
            userInfo.data = JsonUtil.listToJson(list);
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Unicorn.openServiceActivity(requireContext(), "蓝鲸助手", null);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the latest pending-order count as text from getMyLoan; it stays null until the first
     * response. onClick reads it to decide whether the current-order banner opens the list.
     */
    private String isComplet;
    /**
     * The three fields set first are overwritten in every branch below. Only switch type "A" with
     * a test phone changes the pending-order banner's visibility.
     */
    private void getMyLoan() {
        MainHttpUtils.getMyLoan(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                MyLoanBean loanBean = JsonUtil.getJsonBean(info,MyLoanBean.class);
                tv_withdraw.setText(loanBean.getCreditAmount());
                tv_disbursed.setText(loanBean.getCompleted());
                tv_payment.setText(loanBean.getRepayment());
                isComplet = loanBean.getIsComplet();
                if (CommonAppContext.appSwitchType.equals("A")) {
                    if (AppSwitchTypeUtils.isTestPhone()) {
                        // The format joins its two arguments directly, so 0 and "笔" give "0笔".
                        tv_withdraw.setText(String.format("%1$s%2$s", 0, "笔"));
                        tv_finish.setText(String.format("%1$s%2$s", 0, "笔"));
                        tv_disbursed.setText("2000");
                        tv_payment.setText(String.format("%1$s%2$s", 0, "笔"));
                        isComplet = loanBean.getIsComplet();
                        if (!TextUtils.equals("0", loanBean.getIsComplet())) {
                            // For example, a count of "3" shows "您有3笔订单待完成"; a count of "0" hides
                            // the banner.
                            tv_current_order.setText(String.format("%1$s%2$s%3$s","您有",loanBean.getIsComplet(),"笔订单待完成"));
                            tv_current_order.setVisibility(View.VISIBLE);
                        } else {
                            tv_current_order.setVisibility(View.GONE);
                        }

                    } else {
                        tv_withdraw.setText(String.format("%1$s%2$s", 0, "笔"));
                        tv_finish.setText(String.format("%1$s%2$s", 0, "笔"));
                        tv_disbursed.setText("0");
                        tv_payment.setText(String.format("%1$s%2$s", 0, "笔"));
                    }
                } else {
                    tv_withdraw.setText(loanBean.getCreditAmount());
                    // Appending an empty string turns the count into plain text, so "2" stays "2".
                    tv_finish.setText(String.format("%1$s%2$s", loanBean.getIsComplet(),""));
                    tv_disbursed.setText(loanBean.getCompleted());
                    tv_payment.setText(loanBean.getRepayment());
                    isComplet = loanBean.getIsComplet();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The canClick guard comes before the id check, so it applies to every row handled here.
        int id = view.getId();
        if (canClick())
            return;
        if (id == R.id.ll_walled) {
            llWalled();
        } else if (id == R.id.ll_raise) {
            RaiseAuthenticationActivity.openActivity(requireActivity());
        } else if (id == R.id.ll_order) {
            OrderTrackingActivity.openActivity(requireActivity());
        } else if (id == R.id.ll_apply) {
            ApplyActivity.openActivity(requireActivity());
        } else if (id == R.id.iv_setting) {
            SettingActivity.openActivity(requireActivity());
        } else if (id == R.id.bg_huiyuanka) {
            RightsDetailActivity.openActivity(requireActivity(), "PERSONAL_CENTER");
        } else if (id == R.id.iv_head) {
            SettingActivity.openActivity(requireActivity());
        } else if (id == R.id.ll_withdraw) {
            // The four amount rows open MyLoanListActivity with indexes 0 to 3 in layout order;
            // the current-order banner reuses index 1.
            MyLoanListActivity.openActivity(requireActivity(),0);
        } else if (id == R.id.ll_finish) {
            MyLoanListActivity.openActivity(requireActivity(),1);
        } else if (id == R.id.ll_disbursed) {
            MyLoanListActivity.openActivity(requireActivity(),2);
        } else if (id == R.id.ll_payment) {
            MyLoanListActivity.openActivity(requireActivity(),3);
        } else if (id == R.id.tv_current_order) {
            // A "0" count blocks the tap. While isComplet is still null, TextUtils.equals returns
            // false, so the list opens.
            if(TextUtils.equals("0",isComplet)) return;
            MyLoanListActivity.openActivity(requireActivity(),1);
        }
    }

    /**
     * Takes one product from RandomDateUtil2 and marks it as clicked. It then scans the stored
     * products and adds to the click lists the id of each one that counts as clicked. Finally it
     * saves the product's institution code and hands the product to ProductCertificationUtils;
     * with no product it shows a toast instead.
     */
    private void llWalled() {
        //点击判断产品为申请产品、放款中、还款中、逾期即点击过，其余为未点击
        SpeedLoanBean speedLoanBean = RandomDateUtil2.random();
        if (speedLoanBean != null) {
            List<ClickOrNotBean> orClickList = SaveSpeedLoanData.getOrClickList();
            List<ClickOrNotBean> allList = SaveSpeedLoanData.getAllOrClickList();

            boolean hasId = false;
            for (ClickOrNotBean next : orClickList) {
                if (next.getId() == speedLoanBean.getId()) {
                    hasId = true;
                    break;
                }
            }
            // The click lists are checked for an id by a linear scan and changed in place with
            // add. No setter is called, and each id is added at most once.
            if (!hasId) {
                orClickList.add(new ClickOrNotBean(speedLoanBean.getId()));
            }

            List<SpeedLoanBean> speedLoanBeans = SaveSpeedLoanData.getSpringFrameListBean();
            int speedLoanBeanSize = 0;
            for (SpeedLoanBean bean : speedLoanBeans) {
                // Forms 3 and 4 count as clicked unless all of these hold: empty API order status,
                // empty order number, and the online flag true. Any other form counts when it was
                // applied for or is not online.
                if (bean.getProductForm() == 3 || bean.getProductForm() == 4) {
                    if (!(TextUtils.isEmpty(bean.getApiOrderStatus()) && TextUtils.isEmpty(bean.getOrderNo()) && bean.isIsOnlineOffline())) {
                        speedLoanBeanSize++;
                        boolean hasBeanId = false;
                        for (ClickOrNotBean next : orClickList) {
                            if (next.getId() == bean.getId()) {
                                hasBeanId = true;
                                break;
                            }
                        }
                        if (!hasBeanId) {
                            orClickList.add(new ClickOrNotBean(bean.getId()));
                        }
                    }
                } else {
                    if (bean.isWhetherToApply() || !bean.isIsOnlineOffline()) {
                        speedLoanBeanSize++;
                        boolean hasBeanId = false;
                        for (ClickOrNotBean next : orClickList) {
                            if (next.getId() == bean.getId()) {
                                hasBeanId = true;
                                break;
                            }
                        }
                        if (!hasBeanId) {
                            orClickList.add(new ClickOrNotBean(bean.getId()));
                        }
                    }
                }
            }
            // The picked product joins the all-clicked list only when every stored product
            // counted. For example, 2 of 3 products counting gives 2 ≠ 3, so it is skipped; an
            // empty list gives 0 == 0, so it is added.
            if (speedLoanBeanSize == SaveSpeedLoanData.getSpringFrameListBean().size()) {
                boolean hasId1 = false;
                for (ClickOrNotBean next : allList) {
                    if (next.getId() == speedLoanBean.getId()) {
                        hasId1 = true;
                        break;
                    }
                }
                if (!hasId1) {
                    allList.add(new ClickOrNotBean(speedLoanBean.getId()));
                }
            }
            // The difference list goes through the same per-form rule, but its matches are added
            // to the all-clicked list instead, and they do not add to the count.
            List<SpeedLoanBean> differenceList = SaveSpeedLoanData.getDifferenceList();
            for (SpeedLoanBean bean : differenceList) {
                if (bean.getProductForm() == 3 || bean.getProductForm() == 4) {
                    if (!(TextUtils.isEmpty(bean.getApiOrderStatus()) && TextUtils.isEmpty(bean.getOrderNo()) && bean.isIsOnlineOffline())) {
                        boolean hasBeanId = false;
                        for (ClickOrNotBean next : allList) {
                            if (next.getId() == bean.getId()) {
                                hasBeanId = true;
                                break;
                            }
                        }
                        if (!hasBeanId) {
                            allList.add(new ClickOrNotBean(bean.getId()));
                        }
                    }
                } else {
                    if (bean.isWhetherToApply() || !bean.isIsOnlineOffline()) {

                        boolean hasBeanId = false;
                        for (ClickOrNotBean next : allList) {
                            if (next.getId() == bean.getId()) {
                                hasBeanId = true;
                                break;
                            }
                        }
                        if (!hasBeanId) {
                            allList.add(new ClickOrNotBean(bean.getId()));
                        }
                    }
                }
            }
            // The loan amount is cleared and the institution code is stored before the hand-off,
            // so the next step reads the new product's values.
            SaveMessage.setLoanMoney("");
            SpUtil.getInstance().setStringValue("institutionCode", speedLoanBean.getInstitutionCode());
            ProductCertificationUtils.isProductType(requireActivity(), speedLoanBean, false);
        } else {
            ToastUtil.showToast("暂未匹配到产品");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHttpUtils.cancel("mine");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (centerDialog != null) {
            centerDialog.dismiss();
        }
    }


    /**
     * The dialog reference is cleared only when it was showing; a dialog that was built but never
     * shown is kept for reuse. The timer is always cancelled and cleared.
     */
    private void closeDialog() {
        if (centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * A popup appears only when RandomDateUtil2 returns a product and the app switch type is not
     * "A".
     */
    private void speedLoanList() {
        SpeedLoanBean speedLoanBean = RandomDateUtil2.random();
        if (speedLoanBean != null && !CommonAppContext.appSwitchType.equals("A")) {
            showDialog(speedLoanBean);
        }
    }
}
