/*
 * A horizontal carousel that pages a user's or a user group's picture and video posts from
 * PostController into a PostCarouselAdapter. It also shows itself, or hides or removes its slot in
 * an outer feed list, depending on the results. renderRecyclerView must be called before anything
 * else: it stores the collaborators and views, clears state when the carousel's created timestamp
 * changes, then calls initRecyclerView. Each load fetches one page at startPos, and processData
 * advances startPos, builds or extends the adapter, and sets endReached when a page comes back
 * short. The scroll listener, loadData and resetPaging share the loading, previousTotal and
 * endReached fields to avoid asking for a page while one is pending.
 */
package com.elbefen.familyapp.ui.components;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.PostCarousel;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class PostCarouselRecyclerView extends RecyclerView {

    private static final String TAG = PostCarouselRecyclerView.class.getSimpleName();

    private LinearLayout carouselContainer;

    private TextView titleView;

    private LinearLayout viewAllButton;

    protected BaseRecyclerViewAdapter<Post> dataAdapter;

    protected LinearLayoutManager layoutManager;

    private PostCarousel carouselData;

    private Activity activity;

    private PostController postController;

    private LogUtil logUtil;

    private Notifier notifier;

    private Picasso picasso;

    private UploadHistoryDao uploadHistoryDao;

    private MediaFileDao mediaFileDao;

    private BaseRecyclerViewAdapter owner;

    private int position;

    private boolean isMyProfileFeed;

    private Subscription dataSubscription;

    protected boolean loaded = false;

    /**
     * previousTotal is the adapter item count when the last page arrived. loading stays true until
     * the count grows past it.
     */
    protected long previousTotal = 0;
    protected Boolean loading = true;
    protected long firstVisibleItem = 0;
    protected long visibleItemCount = 0;
    protected long totalItemCount = 0;
    protected long startPos = 0;
    protected boolean endReached = false;

    // set this id when it's the first load and we expect it on top of the list
    protected Long firstPostId = null;

    /**
     * This gates the one-time setup. resetPaging sets it back to true, so the next
     * initRecyclerView repeats the setup and the first load.
     */
    private boolean firstLoad = true;

    /**
     * The comma-joined type names are passed as the type filter to both controller queries.
     */
    private static final String POST_TYPES = PostType.PICTURE.name() + "," + PostType.VIDEO.name();

    // Constructor that is called when inflating a view from XML
    public PostCarouselRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostCarouselRecyclerView(Context context) {
        super(context);
    }

    public PostCarouselRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseRecyclerViewAdapter<Post> initDataAdapter(List<Post> data) {
        logUtil.logSystemDebug(TAG, "Initialize post carousel");
        return new PostCarouselAdapter(data, activity, logUtil, notifier, picasso, uploadHistoryDao, mediaFileDao);
    }

    /**
     * When the carousel has a user, that user's posts are queried; otherwise its user group's
     * posts are. So carouselData needs one of the two. Both queries use startPos as the offset and
     * a page size of 27.
     */
    public Observable<List<Post>> getDataObservable() {
        if (carouselData.getUser() != null) {
            return postController.getUserPostsByType(carouselData.getUser().getId(),
                    POST_TYPES, false, false, false, startPos, getPageSize());
        }

        return postController.getUserGroupPostsByType(carouselData.getUserGroup().getId(),
                POST_TYPES, false,startPos, getPageSize());
    }

    public void renderRecyclerView(PostCarousel carouselData, PostController postController,
                                   Activity activity, LogUtil logUtil,
                                   Notifier notifier, Picasso picasso,
                                   UploadHistoryDao uploadHistoryDao, MediaFileDao mediaFileDao,
                                   BaseRecyclerViewAdapter owner, int position, boolean isMyProfileFeed,
                                   LinearLayout viewAllButton, TextView titleView, LinearLayout carouselContainer) {
        logUtil.logSystemDebug(TAG, "Render recycler view called");
        // State is cleared only when an earlier carousel had a timestamp and the new one differs.
        // On the first render, or on a rebind with an equal timestamp, the loaded pages are kept.
        if (this.carouselData != null && this.carouselData.getCreatedTimestamp() != null
                && !this.carouselData.getCreatedTimestamp().equals(carouselData.getCreatedTimestamp())) {
            logUtil.logSystemDebug(TAG, "Clear carousel triggered");
            clear();
        }

        this.carouselData = carouselData;
        this.postController = postController;
        this.activity = activity;

        this.logUtil = logUtil;
        this.notifier = notifier;
        this.picasso = picasso;
        this.uploadHistoryDao = uploadHistoryDao;
        this.mediaFileDao = mediaFileDao;

        this.owner = owner;
        this.position = position;
        this.isMyProfileFeed = isMyProfileFeed;

        this.viewAllButton = viewAllButton;
        this.titleView = titleView;
        this.carouselContainer = carouselContainer;

        // This must run after the assignments above, since the first load reads postController,
        // carouselData and the views.
        initRecyclerView();
    }

    public void initRecyclerView() {
        if (firstLoad) {
            firstLoad = false;
            activateLayoutManager();

            addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Once endReached is set, scrolling never triggers another request.
                    if (!endReached) {
                        visibleItemCount = getChildCount();
                        totalItemCount = getLayoutManager().getItemCount();
                        firstVisibleItem = ((LinearLayoutManager) getLayoutManager())
                                .findFirstVisibleItemPosition();

                        synchronized (this) {
                            // For example, with previousTotal 0 and loading true, the first scroll
                            // after a 27-item page sees 27 > 0, so loading turns false and
                            // previousTotal becomes 27.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }

                            // With 27 items and 4 visible, a load starts once 23 <=
                            // firstVisibleItem + 12, that is at firstVisibleItem 11. A zero dx and
                            // dy, as reported after a layout pass, never triggers one.
                            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + getVisibleThreshold())
                                    && (dx != 0 || dy != 0)) {

                                // End has been reached
                                loading = true;
                                loadData();
                            }
                        }
                    }
                }
            });

            logUtil.logSystemDebug(TAG, "Make first load");

            loadData();
        }
    }

    protected void activateLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    protected void loadData() {
        // The subscription is kept so that clear can cancel a pending request.
        dataSubscription = getDataObservable()
                .subscribe(new EndlessObserver<List<Post>>() {
                    @Override
                    public void onNext(List<Post> result) {
                        processData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // allow for more data to load
                        loading = false;

                        e.printStackTrace();
                        super.onError(e);
                    }
                });
    }

    /**
     * A null result is ignored entirely, leaving paging state as it was.
     */
    public void processData(List<Post> result) {
        if (result != null) {
            logUtil.logSystemDebug(TAG, "Carousel new item count: " + result.size());

            if (!result.isEmpty()) {
                // set first post id for the current pull
                if (firstPostId == null) {
                    firstPostId = result.get(0).getId();
                }

                titleView.setVisibility(VISIBLE);
                viewAllButton.setVisibility(VISIBLE);

                carouselContainer.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            } else {
                // validate if hide the carousel is ok
                if (dataAdapter == null || dataAdapter.getItemCount() == 0) {
                    // we have no data, let's remove the carousel
                    if (owner != null && position >= 0) {
                        // hide empty carousels on my profile
                        if (isMyProfileFeed) {
                            // replace with empty item
                            owner.getDataset().set(position,
                                    new FeedItem(FeedItemType.FEED_ITEM_POST_CAROUSEL_EMPTY, null));
                            owner.notifyItemChanged(position);
                        } else {
                            // remove the carousel item
                            owner.getDataset().remove(position);
                            owner.notifyDataSetChanged();
                        }
                    } else {
                        logUtil.logSystemDebug(TAG, "Carousel not removed - owner recycler view not configured!");
                    }
                }
            }

            // startPos counts the items received, so pages of 27 and 27 make the next offset 54.
            startPos = startPos + result.size();

            // new pull has been made, add the data to the list
            if (dataAdapter == null) {
                // The first page after creation or a reset builds a new adapter. If an older
                // adapter is still attached, swapAdapter replaces it and recycles its views.
                dataAdapter = initDataAdapter(result);

                if (getAdapter() != null) {
                    logUtil.logSystemDebug(TAG, "Replace carousel recycler view adapter");

                    // replace adapter
                    swapAdapter(dataAdapter, true);
                } else {
                    // first adapter
                    logUtil.logSystemDebug(TAG, "Set carousel recycler view adapter");

                    setAdapter(dataAdapter);
                }
            } else {
                logUtil.logSystemDebug(TAG, "Add items to existing post carousel data adapter");

                // Later pages are appended to the existing adapter instead of rebuilding it.
                dataAdapter.addAll(result);
            }

            // check if end has been reached
            if (result.size() < getPageSize()) {
                endReached = true;
            }
        }
    }

    /**
     * Only the reference is dropped; the attached adapter stays on screen until the next
     * processData swaps in a new one.
     */
    protected void resetAdapter() {
        if (dataAdapter != null) {
            dataAdapter = null;
        }
    }

    /**
     * These are the same values as the field initialisers, so the next load starts at offset 0 as
     * a first load.
     */
    protected void resetPaging() {
        firstLoad = true;
        previousTotal = 0;
        loading = true;
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        firstPostId = null;
        startPos = 0;
        endReached = false;
    }

    public void clear() {
        // The pending request is cancelled first, so a late page cannot land in the reset state.
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        resetAdapter();
        resetPaging();
    }

    protected long getPageSize() {
        // 27 posts are requested per page. The same value is used to detect the end.
        return 9 * 3;
    }

    protected long getVisibleThreshold() {
        // Loading starts when 12 or fewer items remain beyond the visible ones.
        return 12;
    }
}
