package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;

import rx.Subscription;

/**
 * Data reload handler which passes loaded data to
 * {@link DataReloadSupportedRegularFragment#modifyView(Object)}
 * <p/>
 * Assumption is that this data loading will happen when view is created. Local and server data
 * loading can go concurrently. User can manually refresh data.
 *
 * @param <DataReturnType> type of loaded data
 */
public class RegularFragmentDataReloadHandler<DataReturnType> extends FragmentDataReloadHandler<DataReturnType> {
    private static final String EXTRA_IS_LOADED_FIRST_TIME = "is_loaded_first_time";

    /**
     * This subscription is responsible for loading data from local data repository
     */
    protected Subscription localDataRequest;
    /**
     * Set just before a refresh click and cleared after the next reload.
     */
    private boolean isUserClickedRefresh;
    /**
     * Indicates whether data has been loaded for the first time
     */
    private boolean isDataLoadedFirstTime = false;

    public RegularFragmentDataReloadHandler(DataReloadSupportedRegularFragment<DataReturnType> parent) {
        super(parent);
    }

    private DataReloadSupportedRegularFragment<DataReturnType> getParent() {
        return((DataReloadSupportedRegularFragment<DataReturnType>)parent);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);

        outState.putBoolean(EXTRA_IS_LOADED_FIRST_TIME, isDataLoadedFirstTime);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);

        // A missing key reads as false, forcing a reload on first activity creation.
        isDataLoadedFirstTime = savedInstanceState.getBoolean(EXTRA_IS_LOADED_FIRST_TIME);
    }

    @Override
    public void onActivityCreated() {
        // Cached data is shown right away, even when a reload is started.
        DataReturnType data = getParent().getData();

        // On first load we should refresh anyway
        if (isRefreshNeeded() || !isDataLoadedFirstTime) {
            parent.reloadData();
        }

        modifyView(data);
    }

    @Override
    public void onBeforeRefreshButtonClick() {
        isUserClickedRefresh = true;
    }

    @Override
    public void reloadData() {
        isLoading = true;
        // Marked before the requests start so a restore mid-load does not trigger another first
        // load.
        isDataLoadedFirstTime = true;

        // The server is queried only on user request or when a refresh is due.
        if (isUserClickedRefresh || isRefreshNeeded()) {
            // Load data from server if user clicked refresh button or
            // a refresh is needed
            dataRequest = getParent().loadData();
        }

        // A user refresh skips the local load, so only server data answers it.
        if (!isUserClickedRefresh) {
            localDataRequest = getParent().loadDataLocally();
        }

        // Reset so the next automatic reload does not count as a user click.
        isUserClickedRefresh = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The local request is set only by reloadData, so it may be null.
        if (localDataRequest != null) {
            localDataRequest.unsubscribe();
        }
    }

    @Override
    public void onNext(DataReturnType dataReturnType) {
        super.onNext(dataReturnType);

        modifyView(dataReturnType);
    }

    public void modifyView(DataReturnType data) {
        // Null data is ignored so the parent never has to handle it.
        if(data != null)
            getParent().modifyView(data);
    }
}
