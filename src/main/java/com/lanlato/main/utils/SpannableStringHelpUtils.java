/*
 * Turns a list of strings into coloured spannable fragments, one per entry and in the same order,
 * giving one chosen fragment a highlight colour.
 */
package com.lanlato.main.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 把几段文字分别做成带样式的片段，突出其中一段
 */
public class SpannableStringHelpUtils {

    /**
     * @param list           文字片段
     * @param highlightIndex 要突出的片段下标
     * @param type           突出方式："color" 以颜色突出
     * @param highlightColor 突出片段的颜色
     * @param normalColor    其余片段的颜色
     * @return 与 list 一一对应的样式片段
     */
    public static List<SpannableString> setTextData(List<String> list, int highlightIndex, String type, int highlightColor, int normalColor) {
        List<SpannableString> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Null entries become empty strings so the result keeps the list's length.
            String text = list.get(i) == null ? "" : list.get(i);
            SpannableString spannableString = new SpannableString(text);
            // Any other type, or an index outside the list, leaves every fragment in normalColor.
            // For example, index 1 with type "color" colours only the second entry.
            boolean highlight = i == highlightIndex && "color".equals(type);
            spannableString.setSpan(new ForegroundColorSpan(highlight ? highlightColor : normalColor),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.add(spannableString);
        }
        return result;
    }
}
