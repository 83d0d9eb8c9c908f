/*
 * Shows a full-screen loan offer popup: it pre-fills a borrow amount from the product's quota
 * range and recomputes repayment figures through FinanceHelpUtil.calculate whenever the amount or
 * the term changes. show() must run first, because every listener reads the fields it sets:
 * speedLoanBean, money_et, selectDate, the adapter and the three result TextViews. Amount edits go
 * through TextChange and term taps through OnItemClick, and both share selectDate. All buttons go
 * through OnClick, which checks the amount against the quota before handing off to
 * ProductCertificationUtils. While the popup is up, the host activity's window is dimmed to alpha
 * 0.5, and dismissing restores it.
 */
package com.lanlato.main.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.adapter.BackPopAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.FinanceHelpUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;

import java.math.BigDecimal;

/**
 * Implements FinanceInterface so show() can take the first calculation itself; the TextChange and
 * OnItemClick classes carry identical onResult bodies, so every result lands in the same three
 * views.
 */
public class BackPop implements FinanceInterface {
    private PopupWindow popupWindow;
    private EditText money_et;
    /**
     * Term labels indexed by adapter position, so their order must match the adapter's items;
     * removing the 个月 suffix leaves the month count, e.g. "6个月" gives 6.
     */
    private String[] dateAry = {"3个月", "6个月", "12个月"};
    /**
     * Starts equal to dateAry[2], which is why show() highlights position 2; change both together.
     */
    private String selectDate = "12个月";
    private BackPopAdapter adapter;
    private SpeedLoanBean speedLoanBean;
    private Context context;
    private String businessType;
    private int type;
    private TextView loanLimit_tv, monthRate_tv, preRate_tv, monthBackMoney_tv;
    private LinearLayout clearTxt_layout;

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Notified by close when type isn't 1, by cancel always, and by a valid submit when type isn't
     * 1.
     */
    public OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores type, businessType, context and the bean in fields first, because the click, text and
     * item listeners wired below read them later.
     */
    public void show(String businessType, final Activity context, View view1, SpeedLoanBean speedLoanBean, int type) {
        this.type = type;
        this.businessType = businessType;
        this.context = context;
        this.speedLoanBean = speedLoanBean;
        View view = LayoutInflater.from(context).inflate(R.layout.back_pop_layout, null);
        String busIdStr = String.valueOf(speedLoanBean.getId());
        MarkHelpUtil.getInstance().popupBuriedPoint(businessType, "POP_UP_EXPOSURE_PV", busIdStr);
        view.findViewById(R.id.pop_bg).setOnClickListener(new OnClick());

        loanLimit_tv = view.findViewById(R.id.loanLimit_tv);
        // The quota bounds are joined as given, e.g. min 5000 and max 50000 show "5000-50000".
        String loanLimit = speedLoanBean.getQuotaMin() + "-" + speedLoanBean.getQuotaMax();
        loanLimit_tv.setText("可借额度：" + loanLimit + "实际放款金额由机构综合评估确定");
        ImageView logo_iv = view.findViewById(R.id.logo_iv);
        Glide.with(context).load(speedLoanBean.getLogFile()).into(logo_iv);
        BigDecimal dailyInterestRate = speedLoanBean.getDailyInterestRate();
        money_et = view.findViewById(R.id.money_et);
        money_et.addTextChangedListener(new TextChange());

        BigDecimal max = speedLoanBean.getQuotaMax();
        BigDecimal min = speedLoanBean.getQuotaMin();

        // Default amount is 20000 clamped into the quota: max 50000 and min 5000 give 20000; min
        // 30000 gives 30000; max 10000 gives 10000.
        if (20000 <= max.doubleValue()) {
            if (20000 < min.doubleValue()) {
                money_et.setText(StringUtils.SimgleFormat(min));
            } else {
                money_et.setText(StringUtils.SimgleFormat(new BigDecimal("20000")));
            }
        } else {
            money_et.setText(StringUtils.SimgleFormat(max));
        }
        clearTxt_layout = (LinearLayout) view.findViewById(R.id.clearTxt_layout);
        clearTxt_layout.setOnClickListener(new OnClick());
        monthRate_tv = (TextView) view.findViewById(R.id.monthRate_tv);
        preRate_tv = (TextView) view.findViewById(R.id.preRate_tv);
        monthBackMoney_tv = (TextView) view.findViewById(R.id.monthBackMoney_tv);
        // Commas are removed because new BigDecimal(String) rejects them.
        String inputMoney = money_et.getText().toString().trim().replace(",", "");
        if (!TextUtils.isEmpty(inputMoney)) {
            BigDecimal money = new BigDecimal(inputMoney);
            // "12个月" becomes "12", so the first figures use a 12-month term.
            String monthNumStr = selectDate.replace("个月", "");
            BigDecimal monthNumber = new BigDecimal(monthNumStr);
            FinanceHelpUtil.calculate(dailyInterestRate, money, monthNumber, this);
        }

        TextView productName_tv = (TextView) view.findViewById(R.id.productName_tv);
        String productName = speedLoanBean.getProductName();

        // A VIP product shown to a user who is not VIP gets a fixed title instead of its own name;
        // every other case appends the suffix to the product name.
        boolean isVIP = speedLoanBean.isIsVip();
        if (isVIP) {
            boolean isBeVip = SaveMessage.getBean().isVip();
            if (!isBeVip) {
                productName = "VIP借款资质初审已通过";
            } else {
                productName = productName + "资质初审已通过";
            }
        } else {
            productName = productName + "资质初审已通过";
        }
        productName_tv.setText(productName);

        LinearLayout close_layout = (LinearLayout) view.findViewById(R.id.close_layout);
        close_layout.setOnClickListener(new OnClick());

        TextView cancelLoan_tv = (TextView) view.findViewById(R.id.cancelLoan_tv);
        cancelLoan_tv.setOnClickListener(new OnClick());

        RecyclerView backPopDate_rv = (RecyclerView) view.findViewById(R.id.backPopDate_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        backPopDate_rv.setLayoutManager(gridLayoutManager);
        backPopDate_rv.setHasFixedSize(true);
        adapter = new BackPopAdapter(context);
        backPopDate_rv.setAdapter(adapter);
        // Position 2 is "12个月" in dateAry, so the highlight matches the initial selectDate.
        adapter.setSelected(2);
        adapter.setData();
        adapter.setOnItemClickListener(new OnItemClick());

        TextView submit_tv = (TextView) view.findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(new OnClick());


        // Focusable is true so the amount EditText can take keyboard input inside the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.setOutsideTouchable(true);
        // Lets the soft keyboard resize the popup instead of covering the amount field.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        int[] location = new int[2];
        view1.getLocationOnScreen(location);
        if (context != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view1, Gravity.NO_GRAVITY, 0, 0);
        }
        // Dims the activity behind the popup; the dismiss listener below sets alpha back to 1,
        // whichever button closed it.
        WindowManager.LayoutParams wl = context.getWindow().getAttributes();
        wl.alpha = 0.5f;
        context.getWindow().setAttributes(wl);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = context.getWindow().getAttributes();
                wl.alpha = 1f;
                context.getWindow().setAttributes(wl);
            }
        });
    }

    @Override
    public void onResult(String monthRate, String preDayRate, String monthBackMoney, String preAllRate, String backAllMoney) {
        monthRate_tv.setText(monthRate);
        preRate_tv.setText(StringUtils.isEmpty(preAllRate));
        monthBackMoney_tv.setText(StringUtils.isEmpty(monthBackMoney));
    }

    /**
     * Recomputes on every edit with the current selectDate; empty input is skipped, so the last
     * figures stay on screen.
     */
    class TextChange implements TextWatcher, FinanceInterface {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            BigDecimal dailyInterestRate = speedLoanBean.getDailyInterestRate();
            String inputMoney = money_et.getText().toString().trim().replace(",", "");
            if (!TextUtils.isEmpty(inputMoney)) {
                BigDecimal money = new BigDecimal(inputMoney);
                String monthNumStr = selectDate.replace("个月", "");
                BigDecimal monthNumber = new BigDecimal(monthNumStr);
                FinanceHelpUtil.calculate(dailyInterestRate, money, monthNumber, this);
            }
        }

        @Override
        public void onResult(String monthRate, String preDayRate, String monthBackMoney, String preAllRate, String backAllMoney) {
            monthRate_tv.setText(monthRate);
            preRate_tv.setText(StringUtils.isEmpty(preAllRate));
            monthBackMoney_tv.setText(StringUtils.isEmpty(monthBackMoney));
        }
    }

    /**
     * Updates the highlight and selectDate, then recomputes with the new term if an amount is
     * present.
     */
    class OnItemClick implements BackPopAdapter.OnItemClickListener, FinanceInterface {

        @Override
        public void onItemClick(View v, int position) {
            adapter.setSelected(position);
            adapter.setData();
            // The term follows the highlight even while the field is empty, so the next amount
            // typed is figured over it.
            selectDate = dateAry[position];
            BigDecimal dailyInterestRate = speedLoanBean.getDailyInterestRate();
            String inputMoney = money_et.getText().toString().trim().replace(",", "");
            if (!TextUtils.isEmpty(inputMoney)) {
                BigDecimal money = new BigDecimal(inputMoney);
                String monthNumStr = dateAry[position].replace("个月", "");
                BigDecimal monthNumber = new BigDecimal(monthNumStr);
                FinanceHelpUtil.calculate(dailyInterestRate, money, monthNumber, this);
            }
        }

        @Override
        public void onResult(String monthRate, String preDayRate, String monthBackMoney, String preAllRate, String backAllMoney) {
            monthRate_tv.setText(monthRate);
            preRate_tv.setText(StringUtils.isEmpty(preAllRate));
            monthBackMoney_tv.setText(StringUtils.isEmpty(monthBackMoney));
        }
    }

    /**
     * One handler serves every clickable view in the popup and branches on the view id.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pop_bg) {
                popupWindow.dismiss();
            } else if (v.getId() == R.id.clearTxt_layout) {
                // Emptying the field fires TextChange, which skips empty input, so the old figures
                // remain.
                money_et.setText("");
            } else if (v.getId() == R.id.close_layout) {
                // When type is 1, close only dismisses; for any other type it notifies the
                // listener and leaves the popup open.
                if (type == 1) {
                    popupWindow.dismiss();
                } else {
                    onItemClickListener.onItemClick();
                }
            } else if (v.getId() == R.id.cancelLoan_tv) {
                popupWindow.dismiss();
                onItemClickListener.onItemClick();
            } else if (v.getId() == R.id.submit_tv) {

                // Unlike the calculation paths this does not trim, so only commas are removed
                // before parsing.
                String moneyStr = money_et.getText().toString().replace(",", "");
                if (TextUtils.isEmpty(moneyStr)) {
                    ToastUtil.showToast("请输入借款金额");
                    return;
                }
                double inputMoney = Double.valueOf(moneyStr);
                double minDouble = speedLoanBean.getQuotaMin().doubleValue();
                double maxDouble = speedLoanBean.getQuotaMax().doubleValue();
                // Bounds come from the quota as doubles, e.g. max 50000 with input 60000 shows a
                // toast ending in "50000.0" and keeps the popup open.
                if (inputMoney > maxDouble) {
                    ToastUtil.showToast("借款金额不能大于" + maxDouble);
                    return;
                } else if (inputMoney < minDouble) {
                    ToastUtil.showToast("借款金额不能小于" + minDouble);
                    return;
                }
                // The popup closes before the certification step runs, and the listener is told
                // afterwards only when type isn't 1.
                popupWindow.dismiss();
                ProductCertificationUtils.isProductTypeHomeBack(businessType, context, speedLoanBean);
                if (type != 1) {
                    onItemClickListener.onItemClick();
                }
            }
        }
    }

}
