/*
 * Shows device media files in a grid so the user can pick items for an upload, with loading and
 * paging handled by the base recycler-view fragment. Each page comes from one of two sources
 * chosen by the paging object. Source 0 queries external media through MediaDao, honouring the
 * configuration's exclude flags. Any other source reads rows stored by the media scan through
 * MediaFileDao. Every loaded page is matched by file URL against the configuration's selected
 * list, so selection marks survive reloads. The configuration is carried across recreation through
 * the saved instance state, and the injected fields are filled by
 * MediaPickerFragment$$InjectAdapter.
 */
package com.elbefen.familyapp.ui.upload;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.db.MediaDao;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.enums.MediaFileSource;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.base.components.SpacesItemDecoration;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.util.MediaScanUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPickerFragment extends BaseRecyclerViewFragment<MediaFile> {

    private static final String UPLOAD_CONFIGURATION = "UPLOAD_CONFIGURATION";

    /**
     * One static decoration is shared by every instance, which is why activateLayoutManager
     * removes it before adding it: repeated calls never stack the spacing.
     */
    private static final SpacesItemDecoration GRID_SPACING = new SpacesItemDecoration(3);

    @Inject
    protected Picasso picasso;

    @Inject
    protected MediaFileDao mediaFileDao;

    @Inject
    @LastMediaScanTime
    protected LongPreference lastMediaScanTime;

    /**
     * Set by newInstance or restored in onActivityCreated. getDataObservable,
     * restoreSelectionForReloads and isAnyMediaItemSelected dereference it without a null check,
     * so it has to be in place before data loads.
     */
    private UploadConfiguration configuration;

    /**
     * The configuration is stored in a plain field rather than in fragment arguments, so after
     * recreation it comes back only through onSaveInstanceState.
     */
    public static MediaPickerFragment newInstance(UploadConfiguration configuration) {
        MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.configuration = configuration;
        return fragment;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (configuration != null) {
            outState.putSerializable(UPLOAD_CONFIGURATION, configuration);
        }
    }

    /**
     * The configuration is restored before calling super, so it is already present for whatever
     * the base class does during onActivityCreated.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(UPLOAD_CONFIGURATION)) {
                configuration = (UploadConfiguration) savedInstanceState.getSerializable(UPLOAD_CONFIGURATION);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing until the base class has created the adapter.
     */
    public void notifyDataChanged() {
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_media_picker_view;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.media_picker_recycler_view;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.media_picker_swipe_refresh_layout;
    }

    @Override
    protected boolean isCacheSupported() {
        return false;
    }

    @Override
    protected void activateLayoutManager() {
        // The grid gets 4 or 5 columns, depending on the screen size class.
        layoutManager = new GridLayoutManager(getActivity(), getColumnCount(getResources()));
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // null entries in the dataset span the whole row
                if (dataAdapter != null && dataAdapter.getDataset() != null && dataAdapter.getDataset().get(position) != null) {
                    return 1;
                }

                // A null entry takes the full row, for example 5 spans on a large screen, while
                // any real file takes a single cell.
                return getColumnCount(getResources());
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecoration(GRID_SPACING);
        recyclerView.addItemDecoration(GRID_SPACING);
    }

    /**
     * Forwards to the adapter with a null second argument and false, and is ignored if no adapter
     * exists yet.
     */
    public void onMediaFileSelected(MediaFile mediaFile) {
        if (dataAdapter != null) {
            ((MediaPickerAdapter) dataAdapter).onMediaFileSelected(mediaFile, null, false);
        }
    }

    /**
     * The size bits are masked out of screenLayout. LARGE and XLARGE give 5 columns; SMALL, NORMAL
     * and an undefined size give 4.
     */
    public static int getColumnCount(Resources resources) {
        int screenSize = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 5;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            default:
                return 4;
        }
    }

    @Override
    public BaseRecyclerViewAdapter<MediaFile> initDataAdapter(List<MediaFile> dataList) {
        return new MediaPickerAdapter(configuration, dataList, getActivity(), picasso, notifier);
    }

    @Override
    protected void initPaging() {
        // Pages hold 60 files. getMediaScanFiles also treats 60 as its target when it waits for
        // the scan.
        this.paging = new DataSourcePaging(2);
        paging.setPageSize(60L);
        paging.setVisibleThreshold(15L);
    }

    @Override
    public Observable<List<MediaFile>> getDataObservable(final boolean forward) {
        // The query runs on the io scheduler and results arrive on the main thread. Any Throwable
        // is passed to onError unless the subscriber has already left.
        return Observable.create(new Observable.OnSubscribe<List<MediaFile>>() {
            @Override
            public void call(Subscriber<? super List<MediaFile>> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        List<MediaFile> result;
                        // The scan branch calls findPagedMediaScan directly, so it returns
                        // whatever rows exist now rather than waiting for the scan as
                        // getMediaScanFiles does.
                        if (paging.getCurrentDataSource() == 0) {
                            result = MediaDao.getMediaFiles(getContextForMediaDao(), mediaFileDao, MediaDao.QUERY_URI_EXTERNAL, !configuration.isExcludeVideos(), !configuration.isExcludePictures(), paging, forward);
                        } else {
                            result = findPagedMediaScan(paging.getStartPos(forward), paging.getPageSize());
                        }
                        logUtil.logSystemDebug(TAG, paging.getCurrentDataSource() + " query results: " + result.size() + " " + paging.getStartPos(forward) + " " + paging.getPageSize());
                        // Selection flags are set before onNext, so the adapter receives files
                        // that are already marked.
                        restoreSelectionForReloads(result);
                        subscriber.onNext(result);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Set in onDestroy to break the polling loop in getMediaScanFiles.
     */
    private boolean forceCloseMediaScan = false;

    @Override
    public void onDestroy() {
        forceCloseMediaScan = true;
        super.onDestroy();
    }

    /**
     * Polls once a second while no last scan time is recorded (null or 0), the scan is still
     * running and the result holds fewer files than the paging page size. It stops when the
     * fragment is destroyed or the sleep throws. For example, with 20 rows found during a scan and
     * a page size of 60, it sleeps and re-queries until it has 60 rows or the scan ends. The check
     * uses paging's page size, not the pageSize argument.
     */
    @NonNull
    public List<MediaFile> getMediaScanFiles(Long startPos, Long pageSize) {
        List<MediaFile> result = findPagedMediaScan(startPos, pageSize);
        Long lastMediaScan = lastMediaScanTime.get();

        while (!forceCloseMediaScan && (lastMediaScan == null || lastMediaScan.equals(0L)) && MediaScanUtil.IS_RUNNING.get() && result.size() < paging.getPageSize()) {
            try {
                logUtil.logSystemDebug(TAG, paging.getCurrentDataSource() + " scan not complete, retry: " + result.size() + " vs " + paging.getPageSize());
                Thread.sleep(1000);
                result = findPagedMediaScan(startPos, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        return result;
    }

    public List<MediaFile> findPagedMediaScan(Long startPos, Long pageSize) {
        return mediaFileDao.findPaged(MediaFileSource.MEDIA_SCAN, startPos, pageSize);
    }

    /**
     * Falls back from the activity to the load callback's context, and then to the fragment's own
     * context.
     */
    public Context getContextForMediaDao() {
        if (getActivity() != null) {
            return getActivity();
        } else if (loadDataCompletedCallback != null) {
            return loadDataCompletedCallback.getContext();
        }
        return getContext();
    }

    public void restoreSelectionForReloads() {
        if (dataAdapter != null) {
            restoreSelectionForReloads(dataAdapter.getDataset());
        }
    }

    /**
     * For each non-null file, the selected list is searched linearly by file URL. On a match the
     * file is flagged, and the entry at that index is replaced by this instance, so the selected
     * list holds the current page's objects. For example, with selected [a, b] and a loaded file
     * sharing b's URL, that file is flagged and replaces selected[1]. Files without a match are
     * unflagged.
     */
    public void restoreSelectionForReloads(List<MediaFile> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            int index = -1;
            for (MediaFile mediaFile : dataList) {
                if (mediaFile == null) {
                    continue;
                }

                // The index is reset for each file so that an earlier match cannot flag a later
                // file.
                index = -1;
                if (configuration.getSelected() != null && !configuration.getSelected().isEmpty()) {
                    for (int j = 0; j < configuration.getSelected().size(); j++) {
                        if (mediaFile.getFileUrl().equals(configuration.getSelected().get(j).getFileUrl())) {
                            index = j;
                            break;
                        }
                    }
                }

                if (index >= 0) {
                    mediaFile.setSelected(true);
                    configuration.getSelected().remove(index);
                    configuration.getSelected().add(index, mediaFile);
                } else {
                    mediaFile.setSelected(false);
                }
            }
        }
    }

    /**
     * True only when an adapter exists and the selected list is non-empty.
     */
    public boolean isAnyMediaItemSelected() {
        return dataAdapter != null && configuration.getSelected() != null && !configuration.getSelected().isEmpty();
    }

}
