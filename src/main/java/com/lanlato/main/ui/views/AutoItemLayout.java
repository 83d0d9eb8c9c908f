/*
 * Its two constructors only pass through to LinearLayout, so it measures, lays out and draws
 * exactly like one.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 协议名称等条目的横向布局；ApiMessageAdapter 把同一个 id 当作 LinearLayout 使用
 */
public class AutoItemLayout extends LinearLayout {

    public AutoItemLayout(Context context) {
        super(context);
    }

    public AutoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
