/*
 * Removes the extra space above and below the font in a text view; each constructor turns
 * includeFontPadding off right after super, so even the first layout is measured without it.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉字体上下留白(includeFontPadding)的 TextView，大字号数字可与其它控件贴齐
 */
public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
