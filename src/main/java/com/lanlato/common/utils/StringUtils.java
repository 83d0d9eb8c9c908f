/*
 * Static helpers that turn BigDecimal amounts into display text and do small string chores for the
 * screens. The amount formatters differ in thousands grouping, number of decimals and rounding.
 * calculate parses two decimal strings, applies one operation and passes the result to
 * FormatZeros, the only helper here that another helper calls. No state is kept, so the calls can
 * come in any order.
 */
package com.lanlato.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 字符串与金额格式化工具
 */
public class StringUtils {

    /**
     * 去掉小数末尾多余的 0，不用科学计数法：18.2500 → 18.25，2.00 → 2
     */
    public static String FormatZeros(BigDecimal value) {
        // toPlainString keeps stripped whole numbers readable: 100 strips to 1E+2, which prints
        // here as "100" instead of "1E+2".
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 千分位、最多两位小数：20000 → 20,000，95.5 → 95.5（读取时要先去掉逗号）
     */
    public static String SimgleFormat(BigDecimal value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * 千分位、保留两位小数：200000 → 200,000.00
     */
    public static String BigFormat(BigDecimal value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * 整数部分每三位一个逗号，不要小数：80000 → 80,000
     */
    public static String String3BigFormat(BigDecimal value) {
        // Truncating toward zero first means 80000.99 shows 80,000 and -1.5 shows -1, with no
        // rounding.
        return new DecimalFormat("#,##0").format(value.setScale(0, RoundingMode.DOWN));
    }

    /**
     * 最多两位小数、四舍五入、不分千位：20000.00 → 20000，29.90 → 29.9
     */
    public static String DecimalFormat(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("0.##");
        // Half-up makes 2.345 show 2.35; without this line DecimalFormat's default half-even
        // rounding gives 2.34, as SimgleFormat does.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * BigDecimal 转字符串，null 时为空串
     */
    public static String bigDecimalToString(BigDecimal value) {
        if (value == null) {
            return "";
        }
        return value.toPlainString();
    }

    /**
     * 两个数字字符串做运算，结果去掉末尾的 0
     *
     * @param type 1 加，2 减，3 乘，4 除（两位小数，四舍五入）
     */
    public static String calculate(int type, String first, String second) {
        // Both strings are parsed before the switch, so a null or non-numeric second throws even
        // for an unknown type.
        BigDecimal a = new BigDecimal(first);
        BigDecimal b = new BigDecimal(second);
        BigDecimal result;
        switch (type) {
            case 1:
                result = a.add(b);
                break;
            case 2:
                result = a.subtract(b);
                break;
            case 3:
                result = a.multiply(b);
                break;
            case 4:
                // Only division fixes the scale: 10 / 3 gives 3.33, and 1.00 / 2 gives 0.50, which
                // FormatZeros turns into 0.5; a zero divisor throws ArithmeticException.
                result = a.divide(b, 2, RoundingMode.HALF_UP);
                break;
            default:
                result = a;
                break;
        }
        return FormatZeros(result);
    }

    /**
     * 空值显示为 0
     */
    public static String isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        return str;
    }

    /**
     * 按 "/" 拆分，例如取链接最后一段作为文件名
     */
    public static String[] splite(String str) {
        // String.split drops trailing empty parts: "a/b/c.png" gives [a, b, c.png] and "a/b/"
        // gives [a, b].
        return str.split("/");
    }

    /**
     * 截取 [start, end)
     */
    public static String splite4(String str, int start, int end) {
        return str.substring(start, end);
    }

    /**
     * 截取 [start, end)，原字符串更长时末尾加 "..."
     */
    public static String splite7(String str, int start, int end) {
        // Text no longer than end comes back from start with no dots: ("abcde", 0, 5) gives
        // "abcde", while ("abcdef", 0, 5) gives "abcde...".
        if (str.length() > end) {
            return str.substring(start, end) + "...";
        }
        return str.substring(start);
    }

    /**
     * 去掉 tag 及其后面的内容：北京市 → 北京；没有 tag 时原样返回
     */
    public static String substringTest(String str, String tag) {
        int index = str.indexOf(tag);
        if (index < 0) {
            return str;
        }
        return str.substring(0, index);
    }

    /**
     * 手机号中间四位打星：13800000000 → 138****0000
     */
    public static String phoneReplaceWithStar(String phone) {
        // The pattern masks every run of eleven digits, so a shorter number comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 以 UTF-8 把字节转为字符串
     */
    public static String newStringFromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 列表用分隔符拼接：[12, 15] → "12,15"
     */
    public static String listToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
