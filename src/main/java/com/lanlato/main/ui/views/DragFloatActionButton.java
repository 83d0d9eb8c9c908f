/*
 * Touch handling tracks two positions. The raw down point decides when a press becomes a drag, and
 * the last raw point gives each move's offset, which is added to the view's x and y. isDrag is set
 * only by a move past the touch slop, and on release it decides between the snap animation and
 * performClick.
 */
package com.lanlato.main.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：在父布局内随手指拖动，松手后吸附到最近的左右边缘；
 * 没有拖动时按普通点击处理
 */
public class DragFloatActionButton extends AppCompatImageView {

    private final int touchSlop;
    private float downRawX, downRawY;
    private float lastRawX, lastRawY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop comes from ViewConfiguration, scaled to the screen density, so the drag
        // threshold is the same physical distance on every device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = lastRawX = rawX;
                downRawY = lastRawY = rawY;
                // Once the button owns the gesture, a scrolling parent cannot take over the
                // following move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // Returning true here is what makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Either axis alone is enough. With a slop of 8, a move of 5 px across and 9 px
                // down starts a drag.
                if (!isDrag && (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop)) {
                    isDrag = true;
                    // Clears the pressed look so a dragged button is not drawn as if it were held.
                    setPressed(false);
                }
                if (isDrag) {
                    View parent = (View) getParent();
                    // Raw screen coordinates are used because they do not shift when the view
                    // itself moves under the finger.
                    float x = getX() + rawX - lastRawX;
                    float y = getY() + rawY - lastRawY;
                    // 不超出父布局
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    // With a parent 1080 wide and a button 150 wide, x is held in 0 to 930.
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (isDrag) {
                    // 吸附到最近的一边
                    View parent = (View) getParent();
                    // The button's centre decides the side. At x 400, width 150 and parent 1080,
                    // the centre is 475, which is below 540, so it snaps to 0.
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture neither snaps nor clicks; the button stays wherever the last
                // move left it.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
