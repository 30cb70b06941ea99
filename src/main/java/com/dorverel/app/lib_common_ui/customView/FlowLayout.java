/*
 * onMeasure and onLayout both use place: the first pass only adds up row heights for the measured
 * height, and the second puts each child at the same positions. Gone children take no space.
 */
package com.dorverel.app.lib_common_ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorverel.app.lib_base.util.DimensionUtil;

/** Lays its children left to right, 10dp apart, and wraps them onto a new row where one does not fit. */
public class FlowLayout extends ViewGroup {
    private final int gap = DimensionUtil.dp2px(10);

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // When the width is unbounded, all children stay on one row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        // The measured width is always the spec size, even when the children need less.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Goes through the rows for width, laying the children out when layout is true; returns their height. */
    private int place(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check lets a child wider than the row sit alone on its own row instead of
            // leaving an empty row; with width 300 and gap 10, children 120 wide sit at x 0 and
            // 130, and the third wraps because 260 + 120 exceeds 300.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // With no visible children the height is 0.
        return y + rowHeight;
    }
}
