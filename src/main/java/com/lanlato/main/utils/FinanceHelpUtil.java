/*
 * Computes loan repayment figures from a daily rate, a loan amount and a number of periods, then
 * formats each to at most two decimals. calculate stores its inputs in static fields and posts
 * message 100 to a handler; the handler reads those fields, computes five figures and passes them
 * as strings to the callback. calculate2 computes only the per-period repayment, synchronously,
 * from a deadline given as text.
 */
package com.lanlato.main.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlato.main.interfaces.FinanceInterface;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * @Description: 小额贷款计算器
 */

public class FinanceHelpUtil {

    private static FinanceInterface anInterface;
    private static BigDecimal rate;
    private static BigDecimal quotaMax;
    private static BigDecimal deadlineMax;


     /**
      * The handler is bound to the looper of the thread that first loads this class, so onResult
      * runs on that thread. Example: rate 0.0005, amount 10000 and 12 periods give 1.5%, 150,
      * 983.33, 1800 and 11799.96. A zero period count makes divide throw ArithmeticException.
      */
     static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // 日利率 乘3000 等于 总利率(百分比)
                BigDecimal totalRate = rate.multiply(new BigDecimal(3000));
                //  借款金额 乘 (日利率乘30) 等于 利息
                BigDecimal interest = quotaMax.multiply(rate.multiply(new BigDecimal(30)));
                //每期还款 = 借款金额 ÷ 还款期数 + 利息
                BigDecimal averageRepayment = quotaMax.divide(deadlineMax,2, BigDecimal.ROUND_HALF_UP).add(interest);
                //总利息 利息 乘 还款期数
                BigDecimal interestPrice = interest.multiply(deadlineMax);
                //总还款 每期还款 乘 还款期数
                BigDecimal sum = averageRepayment.multiply(deadlineMax);

                anInterface.onResult(FinanceHelpUtil.getValue(totalRate) + "%",
                        FinanceHelpUtil.getValue(interest), FinanceHelpUtil.getValue(averageRepayment),
                        FinanceHelpUtil.getValue(interestPrice), FinanceHelpUtil.getValue(sum));
            }
        }
    };

    /**
     * Does nothing and never calls back if any of the three numbers is null. The handler reads the
     * fields when it handles the message, not when the message is sent.
     */
    public static void calculate(BigDecimal rate1, BigDecimal quotaMax1, BigDecimal deadlineMax1, FinanceInterface financeInterface) {
        if (rate1 != null && quotaMax1 != null && deadlineMax1 != null) {
            rate = rate1;
            quotaMax = quotaMax1;
            deadlineMax = deadlineMax1;
            anInterface = financeInterface;
            mHandler.sendEmptyMessage(100);
        }
    }


    /**
     * 计算每期还款金额
     *
     * @param rate1        日利率
     * @param quotaMax1    借款金额
     * @param deadlineMax1 借款期限，如 "12月"
     */
    public static String calculate2(BigDecimal rate1, BigDecimal quotaMax1, String deadlineMax1) {


        // 日利率 乘3000 等于 总利率(百分比)
        BigDecimal totalRate = rate1.multiply(new BigDecimal(3000));
        //  借款金额 乘 (日利率乘30) 等于 利息
        BigDecimal interest = quotaMax1.multiply(rate1.multiply(new BigDecimal(30)));
        //每期还款 = 借款金额 ÷ 还款期数 + 利息
        BigDecimal averageRepayment = quotaMax1.divide(new BigDecimal(deadlineMax1.replace("月", "")),2, BigDecimal.ROUND_HALF_UP).add(interest);
      // The averageRepayment above strips "月" before parsing, so "12月" divides by 12; any other
      // non-numeric text makes the BigDecimal constructor throw.
      return FinanceHelpUtil.getValue(averageRepayment);
    }

    /**
     * 格式化小数点后两位，为 null 时返回空字符串
     */
    public static String getValue(BigDecimal value) {
        // "#.##" drops trailing zeros, so 1800.00 formats as "1800" and 983.333 as "983.33".
        DecimalFormat df = new DecimalFormat("#.##");
        if (value == null) {
            return "";
        }
        return df.format(value);
    }

}
