/*
 * Shows one post followed by a paged list of either its likes or its comments, in the recycler
 * view that BaseRecyclerViewFragment manages. Paging runs over two data sources: source 0 loads
 * the post as a single feed item, and source 1 loads likes or comments page by page.
 * postActiveDetailList decides which list is shown; it starts from the arguments and is flipped by
 * bus events, which cache the current adapter under one name and restore the other list from cache
 * or reload it. Other bus events keep the post's comment count and the comment rows in step with
 * edits made elsewhere, and close the screen when the post is removed. Several handlers read row 0
 * of the dataset as the post itself.
 */
package com.elbefen.familyapp.ui.post;

import android.os.Bundle;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.enums.PostActiveDetailList;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.feed.adapter.PostDetailFeedAdapter;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class PostDetailsFragment extends BaseRecyclerViewFragment<FeedItem>{

  public static final String TAG = "PostDetailsFragment";
  private static final String LIKES_CACHE_NAME = "LIKES_CACHE";
  private static final String COMMENTS_CACHE_NAME = "COMMENTS_CACHE";
  /**
   * Set in processArgs and used as the filter for every bus event and every data request.
   */
  private Long postId;
  private PostActiveDetailList postActiveDetailList = PostActiveDetailList.LIKES;
  @Inject protected Picasso picasso;
  @Inject protected FeedController feedController;
  @Inject protected PostController postController;
  @Inject protected UploadHistoryDao uploadHistoryDao;
  @Inject protected MediaFileDao mediaFileDao;

  /**
   * Packs the arguments that processArgs reads back; the list kind is stored as its enum name and
   * parsed again with valueOf.
   */
  public static PostDetailsFragment newInstance(Long postId, String caller, PostActiveDetailList postActiveDetailList) {
    PostDetailsFragment fragment = new PostDetailsFragment();
    Bundle args = new Bundle();

    args.putLong("POST_ID", postId);
    args.putString("CALLER_ID", caller);
    args.putString("ACTIVE_LIST", postActiveDetailList.name());
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onResume() {
    super.onResume();

    // Clears this post's notifications every time the fragment comes back to the foreground.
    notificationUtil.dismissPostNotifications(postId);
  }

  @Override protected int getRecyclerViewId() {
    return R.id.post_details_container;
  }

  @Override protected int getSwipeRefreshLayoutId() {
    return R.id.post_details_swipe_refresh_layout;
  }

  @Override protected void initPaging() {
    // The 2 matches the two sources read in getDataObservable: the post first, then its likes or
    // comments in pages of 45.
    paging = new DataSourcePaging(2);
    paging.setPageSize(45L);
    paging.setVisibleThreshold(15);
  }

  @Override protected void processArgs(Bundle args) {
    super.processArgs(args);

    postId = args.getLong("POST_ID");
    // valueOf throws if the string is missing or is not a constant name, so the arguments must
    // come from newInstance.
    postActiveDetailList = PostActiveDetailList.valueOf(args.getString("ACTIVE_LIST"));
  }

  @Override
  public BaseRecyclerViewAdapter<FeedItem> initDataAdapter(List<FeedItem> data) {
    return new PostDetailFeedAdapter(postId, postActiveDetailList, data, (BaseActivity) getActivity(),
      picasso, logUtil, notifier,
      feedController, postController, userSession, app, this, eventBus, uploadHistoryDao, mediaFileDao);
  }

  @Override public Observable<List<FeedItem>> getDataObservable(boolean isPull) {
    // Data source 0 is the post itself, the next one its likes or comments
    if (paging.getCurrentDataSource() == 0) {
      return postController.getPostFeedItemAsListById(postId);
    }
    // Both calls use the same start position and page size, so switching lists only changes which
    // request is made.
    return postActiveDetailList == PostActiveDetailList.LIKES ?
      postController.getLikes(postId, paging.getStartPos(isPull), paging.getPageSize()) :
      postController.getComments(postId, paging.getStartPos(isPull), paging.getPageSize());
  }

  @Override protected void onEmptyList() {
    super.onEmptyList();

    logUtil.logSystemDebug(TAG, "Trigger no results rendering.");
    // The placeholder row gets the fixed id -2.
    addEmptyListItem(-2L);
  }

  private void addEmptyListItem(Long id) {
    // A brand-new adapter replaces the old one, dropping any rows it held, so the placeholder ends
    // up as the only row.
    dataAdapter = initDataAdapter(new ArrayList<>());
    recyclerView.setAdapter(dataAdapter);
    FeedItem feedItem = new FeedItem(FeedItemType.FEED_ITEM_NO_CONTENT, new Post());
    feedItem.setId(id);
    dataAdapter.addLast(feedItem);
    dataAdapter.notifyDataSetChanged();
  }

  @Subscribe public void consumeBusEvents(UserActionEvent userActionEvent) {

    switch (userActionEvent.getActionEventType()) {
      case COMMENT_ADDED:
        Post post = (Post) userActionEvent.getData();

        // A position above 0 means the comment is already on screen at that row, so it is updated
        // in place; otherwise it is new, the post's comment count goes up, and the comment is
        // inserted at row 1, directly under the post at row 0.
        if (post.getParentPost().getId().equals(postId)) {
          if (post.getPosition() != null && post.getPosition() > 0) {
            ((FeedItem) dataAdapter.getDataset().get(post.getPosition())).setData(post);
            dataAdapter.notifyItemChanged(post.getPosition());
          } else {
            increaseMainPostCommentCount();
            FeedItem feedItem = new FeedItem(FeedItemType.FEED_ITEM_COMMENT, post);
            dataAdapter.getDataset().add(1, feedItem);
            dataAdapter.notifyItemInserted(1);
          }
        }
      break;
      case POST_EDIT_FROM_FEED_SUCCESS:
        if (((Post) userActionEvent.getData()).getId().equals(postId)) {
          reloadData();
        }
        break;
      case POST_LIKE_TOGGLED:
        if (((Post) userActionEvent.getData()).getId().equals(postId)) {
          // A toggled like makes the cached likes list stale, so it is dropped even when comments
          // are on screen.
          removeCache(LIKES_CACHE_NAME);

          if (postActiveDetailList == PostActiveDetailList.LIKES) {
            // retainAll keeps only rows equal to row 0, which removes every like row and leaves
            // the post; resetting the start position then makes loadData fetch the likes again
            // from the first page.
            dataAdapter.getDataset().retainAll(Collections.singletonList(dataAdapter.getDataset().get(0)));
            if (paging.getCurrentDataSource() > 0) paging.setCurrentStartPos(0);
            loadData(false);
          }
        }
        break;
      case POST_COMMENTS_SELECTED:

        if (((Post) userActionEvent.getData()).getId().equals(postId) && postActiveDetailList == PostActiveDetailList.LIKES) {
          postActiveDetailList = PostActiveDetailList.COMMENTS;

          // The current post row is copied into slot 0 of the comments cache so a restored list
          // shows the post's latest state, then the likes adapter is cached. The commenting-show
          // event is posted only when there was no cached comments list and a reload is needed.
          replaceCacheItem(COMMENTS_CACHE_NAME, dataAdapter.getDataset().get(0), 0);
          cacheDataAdapter(LIKES_CACHE_NAME);

          if (!loadCachedDataAdapter(COMMENTS_CACHE_NAME)) {
            reloadData();
            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.POST_COMMENTS_COMMENTING_SHOW));
          }
        }
        break;

      case COMMENT_EDIT_FOCUS:
        if (((Post) userActionEvent.getData()).getId().equals(postId) && postActiveDetailList == PostActiveDetailList.LIKES) {
          // Unlike a tab switch, this path neither caches the likes list nor checks the comments
          // cache; it always reloads.
          postActiveDetailList = PostActiveDetailList.COMMENTS;
          reloadData();
        }
        break;
      case POST_LIKES_SELECTED:

        if (((Post) userActionEvent.getData()).getId().equals(postId) && postActiveDetailList == PostActiveDetailList.COMMENTS) {
          postActiveDetailList = PostActiveDetailList.LIKES;

          // Mirror of the comments switch: the post row goes into the likes cache, the comments
          // adapter is cached, and the commenting-hide event is posted only when there is no
          // cached likes list to restore.
          replaceCacheItem(LIKES_CACHE_NAME, dataAdapter.getDataset().get(0), 0);
          cacheDataAdapter(COMMENTS_CACHE_NAME);

          if (!loadCachedDataAdapter(LIKES_CACHE_NAME)) {
            reloadData();
            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.POST_COMMENTS_COMMENTING_HIDE));
          }
        }
        break;

      case COMMENT_REMOVED:
        post = (Post) userActionEvent.getData();

        if (post.getParentPost() != null && post.getParentPost().getId().equals(postId)) {

          // With a known row position, the count drops and just that row goes; without one, the
          // row cannot be located, so the whole list is reloaded.
          if (post.getPosition() != null && post.getPosition() > 0) {
            decreaseMainPostCommentCount();
            removeItem(post.getPosition());
          } else {
            reloadData();
          }
        }
        break;

      case POST_REMOVED:
        if (((Post) userActionEvent.getData()).getId().equals(postId)) {
          // Removing the post ends the host activity, since there is nothing left to show.
          getActivity().finish();
        }
        break;
    }
  }

  @Override public void executePreDataAdapterUpdate() {
    super.executePreDataAdapterUpdate();
    ((PostDetailFeedAdapter) dataAdapter).setPostActiveDetailList(postActiveDetailList);
  }

  public void decreaseMainPostCommentCount() {
    Post mainPost = (Post) ((FeedItem) dataAdapter.getDataset().get(0)).getData();
    // Counts of 1, 0 or null all end up at 0, so the count never goes negative; a count of 5
    // becomes 4.
    if (mainPost.getCommentCount() != null && mainPost.getCommentCount() > 1) {
      mainPost.setCommentCount(mainPost.getCommentCount() - 1);
    } else {
      mainPost.setCommentCount(0l);
    }
    dataAdapter.notifyItemChanged(0);
  }
  public void increaseMainPostCommentCount() {
    Post mainPost = (Post) ((FeedItem) dataAdapter.getDataset().get(0)).getData();
    // A null count is treated as 0, so the first comment sets it to 1; a count of 3 becomes 4.
    if (mainPost.getCommentCount() != null) {
      mainPost.setCommentCount(mainPost.getCommentCount() + 1);
    } else {
      mainPost.setCommentCount(1l);
    }
    dataAdapter.notifyItemChanged(0);
  }

  @Override public void reloadData() {
    // Any load still running is stopped before the base class starts a new one.
    if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
      dataSubscription.unsubscribe();
    }
    super.reloadData();
  }

  @Override protected int getContentViewResId() {
    return R.layout.fragment_post_details;
  }

  @Override public String getFragmentTitle() {
    return null;
  }

  @Override public int getMenuResId() {
    return 0;
  }
}
