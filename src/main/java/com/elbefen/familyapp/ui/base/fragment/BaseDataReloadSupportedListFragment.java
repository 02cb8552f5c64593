/*
 * Connects a list fragment's lifecycle to a ListFragmentDataReloadHandler. Activity creation, menu
 * selection, resume, reload requests and destroy are passed on to the handler. The handler's
 * bundle state is saved and restored only when the fragment instance is not retained.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;

/**
 * Base fragment implementation that supports data reloading and is list based
 *
 * @param <T> the used adapter
 */
public abstract class BaseDataReloadSupportedListFragment<T extends BaseAppAdapter, DataReturnType>
        extends BaseListFragment<T>
        implements DataReloadSupportedListFragment<DataReturnType> {

    protected ListFragmentDataReloadHandler dataReloadHandler = new ListFragmentDataReloadHandler<>(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataReloadHandler.onActivityCreated();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The handler sees the item first, for example to start a refresh, and the superclass
        // result is still returned to the menu system.
        dataReloadHandler.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A retained instance keeps its fields across configuration changes, so only non-retained
        // fragments need the loading state in the bundle.
        if (!isInstanceRetained()) {
            dataReloadHandler.saveInstanceState(outState);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        if (!isInstanceRetained()) {
            dataReloadHandler.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dataReloadHandler.onResume();
    }

    @Override
    public void reloadData() {
        dataReloadHandler.reloadData();
    }

    @Override
    public void onDestroy() {
        // The handler cleans up before super.onDestroy, which closes the list adapter through
        // closeListAdapter.
        dataReloadHandler.onDestroy();
        super.onDestroy();
    }

    /**
     * These are empty defaults; subclasses override them to consume each loaded item and react
     * when loading ends.
     */
    @Override
    public void onNextData(DataReturnType data) {
    }

    @Override
    public void onDataReloadEnd() {
    }

}
