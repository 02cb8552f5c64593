/*
 * Home feed list built on the shared recycler-view fragment. The base class drives loading and
 * paging through getDataObservable, which asks FeedController for a page of items and passes it
 * the RSS-news preference, and through initDataAdapter, which wraps the items in a FeedAdapter.
 * Otto bus events keep the list current, either by patching one item in place after an edit or by
 * reloading. The add-post menu action opens the upload screen.
 */
package com.elbefen.familyapp.ui.feed;

import android.view.MenuItem;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.RssNewsDisabled;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.feed.adapter.FeedAdapter;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class FeedFragment extends BaseRecyclerViewFragment<FeedItem> {

	@Inject
	protected FeedController feedController;

	@Inject
	protected PostController postController;

	@Inject
	protected UploadHistoryDao uploadHistoryDao;

	@Inject
	protected MediaFileDao mediaFileDao;

	@Inject
	protected Picasso picasso;

	@Inject
	protected Bus eventBus;

	@Inject
	@RssNewsDisabled
	protected BooleanPreference rssNewsDisabled;

	public static FeedFragment newInstance() {
		return new FeedFragment();
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_feed;
	}

	@Override
	protected boolean isCacheSupported() {
		return true;
	}

	@Override
	public int getMenuResId() {
		return 0;
	}

	@Override
	protected int getOnTopReachedItemStartPos() {
		return 1;
	}

	@Override
	public Observable<List<FeedItem>> getDataObservable(final boolean isLoadMore) {
		// The current first post id anchors paging, and getStartPos(isLoadMore) picks the offset
		// for a fresh load or for the next page; after initPaging, each request asks for 40 items.
		return feedController.getFeed(rssNewsDisabled.get(), paging.getCurrentFirstPostId(),
				paging.getStartPos(isLoadMore), paging.getPageSize());
	}

	@Override
	public BaseRecyclerViewAdapter<FeedItem> initDataAdapter(final List<FeedItem> dataset) {
		return new FeedAdapter(null, null, dataset, (BaseActivity) getActivity(), picasso, logUtil, notifier,
				feedController, postController, userSession, app, this, eventBus, uploadHistoryDao, mediaFileDao);
	}

	@Override
	protected void onEmptyList() {
		super.onEmptyList();

		// An empty result gets a fresh adapter holding a single FEED_ITEM_NO_CONTENT item, so the
		// list itself renders the no-content view instead of showing nothing.
		logUtil.logSystemDebug(TAG, "Added feed item with no content type to trigger no content rendering.");
		dataAdapter = initDataAdapter(new ArrayList<FeedItem>());
		recyclerView.setAdapter(dataAdapter);
		FeedItem feedItem = new FeedItem(FeedItemType.FEED_ITEM_NO_CONTENT, null);
		dataAdapter.addLast(feedItem);
		dataAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// The cast relies on initDataAdapter producing a FeedAdapter; the null checks below cover
		// a fragment destroyed before any adapter or like request existed.
		FeedAdapter feedAdapter = (FeedAdapter) dataAdapter;

		// Drop a pending like request when leaving the fragment.
		if (feedAdapter != null && feedAdapter.getLikeSubscription() != null
				&& !feedAdapter.getLikeSubscription().isUnsubscribed()) {
			feedAdapter.getLikeSubscription().unsubscribe();
		}
		super.onDestroy();
	}

	@Subscribe
	public void consumeBusEvents(final UserActionEvent busEvent) {
		switch (busEvent.getActionEventType()) {
		case POST_EDIT_PICTURE_SUCCESS:
		case POST_EDIT_VIDEO_SUCCESS:
		case POST_EDIT_NEW_ALBUM_SUCCESS:
		case POST_EDIT_ALBUM_SUCCESS:
		case POST_EDIT_FROM_FEED_SUCCESS:
			// The row is patched in place only when the adapter exists, the event carries a
			// position and isValidCaller accepts the event; any other edit event, for example one
			// whose position is null, reloads the whole feed.
			if (dataAdapter != null && busEvent.getPosition() != null
					&& ((FeedAdapter) dataAdapter).isValidCaller(busEvent)) {
				FeedItem feedItem = (FeedItem) dataAdapter.getDataset().get(busEvent.getPosition());
				feedItem.setData(busEvent.getData());
				dataAdapter.notifyItemChanged(busEvent.getPosition());
			} else{
				reloadData();
			}
			break;
		// The event's data is the removed post's id as a Long, which the adapter uses to drop that
		// post.
		case POST_REMOVE_CONFIRMED:
			((FeedAdapter) dataAdapter).removePost((Long) busEvent.getData());
			break;
		case FRIEND_REMOVED:
		case FRIEND_REQUEST_ACCEPTED:
			// Only a successful friend change reloads; a failed one leaves the list as it is.
			if (busEvent.isSuccessful()) {
				reloadData();
			}
			break;
		case RELOAD_FEED:
			reloadData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initPaging() {
		super.initPaging();
		// Overrides the base defaults after super.initPaging has set them: pages of 40 items and a
		// visible threshold of 20.
		paging.setPageSize(40L);
		paging.setVisibleThreshold(20L);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		// Only the add-post action is handled here, opening the upload screen with the default
		// configuration; all other items go to the base class.
		if (id == R.id.action_add_post) {
			UploadActivity.startActivity(app, notifier, (BaseActivity) getActivity(),
					UploadConfiguration.defaultConfiguration());
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getSwipeRefreshLayoutId() {
		return R.id.feed_swipe_refresh_layout;
	}

	@Override
	protected int getRecyclerViewId() {
		return R.id.feed_recycler_view_container;
	}
}
