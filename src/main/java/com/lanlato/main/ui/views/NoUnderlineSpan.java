/*
 * Clickable text span drawn with a transparent color and no underline, so the linked text is
 * invisible.
 */
package com.lanlato.main.ui.views;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.TRANSPARENT);
        ds.setUnderlineText(false);
    }
}
