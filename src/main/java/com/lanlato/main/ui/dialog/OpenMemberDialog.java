/*
 * Bottom-anchored membership purchase dialog that lists priced membership options in a
 * RecyclerView and shows the selected option's hint, payout ceiling, original and current price,
 * plus an agreement checkbox with a link and a payment-method label. initView binds every view and
 * styles it once. setData must run after that, because it writes to views that initView assigns.
 * setData fills the adapter and pre-fills the texts from the second list entry. Tapping an option
 * refreshes the same texts and reports its position to the PayPriceInterface callback. The close
 * button is the only listener set here and dismisses the dialog.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.interfaces.PayPriceInterface;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.PayAmountAdapter;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ImgResUtil;
import com.lanlato.main.utils.SpannableStringUtils;

import java.util.List;

/**
 * 会员权益弹出框
 */
public class OpenMemberDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May be null; the option click handler checks it before reporting a position.
     */
    private final PayPriceInterface priceInterface;
    private ImageView close;
    private RecyclerView rv_amount;
    private PayAmountAdapter amountAdapter;
    /**
     * Public so callers can read cb_protocol's state and wire up open; this class attaches no
     * listener to any of these views.
     */
    public LinearLayout ll_protocol;
    public CheckBox cb_protocol;
    public TextView content_hint, tv_desc, open, tv_protocol;
    private TextView bottom_old_price, bottom_price, bottom_type_price;

    public OpenMemberDialog(Context context, PayPriceInterface priceInterface) {
        super(context);
        this.priceInterface = priceInterface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_member_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        close = contentView.findViewById(R.id.close);
        rv_amount = contentView.findViewById(R.id.rv_amount);
        rv_amount.addItemDecoration(new GridSpacingItemDecoration(3, 27, false));
        amountAdapter = new PayAmountAdapter(getContext());
        rv_amount.setAdapter(amountAdapter);
        content_hint = contentView.findViewById(R.id.content_hint);
        tv_desc = contentView.findViewById(R.id.tv_desc);
        BackgroundHelperUtils.getInstance().setCircleBg(tv_desc, "#CB9348", 60, 4);
        open = contentView.findViewById(R.id.open);
        BackgroundHelperUtils.getInstance().setLeftRight(open, "#E6CB92", "#CB9348", 80);
        bottom_old_price = contentView.findViewById(R.id.bottom_old_price);
        bottom_price = contentView.findViewById(R.id.bottom_price);
        // setFlags replaces the paint's existing flags, so the strike-through and anti-alias flags
        // are both set explicitly and the original price renders crossed out.
        bottom_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ll_protocol = contentView.findViewById(R.id.ll_protocol);
        cb_protocol = contentView.findViewById(R.id.cb_protocol);
        tv_protocol = contentView.findViewById(R.id.tv_protocol);
        bottom_type_price = contentView.findViewById(R.id.bottom_type_price);
        // Without LinkMovementMethod the click span built below would never receive taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Grey lead-in text followed by a blue, clickable agreement title; tapping the title opens
        // the agreement page from Action.HTML in WebViewActivity.
        tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_666666))
                .append("《会员权益购买协议》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.openActivity(getContext(), "会员权益购买协议", Action.HTML + "memberAgreement.html", 1);
                    }
                })
                .setForegroundColor(getContext().getResources().getColor(R.color.color_1781FE))
                .create());
        // Values 0 and 1 share one icon and label, 2 uses another; any other value leaves
        // bottom_type_price as the layout defined it.
        int isPayType = CertificationHelpUtils.isPayType();
        switch (isPayType) {
            case 0:
            case 1:
                setDrawableLeft(bottom_type_price, R.drawable.ic_zhifubao);
                bottom_type_price.setText("支付宝");
                break;
            case 2:
                setDrawableLeft(bottom_type_price, R.drawable.ic_yinhangka);
                bottom_type_price.setText("银行卡");
                break;
        }
    }

    /**
     * Sets only the start-side compound drawable and clears the other three.
     */
    private void setDrawableLeft(TextView tv, int ico) {
        tv.setCompoundDrawables(ImgResUtil.setDrawableBounds(getContext(), tv, ico, 0), null, null, null);
    }

    @Override
    protected void initAnim() {
        // Pins the window to the bottom edge and applies the dialogWindowAnim style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected void initListener() {
        super.initListener();
        close.setOnClickListener(this);
    }

    /**
     * The defaults come from index 1, so a list with fewer than two entries leaves the top texts
     * and prices unchanged. An entry with an empty equity name is skipped the same way. Each price
     * reads "<price>元/" followed by StringUtils.splite4(name, 0, name.length() - 1); a price of 99
     * gives "99元/" plus that result.
     */
    public void setData(List<MemberRightsBean> bean) {
        if (bean.size() >= 2) {
            MemberRightsBean bean1 = bean.get(1);
            if (!bean1.getNameOfEquity().isEmpty()) {
                String nameOfEquity = bean1.getNameOfEquity();
                content_hint.setText(bean1.getSuggestions());
                tv_desc.setText(String.format("%1$s%2$s%3$s", "未下款可赔付最高额度", bean1.getPayoutAmount(), "元"));
                bottom_old_price.setText(String.format("%1$s%2$s%3$s", bean1.getOriginalPrice(), "元/", StringUtils.splite4(nameOfEquity, 0, nameOfEquity.length() - 1)));
                bottom_price.setText(String.format("%1$s%2$s%3$s", bean1.getPrice(), "元/", StringUtils.splite4(nameOfEquity, 0, nameOfEquity.length() - 1)));
            }
        }
        // The adapter gets the whole list, including the entry already used for the defaults.
        amountAdapter.setData(bean);
        // Each setData call replaces the previous option listener.
        amountAdapter.setOnClickListener(new PayAmountAdapter.OnClickListener() {
            @Override
            public void onClick(PayAmountAdapter.PayHolder holder, MemberRightsBean bean, int position) {
                // Marks the tapped holder as the selected one before the texts are refreshed.
                amountAdapter.setSelectHolder(holder, position);
                content_hint.setText(bean.getSuggestions());
                tv_desc.setText(String.format("%1$s%2$s%3$s", "未下款可赔付最高额度", bean.getPayoutAmount(), "元"));
                if (priceInterface != null) {
                    // Reports the tapped position, which is the index into the list passed to
                    // setData.
                    priceInterface.price(position);
                }
                // An empty equity name keeps the previously shown prices, while the hint and
                // payout text above still update.
                if (!bean.getNameOfEquity().isEmpty()) {
                    String nameOfEquity = bean.getNameOfEquity();
                    bottom_old_price.setText(String.format("%1$s%2$s%3$s", bean.getOriginalPrice(), "元/", StringUtils.splite4(nameOfEquity, 0, nameOfEquity.length() - 1)));
                    bottom_price.setText(String.format("%1$s%2$s%3$s", bean.getPrice(), "元/", StringUtils.splite4(nameOfEquity, 0, nameOfEquity.length() - 1)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener.
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
