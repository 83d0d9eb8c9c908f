package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行的条目布局(协议名称等)，排列方式同 FlowLayout
 */
public class AutoItemLayout extends FlowLayout {

    public AutoItemLayout(Context context) {
        super(context);
    }

    public AutoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
