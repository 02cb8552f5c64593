package com.elbefen.familyapp.ui.components;

import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;

/**
 * Interface that specified callbacks to be called when recycler view is scrolled.
 */

public interface RecyclerViewOnScrollCallback {
    /**
     * sameAsPreviousItem tells the implementation the first visible item has not changed since the
     * last call.
     */
    void setFirstVisibleItem(BaseEntity item, TextView titleView, boolean sameAsPreviousItem);

    void onScroll(int dx, int dy, int firstVisibleItem);

    void onTopReached(int firstVisibleItem);

    /**
     * Lets callers skip first visible item tracking when it returns false.
     */
    boolean hasFirstVisibleItemCheck();
}
