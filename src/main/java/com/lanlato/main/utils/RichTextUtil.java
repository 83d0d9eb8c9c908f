/*
 * Concatenates styled fragments in list order into a new builder, and append carries each
 * fragment's spans over. An empty list yields an empty builder.
 */
package com.lanlato.main.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * 富文本拼接
 */
public class RichTextUtil {

    /**
     * 按顺序拼接带样式的片段，各片段保留自己的样式
     */
    public static SpannableStringBuilder getSpannableStringFromList(List<SpannableString> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpannableString spannableString : list) {
            builder.append(spannableString);
        }
        return builder;
    }
}
