// Replacement: WheelPicker (com.aigestudio.wheelpicker), own code on android.view.View.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器。持有一个数据列表和选中位置，竖直排列显示 visibleItemCount 行，
 * 选中项居中、颜色较深；上下拖动按行改变选中项，松手时若选中项变了回调 OnItemSelectedListener。
 * 代码设置选中项不回调。不声明自定义 XML 属性。
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private int selectedItemPosition;
    private int visibleItemCount = 7;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (selectedItemPosition >= data.size()) {
            selectedItemPosition = Math.max(0, data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedItemPosition = 0;
        } else {
            selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = visibleItemCount / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedItemPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(position)), centerX,
                    centerY + offset * itemHeight + baseline, paint);
        }
    }

    /**
     * Dragging here moves the selection a whole row at a time, with no fling or inertia, and the
     * change is reported as soon as the finger lifts. The library scrolls smoothly with a
     * Scroller, flings with the finger's velocity, and reports the selection once the wheel comes
     * to rest.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedItemPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 向上拖动一行，选中项加一
                int rows = Math.round((downY - event.getY()) / itemHeight);
                setSelectedItemPosition(downPosition + rows);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (selectedItemPosition != downPosition && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
