/*
 * Compound view that shows one or two amounts, each switched to a ten-thousand unit once it
 * reaches 10000. setAmountDate sends every non-null amount through getTenThousandOfANumber and
 * shows the separator line only when a second amount is given.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;

import java.math.BigDecimal;

public class AmountView extends FrameLayout {

    private TextView tv_amount, tv_amount_unit, tv_amount2, tv_amount2_unit;
    private View line;

    public AmountView(Context context) {
        super(context);
        init(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.amount_view_layout, this, true);
        tv_amount = findViewById(R.id.tv_amount);
        tv_amount_unit = findViewById(R.id.tv_amount_unit);
        line = findViewById(R.id.line);
        tv_amount2 = findViewById(R.id.tv_amount2);
        tv_amount2_unit = findViewById(R.id.tv_amount2_unit);
    }

    /**
     * 设置金额数据
     */
    public void setAmountDate(BigDecimal amount, BigDecimal amount2) {
        // A null first amount leaves whatever text the view already held.
        if (amount != null)
            getTenThousandOfANumber(amount, tv_amount, tv_amount_unit);
        if (amount2 != null) {
            line.setVisibility(VISIBLE);
            getTenThousandOfANumber(amount2, tv_amount2, tv_amount2_unit);
        } else
            line.setVisibility(GONE);
    }

    public void getTenThousandOfANumber(BigDecimal num, TextView amount, TextView unit) {
        // Example: 9999 shows as-is with the unit hidden; 25000 divides to 2.5, is formatted by
        // FormatZeros and the unit appears.
        if (num.compareTo(new BigDecimal("10000")) < 0) {
            unit.setVisibility(GONE);
            amount.setText(StringUtils.bigDecimalToString(num));
        } else {
            // Dividing by 10000 always gives a terminating decimal, so divide without a scale
            // cannot throw here.
            amount.setText(StringUtils.FormatZeros(num.divide(new BigDecimal("10000"))));
            unit.setVisibility(VISIBLE);
        }
    }
}
