/*
 * Draws one dot per page of a ViewPager and registers itself as that pager's page change listener.
 * Scroll and selection callbacks store the current page and its fractional offset and request a
 * redraw. onDraw then lays out the dots from the adapter's page count and the view's padding, and
 * draws nothing until setViewPager has been called.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.elbefen.familyapp.R;

/**
 * Page indicator of a ViewPager: one grey circle per page, centred in a row, with a brand-coloured
 * circle sliding along with the current page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final float RADIUS_DP = 4f;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius in px is 4dp times the screen density, e.g. 12px at density 3.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(ContextCompat.getColor(context, R.color.medium_light_gray));
        currentPaint.setColor(ContextCompat.getColor(context, R.color.elbefen_main));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so only the latest one drives the indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        if (count == 0) {
            return;
        }
        // Spacing the centres three radii apart leaves one radius of gap between neighbouring
        // dots.
        float distance = radius * 3;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // X of the first dot: the outer centres span (count - 1) * distance, centred in the padded
        // width; e.g. width 300, no padding, radius 4 and 3 pages give distance 12 and left = (300
        // - 24) / 2 = 138.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * distance) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * distance, cy, radius, pagePaint);
        }
        // Adding pageOffset slides the highlight between dots during a swipe, e.g. page 1 at
        // offset 0.5 is drawn halfway between the second and third dot.
        canvas.drawCircle(left + (currentPage + pageOffset) * distance, cy, radius, currentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Selecting a page resets the offset so the highlight rests exactly on the selected dot.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
