/*
 * Measures and lays out children in two passes that repeat the same line-break test. A child
 * starts a new line when the current line already holds a child and adding the spacing plus the
 * child's margin-inclusive width would pass the content width. onMeasure sums line widths and
 * heights to size the view. onLayout rebuilds the lines, then places each line with its own
 * spacing. The margin-params overrides guarantee the MarginLayoutParams casts in both passes.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行。
 * childSpacing 为同一行子 View 的水平间距，最后一行使用 childSpacingForLastRow。
 */
public class FlowLayout extends ViewGroup {

    private int childSpacing = 0;
    private int childSpacingForLastRow = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 同一行子 View 的水平间距，单位 px
     */
    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    /**
     * 最后一行子 View 的水平间距，单位 px
     */
    public void setChildSpacingForLastRow(int childSpacingForLastRow) {
        this.childSpacingForLastRow = childSpacingForLastRow;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under UNSPECIFIED there is no width limit, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The zero used-width and used-height values give each child the whole spec, minus
            // this view's padding and the child's own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineCount check lets a child wider than the line start a line alone instead of
            // breaking before nothing. Example: limit 300, spacing 10, widths 120 each: the line
            // is 120, then 250, then 380 > 300, so the third child wraps.
            if (lineCount > 0 && lineWidth + childSpacing + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineCount = 1;
            } else {
                lineWidth += (lineCount > 0 ? childSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                lineCount++;
            }
        }
        // The loop closes a line only when the next child wraps, so the final line is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the parent's size as is. AT_MOST takes the content size but never more
        // than the limit.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(measuredWidth, widthSize);
        }
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, heightSize);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width comes from the bounds actually assigned, not from the measure spec.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        // 先分行，最后一行用自己的间距
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Must stay in step with the break test in onMeasure, or the heights measured there
            // will not match the lines placed here.
            if (!line.isEmpty() && lineWidth + childSpacing + childWidth > maxLineWidth) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : childSpacing) + childWidth;
            line.add(child);
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }

        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            // With only one line, that line is also the last, so childSpacingForLastRow applies to
            // it.
            int spacing = i == lines.size() - 1 ? childSpacingForLastRow : childSpacing;
            int left = getPaddingLeft();
            int lineHeight = 0;
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Advances past the child's width, both margins and the spacing of this line.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + spacing;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // Each line is as tall as its tallest child including margins; lines stack with no gap
            // between them.
            top += lineHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are replaced through generateLayoutParams(p), so the casts in
        // both passes cannot fail.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap-content size and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
