/*
 * Selects the displayed child by its view id: a linear search over the children finds the index to
 * show.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * View animator that shows its children by view id instead of by index.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedChildId(int id) {
        // If that id is already displayed, it returns without calling setDisplayedChild.
        if (getDisplayedChildId() == id) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        // An id that no child has is treated as an error, not ignored.
        throw new IllegalArgumentException("No view with ID " + id);
    }

    public int getDisplayedChildId() {
        // Maps the displayed index back to that child's id.
        return getChildAt(getDisplayedChild()).getId();
    }
}
