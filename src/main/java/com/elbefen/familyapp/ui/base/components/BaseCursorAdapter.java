package com.elbefen.familyapp.ui.base.components;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;

/**
 * Cursor backed list adapter. Refreshing queries a new cursor and, unless the list is still
 * loading, scrolls the list to its newest (last) row.
 */
public abstract class BaseCursorAdapter extends CursorAdapter implements BaseAppAdapter {

    /**
     * The list showing this adapter.
     */
    public interface ListParent {
        void scrollToBottom(int position);

        boolean isDataLoading();
    }

    private final ListParent parent;

    public BaseCursorAdapter(Context context, ListParent parent) {
        // Starts with no cursor and flags 0, so there is no auto requery or content observer; data
        // arrives only through refreshData.
        super(context, null, 0);
        this.parent = parent;
    }

    @Override
    public void refreshData() {
        // changeCursor closes the previous cursor.
        changeCursor(queryCursor());
        // Scrolls only when rows exist, because on an empty cursor getCount() - 1 would be -1.
        if (!parent.isDataLoading() && getCount() > 0) {
            parent.scrollToBottom(getCount() - 1);
        }
    }

    @Override
    public void close() {
        // Closes the current cursor and leaves the adapter empty.
        changeCursor(null);
    }

    protected abstract Cursor queryCursor();
}
