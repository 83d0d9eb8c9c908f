/*
 * Builds the member-rights screen: it wires views once in initView, creates the two list adapters
 * in initData, and attaches click and scroll listeners in initListener. Four server calls fill it:
 * getMember loads the plan list used for the price card and the pay dialog, getRightsIcon fills
 * the gift grid, showLoanList fills the exclusive loan list, and scrollNotification feeds the
 * rolling text banner. The VIP flag in SaveMessage gates every click: non-members get
 * MemberPaysDialog instead of the action. A successful payment sets that flag, then re-runs isVip
 * and getRightsIcon. onResume and onHiddenChanged re-query parts of this data so it stays current.
 */
package com.lanlato.main.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.PlaysResultCallback;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.ExclusiveAdapter;
import com.lanlato.main.ui.adapter.GiftAdapter;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.RightsBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.MemberPaysDialog;
import com.lanlato.main.ui.views.NoPaddingTextView;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RichTextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RightsFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout top_layout;
    private NestedScrollView scroll_view;
    private TextView tv_all;
    private ImageView iv_empty;

    /**
     * Tracks whether the gift grid is expanded; it flips only in onClick for tv_all and decides
     * which label that button shows next.
     */
    private boolean isAllShow = false;


    private RecyclerView rv_vip;
    private ExclusiveAdapter exclusiveAdapter;

    private FrameLayout right_button;
    private ConstraintLayout no_vip;
    private ConstraintLayout to_pay;

    private GiftAdapter giftAdapter;

    private TextView tvMonth;
    private TextView amount;
    private TextView tv_old_price;

    private TextView tv_desc;
    private ImageView im_cheats;

    private TextView tv_receive;
    private RecyclerView rv_Gift_pack;

    private UpRollView ts_notify;


    /**
     * Plan list from the last getMember response, shared by the price card and showPayDialog; it
     * stays empty until that call succeeds with data.
     */
    List<MemberRightsBean> beanList = new ArrayList<>();

    public static RightsFragment newInstance() {
        Bundle args = new Bundle();
        RightsFragment fragment = new RightsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }


    /**
     * Only finds views and sets static styling; adapters are attached later in initData, so
     * nothing here touches them.
     */
    @Override
    protected void initView() {
        super.initView();

        this.tv_receive = this.contentView.findViewById(R.id.tv_receive);
        BackgroundHelperUtils.getInstance()
                .setLeftRight(tv_receive, "#E6CB92", "#CB9348", 60);

        this.tv_all = this.contentView.findViewById(R.id.tv_all);
        BackgroundHelperUtils.getInstance()
                .setLeftRight(tv_all, "#E6CB92", "#CB9348", 60);


        this.top_layout = this.contentView.findViewById(R.id.top_layout);
        this.scroll_view = this.contentView.findViewById(R.id.scroll_view);
        this.iv_empty = this.contentView.findViewById(R.id.iv_empty);


        this.right_button = contentView.findViewById(R.id.right_button);

        this.to_pay = this.contentView.findViewById(R.id.to_pay);

        this.amount = to_pay.findViewById(R.id.amount);
        this.tv_old_price = to_pay.findViewById(R.id.tv_old_price);
        this.tvMonth = to_pay.findViewById(R.id.tv_month);

        TextView textView = this.contentView.findViewById(R.id.tv_amount);
        // new BigDecimal throws NumberFormatException unless the layout's preset text for
        // tv_amount is a plain number, so that text must stay numeric.
        BigDecimal amount = new BigDecimal(textView.getText().toString());
        textView.setText(StringUtils.SimgleFormat(amount));

        View include1 = this.contentView.findViewById(R.id.line1);
        TextView title1 = include1.findViewById(R.id.title);
        title1.setText(R.string.rights_line1);

        View include2 = this.contentView.findViewById(R.id.line2);
        TextView title2 = include2.findViewById(R.id.title);
        title2.setText(R.string.rights_line2);

        View include3 = this.contentView.findViewById(R.id.line3);
        TextView title3 = include3.findViewById(R.id.title);
        title3.setText(R.string.rights_line3);

        View include4 = this.contentView.findViewById(R.id.line4);
        TextView title4 = include4.findViewById(R.id.title);
        title4.setText(R.string.rights_line4);
        View include5 = this.contentView.findViewById(R.id.line5);
        TextView title5 = include5.findViewById(R.id.title);
        title5.setText(R.string.rights_line5);

        this.im_cheats = this.contentView.findViewById(R.id.im_cheats);
        this.tv_desc = this.contentView.findViewById(R.id.tv_desc);

        View include21 = this.contentView.findViewById(R.id.ic_refuse);


        // This local tv_receive is the button inside the ic_refuse include and shadows the field
        // of the same name; clicks reach onClick through include21 itself, not through this view.
        TextView tv_receive = include21.findViewById(R.id.tv_receive);
        NoPaddingTextView title21 = include21.findViewById(R.id.tv_title2);
        BackgroundHelperUtils.getInstance()
                .setLeftRight(tv_receive, "#E6CB92", "#CB9348", 60);

        View include22 = this.contentView.findViewById(R.id.ic_spend);

        TextView tv_receive2 = include22.findViewById(R.id.tv_receive);
        NoPaddingTextView title22 = include22.findViewById(R.id.tv_title2);
        BackgroundHelperUtils.getInstance()
                .setLeftRight(tv_receive2, "#E6CB92", "#CB9348", 60);
        // Both include roots share the fragment's onClick, which tells them apart by the ids
        // ic_spend and ic_refuse.
        include22.setOnClickListener(this);
        include21.setOnClickListener(this);


        this.no_vip = contentView.findViewById(R.id.no_vip);

        this.rv_vip = this.contentView.findViewById(R.id.rv_vip);
        this.ts_notify = this.contentView.findViewById(R.id.ts_notify);


        TextView tv_text_exclusive = this.contentView.findViewById(R.id.tv_text_exclusive);
        RichTextUtils.setText(requireActivity(), 1, tv_text_exclusive);
        TextView tv_text_member = this.contentView.findViewById(R.id.tv_text_member);
        RichTextUtils.setText(requireActivity(), 2, tv_text_member);
        TextView tv_text_customer = this.contentView.findViewById(R.id.tv_text_customer);
        RichTextUtils.setText(requireActivity(), 3, tv_text_customer);

        this.rv_Gift_pack = contentView.findViewById(R.id.rv_Gift_pack);

        this.rv_Gift_pack.addItemDecoration(new GridSpacingItemDecoration(4, 12, false));


        // OR-ing the two flags replaces the paint flags with just these two, giving the old price
        // a strike-through while keeping anti-aliasing on.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }


    /**
     * Runs on each resume so VIP visibility and the loan list reflect state changed on other
     * screens, such as a payment made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVip();
        showLoanList();
    }


    /**
     * Reads the shared VIP flag and switches the pay button, empty-state image and description
     * text together, so these three always agree with the flag.
     */
    private void isVip() {
        if (SaveMessage.getBean().isVip()) {
            right_button.setVisibility(View.GONE);
            tv_desc.setText("名额有限，请尽快领取");
            iv_empty.setVisibility(View.GONE);

        } else {
            right_button.setVisibility(View.VISIBLE);
            tv_desc.setText("最高额度(元)");
            iv_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called once the content scrolls down: the top bar becomes opaque white (alpha 255) and the
     * status bar switches to white with dark icons so they stay readable.
     */
    private void upScroll() {
        top_layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Restores the transparent top bar (alpha 0) and full-screen status bar with light icons; the
     * scroll listener calls it only when scrollY returns to exactly 0.
     */
    private void downScroll() {
        top_layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ImmersionBar.with(this).fullScreen(true).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    /**
     * Creates exclusiveAdapter and giftAdapter, which initListener dereferences, so this has to
     * run before initListener. It then starts the four loading requests in parallel; none depends
     * on another's result.
     */
    @Override
    protected void initData() {
        super.initData();
        exclusiveAdapter = new ExclusiveAdapter(getActivity());


        this.rv_vip.setAdapter(exclusiveAdapter);

        giftAdapter = new GiftAdapter(getContext());
        this.rv_Gift_pack.setAdapter(giftAdapter);

        isVip();

        getRightsIcon();

        scrollNotification();
        showLoanList();
        getMember();
    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_all.setOnClickListener(this);
        to_pay.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        im_cheats.setOnClickListener(this);

        // The gate order matches onClick: canClick() returning true drops the tap, then
        // non-members get the pay dialog instead of the product flow.
        exclusiveAdapter.setOnItemClickListener((data, pos) -> {
            if (canClick()) {
                return;
            }
            if (!SaveMessage.getBean().isVip()) {
                showPayDialog();
                return;
            }
            ProductCertificationUtils.isProductType(requireActivity(), data, false);

        });

        giftAdapter.setOnItemClickListener((data, pos) -> {

            if (canClick()) {
                return;
            }
            if (!SaveMessage.getBean().isVip()) {
                showPayDialog();
                return;
            }


            // Items with an empty URL are ignored; a null URL would throw here, so the server must
            // always send a string.
            if (!data.getUrl().isEmpty()) {
                WebViewActivity.openActivity(requireActivity(), data.getTitle(), data.getUrl(), 1);
            }

        });

        // Only two cases change the header: any downward content movement (scrollY grew) turns it
        // white, and reaching the very top makes it transparent. Scrolling back up part of the way
        // leaves it white until scrollY is 0.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY:当前的滑动的y距离
                if (scrollY > oldScrollY) {
                    //大于0时向上滑动，小于0时向下滑动
                    upScroll();
                }

                if (scrollY == 0) {
                    //顶部
                    downScroll();
                }
                int scrollViewMeasuredHeight = v.getChildAt(0).getMeasuredHeight();
                int scrollViewMeasuredHeight2 = v.getMeasuredHeight();
            }
        });


    }

    /**
     * Covers show/hide switching, where onResume does not fire; it refreshes VIP state, plans and
     * gift icons, but not the loan list or banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            isVip();
            getMember();
            getRightsIcon();
        }
    }


    /**
     * Replaces beanList with the new response and, if any plans exist, shows one on the price
     * card: the second plan when there are two or more, else the only one. Example: three plans
     * give index 1.
     */
    private void getMember() {
        MainHttpUtils.getMember(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                if (!beanList.isEmpty()) {
                    beanList.clear();
                }
                beanList.addAll(JsonUtil.getJsonArray(info, MemberRightsBean.class));
                // With no plans the card keeps its previous text, but beanList is already cleared,
                // so a later pay dialog gets an empty list.
                if (beanList.isEmpty()) return;


                MemberRightsBean bean;
                if (beanList.size() >= 2) {
                    bean = beanList.get(1);
                } else {
                    bean = beanList.get(0);
                }
                if (bean != null) {
                    // Only the current price is null-checked; getNameOfEquity must be non-null, or
                    // length() throws.
                    if (bean.getPrice() != null) {
                        amount.setText(String.format("%1$s%2$s", "￥", StringUtils.DecimalFormat(bean.getPrice())));
                    }
                    tv_old_price.setText(String.format("%1$s%2$s", "原价", bean.getOriginalPrice()));
                    String nameOfEquity = bean.getNameOfEquity();
                    // The card reads "元/" followed by splite4's result for positions 0 to length-1
                    // of the plan name, so the name's last character is left out of that range.
                    tvMonth.setText("元/" + StringUtils.splite4(nameOfEquity, 0, nameOfEquity.length() - 1));
                }


            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * Loads the gift grid from the icon endpoint with category 6. The "view all" button appears
     * only when more than 8 items arrive: 9 items show it, 8 hide it.
     */
    private void getRightsIcon() {
        MainHttpUtils.getIcon(6, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // Any code other than 200 hides the expand button but leaves the grid's previous
                // items in place.
                if (code == 200) {
                    List<RightsBean> beanList = JsonUtil.getJsonArray(info, RightsBean.class);
                    giftAdapter.refreshData(beanList);
                    tv_all.setVisibility(beanList.size() > 8 ? View.VISIBLE : View.GONE);
                } else {
                    tv_all.setVisibility(View.GONE);
                }


            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }


    /**
     * Public so other code can refresh it; each success replaces the adapter's whole list.
     */
    public void showLoanList() {
        MainHttpUtils.speedLoanList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                List<SpeedLoanBean> loanList = JsonUtil.getJsonArray(info, SpeedLoanBean.class);

                exclusiveAdapter.refreshData(loanList);

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Every listed target passes through the same two gates: canClick() true ends handling, and a
     * non-member gets the pay dialog whatever was tapped. So the branches below only run for VIP
     * users.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (canClick()) {
            return;
        }
        if (!SaveMessage.getBean().isVip()) {
            showPayDialog();
            return;
        }
        if (id == R.id.tv_all) {
            // The adapter flag and isAllShow change together, so the button label always describes
            // the next action: expanded shows "收起全部权益", collapsed shows "查看全部权益".
            if (isAllShow) {
                giftAdapter.setShowAll(false);
                isAllShow = false;
                tv_all.setText("查看全部权益");
            } else {
                giftAdapter.setShowAll(true);
                isAllShow = true;
                tv_all.setText("收起全部权益");
            }

        } else if (id == R.id.to_pay || id == R.id.tv_receive) {
            // The non-member case already returned above, so by this point the VIP check is always
            // true and this branch opens nothing.
            if (SaveMessage.getBean().isVip()) return;
            showPayDialog();
        } else if (id == R.id.ic_spend) {
            WebViewActivity.openActivity(requireActivity(), "95折充话费", "https://www.chonghaole.cn/Recharge/WebPageRecharge?channel=jyh1", 3);
        } else if (id == R.id.ic_refuse) {

            WebViewActivity.openActivity(requireActivity(), "拒就赔", Action.PEI, 2);

        } else if (id == R.id.im_cheats) {
            WebViewActivity.openActivity(requireActivity(), "借款秘籍", "https://downloads.example/list.html", 1);
        }
    }


    /**
     * Parses the notification payload as text rather than JSON. The outer first and last
     * characters are dropped, the rest is split on commas, and each piece loses its first and last
     * character. Example: ["a","b"] becomes "a","b", then the pieces "a" and "b", then a and b.
     */
    private void scrollNotification() {
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // info must be non-null and its text at least one character long, or toString or
                // substring throws.
                String mv = info.toString();
                String string = mv.substring(0, mv.length() - 1);
                String string5 = string.substring(1, string.length());
                String[] split5 = string5.split(",");


// 滚动文本消息
                List<View> viewList = new ArrayList<>();
                if (split5.length > 0) {
                    for (String value : split5) {
                        // An empty list such as [] leaves one empty piece after the split;
                        // skipping it makes the banner get an empty view list.
                        if (value.isEmpty()) continue;
                        value = value.substring(0, value.length() - 1);
                        value = value.substring(1, value.length());
                        // The fragment may be detached when the response arrives; with no context,
                        // lines are skipped rather than creating views, but setViews still runs.
                        if (getContext() != null) {

                            TextView ts = new TextView(getContext());
                            ts.setTextSize(13);
                            ts.setTextColor(Color.parseColor("#333333"));
                            ts.setText(value);
                            viewList.add(ts);
                            ts.setSingleLine(true);
                            ts.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }

                // The banner receives the full list at once, replacing whatever it showed before.
                ts_notify.setViews(viewList);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * Each call builds a new dialog holding the current beanList, so the plans offered are those
     * from the last getMember success. The isShowing check is against this fresh instance.
     */
    private void showPayDialog() {
        MemberPaysDialog paysDialog = new MemberPaysDialog(requireActivity(), new PlaysResultCallback() {
            @Override
            public void paySuccess() {
                // The local flag is set before the UI refresh so that isVip and later click gates
                // see the member state without waiting for a server round trip.
                SaveMessage.getBean().setIsVip(true);
                isVip();
                getRightsIcon();
                DialogUtil.memberSuccessDialog(requireActivity());
            }

            @Override
            public void payFail() {
                ToastUtil.showToast("支付失败");
            }

            @Override
            public void payCancel() {

            }

            @Override
            public void payFinish() {

            }

            @Override
            public void paySelect(MemberRightsBean bean) {

            }
        }, false);
        paysDialog.setPageType("EQUITY_PAGE", null);
        paysDialog.setData(beanList);
        if (!paysDialog.isShowing()) {
            paysDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
