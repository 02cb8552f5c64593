/*
 * Forwards list-fragment lifecycle and reload events to a LoadingProgressHandler, which shows
 * loading progress in the action bar. The handler is created with this fragment as its parent and
 * reads state back through the interface methods. Order matters around the event bus: the handler
 * registers after the base bus registration and unregisters before the base unregistration.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.view.Menu;

import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;

/**
 * Lightweight implementation of {@link LoadingProgressSupportedFragment} interface
 * which delegates function to {@link LoadingProgressHandler}.
 */
public abstract class LoadingProgressSupportedListFragment<T extends BaseAppAdapter, DataReturnType>
        extends BaseDataReloadSupportedListFragment<T, DataReturnType>
        implements LoadingProgressSupportedFragment {
    private LoadingProgressHandler loadingProgressHandler = new LoadingProgressHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        loadingProgressHandler.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The super call is not made, so menu group visibility and the refresh button state come
        // from the handler alone.
        loadingProgressHandler.onPrepareOptionsMenu(menu);
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        loadingProgressHandler.registerEvents(eventBus);
    }

    @Override
    public void unregisterEventBus() {
        loadingProgressHandler.unregisterEvents(eventBus);
        super.unregisterEventBus();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        loadingProgressHandler.reloadData();
    }

    @Override
    public void onDataReloadEnd() {
        super.onDataReloadEnd();
        loadingProgressHandler.onDataReloadEnd();
    }

    @Override
    public void onDestroyView() {
        // Loading indicators are cleared before the base view teardown runs.
        loadingProgressHandler.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void notifyContentLoading() {
        loadingProgressHandler.notifyContentLoading();
    }

    @Override
    public void setContentLoading(boolean isLoading) {
        loadingProgressHandler.setContentLoading(isLoading);
    }
}
