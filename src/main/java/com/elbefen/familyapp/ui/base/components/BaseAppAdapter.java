package com.elbefen.familyapp.ui.base.components;

/**
 * Adapter of the list fragments: it can reload its data and release it.
 */
public interface BaseAppAdapter {

    void refreshData();

    /**
     * Releases the data held by the adapter; call it when the list goes away.
     */
    void close();
}
