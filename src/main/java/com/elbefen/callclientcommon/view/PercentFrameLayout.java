package com.elbefen.callclientcommon.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that places its children at a position and size given in percent of its own size,
 * so the remote video can fill the container while the local preview sits in a corner.
 */
public class PercentFrameLayout extends FrameLayout {

    private int xPercent = 0;
    private int yPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    /**
     * Sets the children's left/top corner and size, each in percent (0..100) of this layout.
     */
    public void setPosition(int x, int y, int width, int height) {
        this.xPercent = x;
        this.yPercent = y;
        this.widthPercent = width;
        this.heightPercent = height;
        // onMeasure and onLayout both read the percentages, so a new layout pass is requested.
        // Without it the change shows only at the next unrelated layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This layout always takes the full size offered by the parent. Only the children are
        // scaled to their percent share.
        setMeasuredDimension(width, height);
        // AT_MOST lets a child measure smaller than its area, for instance to keep its aspect
        // ratio. For example, 1000 px at 30 percent allows at most 300 px, with integer division
        // rounding down.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The child is centred in its percent area, since it may measure smaller than the area.
        int areaLeft = width * xPercent / 100;
        int areaTop = height * yPercent / 100;
        int areaWidth = width * widthPercent / 100;
        int areaHeight = height * heightPercent / 100;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Example: an area 300 wide holding a child 200 wide gives an offset of 50.
                int childLeft = areaLeft + (areaWidth - child.getMeasuredWidth()) / 2;
                int childTop = areaTop + (areaHeight - child.getMeasuredHeight()) / 2;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }
}
