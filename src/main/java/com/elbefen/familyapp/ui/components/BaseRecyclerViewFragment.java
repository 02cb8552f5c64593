/*
 * Shows a paged list that can span several data sources in a RecyclerView, with endless scrolling
 * and pull-to-refresh. onActivityCreated sets up paging, the layout manager, the scroll listener
 * and the swipe layout, and onResume starts the first load. Each load goes through loadData and
 * loadInternal, which subscribe to the subclass's getDataObservable and pass every list to
 * processData; processData updates paging and the adapter and may chain a load of the next source.
 * The loading flag gates loads started by scrolling: a scroll load claims it, and the arrival of a
 * list or an error clears it. Adapter state can be saved under a string key and restored later.
 */
package com.elbefen.familyapp.ui.components;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.exception.NetworkException;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.elbefen.familyapp.util.NotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;

/**
 * Base fragment to show list of items using a recyclerview;
 * It supports endless scrolling and swipe-refresh;
 */
public abstract class BaseRecyclerViewFragment<T extends BaseEntity> extends BaseRegularFragment {
    public static final String TAG = "BaseRecyclerViewFragment";
    /**
     * A pull that comes within 1000 ms of the last accepted pull is ignored.
     */
    public static final long ALLOWED_SWIPE_TO_REFRESH_TIMEOUT_IN_MS = 1000l;
    /**
     * Set when the first load starts in onResume, so that later resumes do not load again.
     */
    protected boolean loaded = false;
    @Inject
    protected NotificationUtil notificationUtil;
    @Inject
    protected FamilyApp app;
    protected Subscription dataSubscription;
    protected DataSourcePaging paging;
    protected long previousTotal = 0;
    /**
     * Starts true so that scrolling cannot start a load before the first result arrives. The
     * scroll listener also uses this object as the lock for its check.
     */
    protected final AtomicBoolean loading = new AtomicBoolean(true);
    /**
     * Time of the last accepted pull, in epoch milliseconds; the starting value of 0 lets the
     * first pull through.
     */
    protected final AtomicLong swipeRefreshLastTime = new AtomicLong(0L);
    protected long firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeContainer;
    protected BaseRecyclerViewAdapter<T> dataAdapter;
    protected LinearLayoutManager layoutManager;
    private RecyclerViewOnScrollCallback onScrollCallback;
    public OnLoadDataCompletedCallback loadDataCompletedCallback;
    /**
     * Saved adapter snapshots under keys chosen by the caller; see cacheDataAdapter and
     * loadCachedDataAdapter.
     */
    private Map<String, StateCache<T>> stateCache = new HashMap<>();

    protected User getUser() {
        return userSession.getUser();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Paging is created before the scroll listener that reads it. Views are found through
        // getActivity(), so the fragment's layouts must already be in the activity's view
        // hierarchy.
        super.onActivityCreated(savedInstanceState);
        // init paging
        initPaging();
        //configure recycler view
        configureRecyclerView();
        //configure swipe refresh layout
        configureSwipeRefreshLayout();
    }

    protected void onScrollAction() {
        if (null != dataAdapter) {
            dataAdapter.onScrollAction();
        }
    }

    public abstract BaseRecyclerViewAdapter<T> initDataAdapter(final List<T> dataList);

