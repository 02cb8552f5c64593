/*
 * A ScrollView that can be switched between scrolling and inert with setScrollable. The flag
 * starts false, so scrolling is off until it is enabled.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExtendedScrollView extends ScrollView {

    private boolean isScrollable;

    public ExtendedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down event is blocked while scrolling is disabled
                return (isScrollable) ? super.onTouchEvent(ev) : isScrollable;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // When not scrollable, the short-circuit skips the ScrollView interception logic, leaving
        // every gesture to the children.
        return isScrollable && super.onInterceptTouchEvent(ev);
    }

}
