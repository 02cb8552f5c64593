/*
 * Observer that drives data reloads for a fragment. reloadData sets the loading flag and keeps the
 * Subscription returned by the parent's loadData. Results are passed to parent.onNextData.
 * Completion records the time in the last-refresh preference, and errors show a network error.
 * onEnd clears the flag and calls parent.onDataReloadEnd, and onDestroy unsubscribes the pending
 * request.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.exception.AccessDeniedException;

import rx.Subscription;

public class FragmentDataReloadHandler<DataReturnType> extends EndObserver<DataReturnType> {

    private static final String TAG = "FragmentDataReloadHandler";
    private static final String EXTRA_IS_LOADING = "is_loading";
    protected final DataReloadSupportedFragment parent;
    protected volatile boolean isLoading = false;
    protected Subscription dataRequest;

    public FragmentDataReloadHandler(
            DataReloadSupportedFragment<DataReturnType> parent) {
        this.parent = parent;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_IS_LOADING, isLoading);
    }

    public void restoreInstanceState(Bundle restore) {
        // getBoolean returns false when the key is absent, so a bundle saved without it counts as
        // not loading.
        isLoading = restore.getBoolean(EXTRA_IS_LOADING);
    }

    public void onActivityCreated() {
        // A reload starts on activity creation only when DataUtil judges the stored last-refresh
        // time stale.
        if (isRefreshNeeded()) {
            parent.reloadData();
        }
    }

    public final void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the refresh action triggers a reload; other items fall through. The method is
            // final, so subclasses hook in through onBeforeRefreshButtonClick.
            case R.id.action_refresh:
                onBeforeRefreshButtonClick();

                parent.reloadData();
                break;
        }
    }

    protected void onBeforeRefreshButtonClick() {
    }

    public void onDestroy() {
        // Unsubscribing stops further callbacks to a parent that is being destroyed; a null
        // request means no load was ever started.
        if (dataRequest != null) {
            dataRequest.unsubscribe();
        }
    }

    public void reloadData() {
        isLoading = true;
        dataRequest = parent.loadData();
    }

    protected boolean isRefreshNeeded() {
        return parent.getDataUtil().isRefreshNeeded(
                parent.getLastRefresh());
    }

    @Override
    public void onNext(DataReturnType result) {
        super.onNext(result);
        parent.onNextData(result);
    }

    @Override
    public void onEnd(boolean hasError) {
        setLoading(false);
        parent.onDataReloadEnd();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        parent.getLogUtil().logSystemDebug(TAG, "data reloading completed");
        // The timestamp is written only on successful completion, so after a failure
        // isRefreshNeeded still reports the data as stale.
        parent.getLastRefresh().set(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // Access-denied errors and errors while the app is offline produce neither a notification
        // nor a network-error log entry.
        if (!(e instanceof AccessDeniedException)) {
            if (parent.getApp().isOnline()) {
                parent.getNotifier().notify(R.string.network_error);
                parent.getLogUtil().logNetworkError(TAG, e,
                        "Error loading fragment data");
            }
        }
    }


}
