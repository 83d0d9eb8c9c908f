/*
 * Cycles its child views every three seconds with an upward slide. The incoming child moves up
 * into place from one height below, and the outgoing one moves up by its own height. setViews
 * replaces all children and starts flipping only when there is more than one, so a single item
 * stays still.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的通知条：每隔 3 秒把下一条从底部滚入，当前条从顶部滚出
 */
public class UpRollView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UpRollView(Context context) {
        super(context);
        init();
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // Relative offsets are fractions of the child's own height, so from-Y 1 to 0 slides in
        // from below.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 替换滚动的内容；多于一条时开始滚动
     */
    public void setViews(List<View> views) {
        // Stopped before removal so the flipper does not go on cycling through children that are
        // being replaced.
        stopFlipping();
        removeAllViews();
        if (views == null || views.isEmpty()) {
            // A null or empty list leaves the view empty and stopped.
            return;
        }
        for (View view : views) {
            // A view can have only one parent, and addView throws for a child that is still
            // attached elsewhere, so the view is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