    public void setOnScrollCallback(final RecyclerViewOnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    /**
     * Configures the recycler view
     */
    private void configureRecyclerView() {
        //get handle to recyclerview
        recyclerView = (RecyclerView) getActivity().findViewById(getRecyclerViewId());
        activateLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                onScrollAction();
                if (null != onScrollCallback) {
                    int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                    onScrollCallback.onScroll(dx, dy, firstVisibleItemPos);
                    // With the default start position of 2, the top counts as reached while the
                    // first visible position is 0 or 1.
                    if (firstVisibleItemPos < getOnTopReachedItemStartPos()) {
                        onScrollCallback.onTopReached(dy);
                    }
                    if (onScrollCallback.hasFirstVisibleItemCheck()) {
                        List<T> dataset = dataAdapter.getDataset();
                        // Skips the callback when nothing is visible (position -1) or the position
                        // lies past the end of the dataset.
                        if (null != dataset && dataset.size() > firstVisibleItemPos && firstVisibleItemPos > -1) {
                            // The item is passed on only when the session user's id matches
                            // getUser(), which subclasses may override; otherwise null and false
                            // are passed.
                            if (userSession.getUserId().equals(getUser().getId())) {
                                onScrollCallback.setFirstVisibleItem(dataset.get(firstVisibleItemPos), getHeaderSeparator(), true);
                            } else {
                                onScrollCallback.setFirstVisibleItem(null, getHeaderSeparator(), false);
                            }
                        }
                    }
                }

                // Nothing more is loaded once every source has ended, or while offline when
                // internet is required.
                synchronized (loading) {
                    if (!paging.isTotalEndReached() && (!isInternetRequired() || app.isOnline())) {
                        visibleItemCount = recyclerView.getChildCount();
                        totalItemCount = getLayoutManager().getItemCount();
                        firstVisibleItem = getLayoutManager().findFirstVisibleItemPosition();

                        if (loading.get()) {
                            // While a load is pending, previousTotal rises to the current item
                            // count: with 20 items and previousTotal 0, total is 19, which is
                            // greater than 0, so previousTotal becomes 20.
                            long total = totalItemCount - 1;
                            if (total > previousTotal) {
                                Log.d(TAG, "Set load to false: " + total + " " + previousTotal);
                                previousTotal = totalItemCount;
                            }
                        }
                        // A load starts when the end of the list is within the threshold. With 30
                        // items, 8 visible, the first visible at 19 and a threshold of 5, 22 <= 24
                        // holds. Scroll events with no movement and empty lists never trigger a
                        // load. compareAndSet claims the flag, so no further scroll load starts
                        // until onNext or onError clears it.
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + paging.getVisibleThreshold()) &&
                                (dx != 0 || dy != 0) && totalItemCount > 0 && loading.compareAndSet(false, true)) {
                            Log.d(TAG, "Scrolling in ds: " + paging.getCurrentDataSource());
                            Log.d(TAG, "Scroll load started: " + totalItemCount + " " + visibleItemCount + " " + firstVisibleItem);
                            if (null != dataAdapter) {
                                dataAdapter.addLoading();
                            }
                            loadData(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a new vertical LinearLayoutManager; reverse layout places position 0 at the bottom.
     */
    protected void activateLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        if (isReverseLayout()) {
            layoutManager.setReverseLayout(true);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    protected LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void scrollToFirstItem() {
        getLayoutManager().scrollToPosition(0);
    }

    /**
     * Configures the swipe refresh layout binded to listener to refresh data on swipe to refresh
     */
    private void configureSwipeRefreshLayout() {
        swipeContainer = (SwipeRefreshLayout) getActivity().findViewById(getSwipeRefreshLayoutId());
        if (isPullToRefreshEnabled()) {
            //set swipe to refresh listener that fetches data on pull
            swipeContainer.setOnRefreshListener(() -> {
                synchronized (swipeRefreshLastTime) {
                    long now = System.currentTimeMillis();
                    // With the last accepted pull at time 0, a pull at 600 ms is ignored, while
                    // one at 1200 ms goes ahead and records 1200.
                    if (now - swipeRefreshLastTime.get() > ALLOWED_SWIPE_TO_REFRESH_TIMEOUT_IN_MS) {
                        Log.d(TAG, "Swipe refresh allowed");
                        swipeRefreshLastTime.set(now);
                        if (!isInternetRequired() || app.isOnline()) {
                            reloadData();
                        } else {
                            // When offline and internet is required, the spinner is stopped and a
                            // notice is shown instead of loading.
                            swipeContainer.setRefreshing(false);
                            notifier.notify(R.string.no_internet_connection);
                        }
                    } else {
                        // An ignored pull starts no load, so the spinner is stopped here too.
                        swipeContainer.setRefreshing(false);
                    }
                }
            });
            swipeContainer.setColorSchemeResources(R.color.elbefen_main);
        } else {
            // Disabling the layout switches the pull gesture off completely.
            swipeContainer.setEnabled(false);
        }
    }

    /**
     * Clears and drops the current adapter
     */
    protected void resetAdapter() {
        if (null != dataAdapter) {
            dataAdapter.clear();
            // With the reference gone, processData builds a new adapter through initDataAdapter
            // from the next list.
            dataAdapter = null;
        }
    }

    /**
     * Resets paging scheme
     */
    protected void resetPaging() {
        previousTotal = 0;
        // Loading is set true so that scrolling cannot start a load during the reset; onNext
        // clears it after processData.
        loading.set(true);
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        initPaging();
    }

    /**
     * Inits paging scheme starts offset
     */
    protected void initPaging() {
        paging = new DataSourcePaging(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume, and only when no subscription is active. With cache
        // support the first query reads the cache, and onNext or onError then chains a real load;
        // otherwise loadData queries the source directly.
        if (!loaded && (null == dataSubscription || dataSubscription.isUnsubscribed())) {
            loaded = true;
            addInitialLoading();
            if(isCacheSupported()){
                loadInternal(true, false);
            }else {
                loadData(false);
            }
        }
    }

    /**
     * Adds on the first data pre-loading
     */
    protected void addInitialLoading() {
        // Makes an empty adapter when none exists, so a progress item can be shown before any data
        // arrives.
        if (null == dataAdapter) {
            dataAdapter = initDataAdapter(new ArrayList<>());
            if (null != recyclerView.getAdapter()) {
                // swapAdapter is used when the view already holds an adapter, and passing true
                // lets it remove and recycle the old views.
                recyclerView.swapAdapter(dataAdapter, true);
            } else {
                recyclerView.setAdapter(dataAdapter);
            }
            dataAdapter.addLoading();
        } else dataAdapter.addLoading();
    }

    /**
     * Starts data loading
     */
    protected void loadData(final boolean reset) {
        // Only a log line is written when offline and internet is required; no spinner is stopped
        // and no progress item is removed here.
        if (isInternetRequired() && null != app && !app.isOnline()) {
            Log.d(TAG, "Offline .. load data aborted: " + getLayoutManager().getItemCount());
        } else {
            loadInternal(false, reset);
        }
    }

    /**
     * Internal methods to contact data observable
     */
    private void loadInternal(final boolean isCacheQuery, final boolean reset) {

        // Only one subscription is kept: a running load is cancelled, so its result never reaches
        // processData.
        if (null != dataSubscription && !dataSubscription.isUnsubscribed()) {
            Log.d(TAG, "Unexpected entrance to load internal. Data already loading. Rage swipe refresh and scroll condition?");
            dataSubscription.unsubscribe();
        }

        dataSubscription = getDataObservable(reset).subscribe(new EndlessObserver<List<T>>() {

            @Override
            public void onNext(List<T> dataList) {

                // Read before resetPaging, which replaces paging and would lose this flag.
                boolean explicitNotRealEndReached = paging.isNotRealEndReached();

                // On a reset, the old paging, adapter and custom loaders are dropped only once the
                // new list has arrived, so the old list stays visible until then.
                if (reset) {
                    resetPaging();
                    resetAdapter();
                    reloadCustomDataLoaders();
                }

                processData(dataList, isCacheQuery, explicitNotRealEndReached);
                // A cache result is shown first, and then the real source is queried with the same
                // reset flag.
                if(isCacheQuery){
                    loadData(reset);
                }
                loading.set(false);

            }

            @Override
            public void onError(Throwable e) {
                if (null != swipeContainer) {
                    swipeContainer.setRefreshing(false);
                }
                loading.set(false);
                //remove progress item
                if (null != dataAdapter) {
                    dataAdapter.removeLoading();
                }
                Log.e(TAG, "Error fetching data: " + isCacheQuery);

                // A failed cache query falls back to the real source unless the error is a
                // NetworkException. Otherwise the empty view is shown when offline with no items
                // listed, or, while online, for any RetrofitError.
                if(isCacheQuery && !(e instanceof NetworkException)){
                    loadData(reset);
                }else if (null != app && !app.isOnline()) {
                    if (null != getLayoutManager() && getLayoutManager().getItemCount() == 0) {
                        onEmptyList();
                    }
                } else if (e instanceof RetrofitError) {
                    onEmptyList();
                }
                e.printStackTrace();
                super.onError(e);
            }
        });
    }

    protected void onEmptyList() {
        /**
         * Override in derived fragment to show empty layout
         */
        Log.d(TAG, "No result, render empty view if possible");
    }

    protected void reloadCustomDataLoaders() {
        /**
         * Override if custom loaders should be reset before data reload
         */
    }

    public void processData(final List<T> dataList, final boolean isCacheQuery, final boolean explicitNotRealEndReached) {
        // The progress item is removed when items arrived or when no further source follows; an
        // empty page that has more sources after it keeps the item for the chained load.
        if(null != dataAdapter && (null != dataList && dataList.size() != 0 || !hasMoreDataSources())){
            dataAdapter.removeLoading();
        }

        if (null != dataList) {
            Log.d(TAG, "Found " + dataList.size());
            // Checked before the start position is advanced, so refreshData holds only for the
            // first real page of source 0. That page replaces the adapter, including any cached
            // page shown before it, instead of being appended.
            boolean refreshData = !isCacheQuery && paging.getCurrentDataSource() == 0 && paging.getCurrentStartPos() == 0;
            if(!isCacheQuery){
                // The first item's id is stored once per paging, and hasData records that some
                // page returned items.
                if (!dataList.isEmpty() && null == paging.getCurrentFirstPostId()) {
                    T firstObj = dataList.get(0);
                    paging.setCurrentFirstPostId(firstObj.getId());
                    paging.setHasData(true);
                }

                // Cache results leave the start position unchanged, so the next real query fetches
                // from the same offset.
                paging.increaseCurrentStartPos(dataList.size());
            }

            if(null == dataAdapter || refreshData){
                dataAdapter = initDataAdapter(dataList);
                if (null != recyclerView.getAdapter()) {
                    recyclerView.swapAdapter(dataAdapter, true);
                } else {
                    recyclerView.setAdapter(dataAdapter);
                }
            }else{
                dataAdapter.addAll(dataList);
            }

            // Without a page size, one result counts as the whole current source.
            if (null == paging.getPageSize()) {
                paging.setCurrentEndReached(true);
            } else if (!explicitNotRealEndReached && dataList.size() < paging.getPageSize() && !isCacheQuery) {
                if (hasMoreDataSources()) {
                    //reached the end of one data source
                    paging.setCurrentEndReached(true);
                    //push next loading progress view
                    if (dataList.size() > 0 && null != dataAdapter) {
                        dataAdapter.addLoading();
                    }
                    loadData(false);
                    return;
                } else {
                    paging.setCurrentEndReached(true);
                }
            }

            // The empty view is shown only when the latest page was empty, every source has ended
            // and no page ever held data.
            if ((null == dataList || dataList.isEmpty()) && paging.isTotalEndReached() && !paging.isHasData()) {
                //no data, or old data was removed
                onEmptyList();
            }
        }

        if (null != swipeContainer) {
            swipeContainer.setRefreshing(false);
        }

        // The callback runs once, on the first processData that reaches this point, and is then
        // cleared.
        if (null != loadDataCompletedCallback) {
            loadDataCompletedCallback.onComplete();
            loadDataCompletedCallback = null;
        }

    }

    public void removeItem(int itemPosition) {
        // Edits the adapter's dataset directly and reports a single removal; the position must be
        // valid for the dataset.
        dataAdapter.getDataset().remove(itemPosition);
        dataAdapter.notifyItemRemoved(itemPosition);
    }

    public boolean hasMoreDataSources() {
        // With 3 sources, current source 1 gives 2 > 1, so the result is true; at source 2 it is
        // false. A single source never has more.
        return paging.getDataSourceCount() - 1 > paging.getCurrentDataSource() && paging.getDataSourceCount() > 1;
    }

    /**
     * Checks if recycler view item at pos is currently visible
     */
    public boolean isItemVisible(final int pos) {
        // An inclusive range check against the visible positions; when nothing is laid out both
        // are -1, so no position of 0 or more matches.
        return pos <= layoutManager.findLastVisibleItemPosition() && pos >= layoutManager.findFirstVisibleItemPosition();
    }

    public void reloadData(final OnLoadDataCompletedCallback loadDataCompletedCallback) {
        this.loadDataCompletedCallback = loadDataCompletedCallback;
        reloadData();
    }

    /**
     * Resets recycler view and reload data
     */
    public void reloadData() {
        // Cancels any running load, restarts paging and loads with reset, so that onNext clears
        // the old adapter once the new data has arrived.
        if (null != dataSubscription && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        initPaging();
        loadData(true);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here stops results from reaching processData after the fragment is
        // destroyed.
        if (null != dataSubscription && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public abstract Observable<List<T>> getDataObservable(final boolean resetData);

    protected boolean isCacheSupported() {
        return false;
    }

    protected int getOnTopReachedItemStartPos() {
        return 2;
    }

    /**
     * Override to add internet dependent events in this fragment life
     */
    protected boolean isInternetRequired() {
        return true;
    }

    public void cacheDataAdapter(final String cacheKey) {
        // The dataset is copied, but the paging object and the loading AtomicBoolean are stored as
        // references, so later changes to them also show in the snapshot. dataAdapter must not be
        // null.
        StateCache<T> cache = new StateCache<>(dataAdapter, paging, loaded, previousTotal,
        loading, firstVisibleItem, visibleItemCount, totalItemCount);
        stateCache.put(cacheKey, cache);
    }

    public void removeCache(final String cacheKey) {
        if (stateCache.containsKey(cacheKey)) {
            stateCache.remove(cacheKey);
        }
    }

    public void replaceCacheItem(final String cacheKey, final T item, final int position) {
        // Only the saved copy changes; a position past the end of the copy is ignored.
        if (stateCache.containsKey(cacheKey)) {
            StateCache<T> cache = stateCache.get(cacheKey);
            List<T> dataSet = cache.dataSet;
            if (null != dataSet && dataSet.size() > position) {
                dataSet.set(position, item);
            }
        }
    }

    public boolean loadCachedDataAdapter(final String cacheKey) {
        if (stateCache.containsKey(cacheKey)) {
            StateCache<T> cache = stateCache.get(cacheKey);
            // The current adapter is refilled in place and must exist. executePreDataAdapterUpdate
            // runs between clear and refill. The entry stays in the map, and the method returns
            // false without changing anything when the key is unknown.
            dataAdapter.clear();
            executePreDataAdapterUpdate();
            dataAdapter.addAll(cache.dataSet);
            paging = cache.paging;
            loaded = cache.loaded;
            previousTotal = cache.previousTotal;
            // Only the value is copied; the fragment keeps its own AtomicBoolean, which the scroll
            // listener locks on.
            loading.set(cache.loading.get());
            firstVisibleItem = cache.firstVisibleItem;
            visibleItemCount = cache.visibleItemCount;
            totalItemCount = cache.totalItemCount;
            dataAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public void executePreDataAdapterUpdate(){
        /**
         * Executes before the cached data is updated
         */
    }

    /**
     * One saved snapshot: its own list copy, plus paging and the loading flag as passed in.
     */
    private static class StateCache<T> {

        protected boolean loaded = false;
        protected long previousTotal = 0;
        protected AtomicBoolean loading = new AtomicBoolean(true);
        protected long firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0;
        protected DataSourcePaging paging;
        protected List<T> dataSet;

        public StateCache(final BaseRecyclerViewAdapter<T> dataAdapter, final DataSourcePaging paging,
                          final boolean loaded,  final long previousTotal, final AtomicBoolean loading,
                          final long firstVisibleItem, final long visibleItemCount, final long totalItemCount) {
            this.dataSet = new ArrayList<>(dataAdapter.getDataset());
            this.paging = paging;
            this.loaded = loaded;
            this.previousTotal = previousTotal;
            this.loading = loading;
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }
    }

    protected abstract int getSwipeRefreshLayoutId();

    protected abstract int getRecyclerViewId();

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    protected boolean isReverseLayout() {
        return false;
    }

    /**
     * Overrides of base fragment
     */
    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public int getMenuGroupId() {
        return 0;
    }

    /**
     * Passed to onScrollCallback.setFirstVisibleItem; it stays null unless a subclass overrides
     * this method.
     */
    public TextView getHeaderSeparator() {
        return null;
    }

}
