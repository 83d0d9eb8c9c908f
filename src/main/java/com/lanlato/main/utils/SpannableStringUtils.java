/*
 * Builds styled text one segment at a time. The builder holds the pending segment and its colour,
 * bold and click settings. Each append or create writes that segment into a shared
 * SpannableStringBuilder and resets the settings, so styles never carry into the next segment.
 */
package com.lanlato.main.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 富文本构建：getBuilder 给出第一段文字，append 追加下一段，
 * set 系列方法作用于当前这一段，create 生成结果。
 * 例：getBuilder("我已阅读并同意").append("《注册协议》").setClickSpan(span).setForegroundColor(color).create()
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * Sentinel meaning no colour was chosen. A colour with exactly this value is treated as
         * unset and gets no span.
         */
        private static final int DEFAULT_VALUE = 0x12000000;

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean isBold;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
            foregroundColor = DEFAULT_VALUE;
        }

        /**
         * 当前段文字颜色
         */
        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            return this;
        }

        /**
         * 当前段加粗
         */
        public Builder setBold() {
            isBold = true;
            return this;
        }

        /**
         * 当前段可点击，TextView 需设置 LinkMovementMethod
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * 追加下一段文字
         */
        public Builder append(CharSequence text) {
            setSpan();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // Flushes the last segment and returns the same builder object each time. A second
            // create adds only an empty segment with no styles.
            setSpan();
            return mBuilder;
        }

        /**
         * 把当前段和它的样式写入结果，并清空样式。
         * 点击样式先于颜色写入，段落自己设置的颜色覆盖点击样式的绘制颜色。
         */
        private void setSpan() {
            // A null segment, as left after every flush, is appended as empty text.
            if (text == null) {
                text = "";
            }
            // Span offsets come from the builder length before and after appending. For example,
            // after "AB", a segment "CD" spans 2 to 4.
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (clickSpan != null) {
                mBuilder.setSpan(clickSpan, start, end, flag);
                clickSpan = null;
            }
            if (foregroundColor != DEFAULT_VALUE) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
                foregroundColor = DEFAULT_VALUE;
            }
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                isBold = false;
            }
            text = null;
        }
    }
}
