/*
 * AppCompatTextView subclass whose two constructors only delegate to the superclass, so it behaves
 * just like its parent.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BgTextView extends AppCompatTextView {


    public BgTextView(Context context) {
        super(context);
    }

    public BgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
