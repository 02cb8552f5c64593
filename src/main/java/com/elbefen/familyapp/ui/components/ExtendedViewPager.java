/*
 * A ViewPager whose swiping can be turned off with setPagingEnabled, and whose page margin and
 * margin drawable can be set from XML attributes. While paging is disabled, both touch handlers
 * return false, so the pager neither consumes nor intercepts touches. Page changes made through
 * ViewPager methods are not overridden here.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elbefen.familyapp.R;

public class ExtendedViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    /**
     * This constructor reads no attributes, so margin and divider keep the ViewPager defaults.
     */
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedViewPager);
        // Index 1 is the drawable drawn in the gap between pages; index 0 below is the gap width
        // in pixels.
        Drawable divider = a.getDrawable(1);
        if(divider != null) {
            setPageMarginDrawable(divider);
        }
        // -1 marks an absent attribute, so an explicit margin of -1 pixels is treated as absent
        // too.
        int pageMargin = a.getDimensionPixelSize(0, -1);
        if(pageMargin != -1) {
            setPageMargin(pageMargin);
        }
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

}
