/*
 * Loads the bahnschrift.ttf asset once into a shared Typeface and applies it to TextViews. init
 * must run before setTypeface, because typeface stays null until then and a null typeface leaves
 * the view on the default font.
 */
package com.lanlato.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.lanlato.common.CommonAppContext;

public class TypeFaceUtils {
    private static TypeFaceUtils sInstance;
    private Typeface typeface;

    public static TypeFaceUtils getInstance() {
        if (sInstance == null) {
            synchronized (TypeFaceUtils.class) {
                if (sInstance == null) {
                    sInstance = new TypeFaceUtils();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        typeface = Typeface.createFromAsset(CommonAppContext.getContext().getAssets(), "bahnschrift.ttf");
    }

    public void setTypeface(TextView v) {
        v.setTypeface(typeface);
    }
}
