/*
 * Fragment that shows the upload-details list and fills the shared UploadDetailData state with the
 * user's albums, groups, event groups and group albums. onResume starts the album and group
 * fetches. Each group result is parsed and then fetches the albums of the selected group, so group
 * loading must finish before group albums can load. Parsed results are written into
 * uploadDetailData, and the adapter is notified only when the affected tab is showing. The bus
 * handler adds newly created albums, and onDestroy cancels every subscription still running.
 */
package com.elbefen.familyapp.ui.upload;

import android.os.Bundle;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.enums.UploadDetailItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.upload.UploadDetailData;
import com.elbefen.familyapp.data.model.upload.UploadDetailItem;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class UploadDetailsFragment extends BaseRecyclerViewFragment<UploadDetailItem> {

  private static final String TAG = "UploadDetailsFragment";
  /**
   * Bundle key under which uploadDetailData is saved and restored across recreation.
   */
  private static final String UPLOAD_DETAILS = "UPLOAD_DETAILS";

  /**
   * Shared state read and written by every fetch and parse method and passed to the adapter; most
   * methods use it without a null check, so it must be set by newInstance or restored before they
   * run.
   */
  private UploadDetailData uploadDetailData;

  /**
   * One subscription per in-flight request; each stays null when the matching fetch resolves
   * synchronously from the configuration or is disabled.
   */
  private Subscription groupsSubscription;
  private Subscription eventsSubscription;
  private Subscription albumsSubscription;
  private Subscription groupAlbumsSubscription;
  private Subscription eventAlbumsSubscription;

  @Inject
  protected PostController postController;

  @Inject
  protected UserGroupController userGroupController;

  @Inject
  protected Picasso picasso;

  /**
   * The data is assigned to a field rather than put into fragment arguments, so it survives
   * recreation only through onSaveInstanceState.
   */
  public static UploadDetailsFragment newInstance(UploadDetailData uploadDetailData) {
    UploadDetailsFragment uploadDetailsFragment = new UploadDetailsFragment();
    uploadDetailsFragment.uploadDetailData = uploadDetailData;
    return uploadDetailsFragment;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (uploadDetailData != null) {
      outState.putSerializable(UPLOAD_DETAILS, uploadDetailData);
    }
  }

  @Override
  public Observable<List<UploadDetailItem>> getDataObservable(boolean isForceRefresh) {
    // Emits a single list built at once from uploadDetailData; the album and group entries are
    // filled in later by the fetch methods, which notify the adapter.
    return Observable.just(UploadDetailItem.createDefault(getActivity(), uploadDetailData));
  }

  @Override
  public BaseRecyclerViewAdapter<UploadDetailItem> initDataAdapter(List<UploadDetailItem> items) {
    // Casts the host activity to UploadActivity, so hosting this fragment in any other activity
    // throws ClassCastException here.
    dataAdapter =
        new UploadDetailsAdapter(uploadDetailData, items, this, (UploadActivity) getActivity(),
            logUtil, userSession, picasso);
    return dataAdapter;
  }

  /**
   * Only the subscription of the requested kind is cancelled, for example event=true touches
   * eventAlbumsSubscription alone. Then that kind's selection, list and loaded flag are cleared
   * before reloading.
   */
  public void reloadGroupAlbums(boolean event) {
    if (event) {
      if (eventAlbumsSubscription != null && !eventAlbumsSubscription.isUnsubscribed()) {
        eventAlbumsSubscription.unsubscribe();
      }
    } else {
      if (groupAlbumsSubscription != null && !groupAlbumsSubscription.isUnsubscribed()) {
        groupAlbumsSubscription.unsubscribe();
      }
    }
    uploadDetailData.setSelectedGroupAlbum(null, event);
    uploadDetailData.setGroupAlbums(null, event);
    uploadDetailData.setGroupAlbumsLoaded(false, event);

    if (isAlbumListDisplayed()) {
      if (event) {
        eventAlbumsSubscription = fetchGroupAlbums(event);
      } else {
        groupAlbumsSubscription = fetchGroupAlbums(event);
      }
    } else {
      // Even with an empty list, parseGroupAlbums still builds the default group album for the
      // selected group and marks the list loaded.
      parseGroupAlbums(Collections.emptyList(), false, false, event);
    }
  }

  public boolean isAlbumListDisplayed() {
    // Albums are offered only when at least one file is attached and every file is a picture.
    return uploadDetailData.getFiles() != null && !uploadDetailData.getFiles().isEmpty()
        && uploadDetailData.isPicsOnly();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (isAlbumListDisplayed()) {
      // A new request starts only if none is live, so repeated resumes do not stack requests. A
      // fetch that returned null runs again on every resume.
      if (albumsSubscription == null || albumsSubscription.isUnsubscribed()) {
        albumsSubscription = fetchAlbums();
      }
    }

    if (groupsSubscription == null || groupsSubscription.isUnsubscribed()) {
      groupsSubscription = fetchGroups(false);
    }

    if (eventsSubscription == null || eventsSubscription.isUnsubscribed()) {
      eventsSubscription = fetchGroups(true);
    }
  }

  // Bus event consumers
  @Subscribe
  public void consumeBusEvents(UserActionEvent uaEvent) {
    switch (uaEvent.getActionEventType()) {
      case POST_EDIT_NEW_ALBUM_SUCCESS:
        UploadDetailItem albumItem = UploadDetailItem.getAlbumItemFromPost((Post) uaEvent.getData());

        // Tab 0 holds the user's own albums; any other tab goes to group albums, and tab 2 marks
        // the event variant.
        if (uploadDetailData.getSelectedTab() == 0) {
          uploadDetailData.getAlbums().add(albumItem);
          uploadDetailData.setSelectedAlbum(albumItem);
        } else {
          uploadDetailData.getGroupAlbums().add(albumItem);
          uploadDetailData.setSelectedGroupAlbum(albumItem,
              uploadDetailData.getSelectedTab() == 2);
        }
        dataAdapter.notifyDataSetChanged();
        break;
      default:
        // Not supported
        break;
    }
  }

  public Subscription fetchGroups(final boolean isEvent) {
    // A group fixed by the configuration is used as the only group, with no network call.
    if (uploadDetailData.getConfiguration().getUserGroup() != null) {
      parseGroups(Collections.singletonList(uploadDetailData.getConfiguration().getUserGroup()),
          isEvent);
      return null;
    }

    // When groups are disabled nothing is parsed, so the groups of that kind are never marked as
    // loaded.
    if (!uploadDetailData.getConfiguration().isDisableGroups()) {
      // isEvent selects EVENT or GENERIC groups; the same method serves both lists.
      return userGroupController.findUserGroupsByUser(getUser().getId(), null, null, null,
          Boolean.TRUE, Boolean.TRUE, Boolean.FALSE,
          isEvent ? UserGroupType.EVENT : UserGroupType.GENERIC)
          .subscribe(new EndlessObserver<List<UserGroup>>() {
            @Override
            public void onNext(List<UserGroup> data) {
              parseGroups(data, isEvent);
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              super.onError(e);
            }
          });
    }
    return null;
  }

  /**
   * Converts groups into list items, marks them loaded and selects the first one unless a
   * selection already exists. It then loads that group's albums, or an empty default set when no
   * album list is shown.
   */
  private void parseGroups(List<UserGroup> data, boolean isEvent) {
    logUtil.logSystemDebug(TAG, "Found groups: " + data.size() + " for events: " + isEvent);

    if (data.size() > 0) {
      List<UploadDetailItem> groups = new ArrayList<>(data.size());

      for (UserGroup userGroup : data) {
        groups.add(UploadDetailItem.getGroupItem(userGroup));
      }
      uploadDetailData.setGroups(groups, isEvent);
      uploadDetailData.setGroupsLoaded(true, isEvent);

      // Keeps an existing selection, for example one restored from saved state.
      if (uploadDetailData.getSelectedGroup(isEvent) == null) {
        uploadDetailData.setSelectedGroup(groups.get(0), isEvent);
      }
      if (isGroupTypeTabSelected()) {
        dataAdapter.notifyDataSetChanged();
      }

      // This runs after setSelectedGroup above, because fetchGroupAlbums reads the selected
      // group's id.
      if (isAlbumListDisplayed()) {
        if (isEvent) {
          eventAlbumsSubscription = fetchGroupAlbums(isEvent);
        } else {
          groupAlbumsSubscription = fetchGroupAlbums(isEvent);
        }
      } else {
        parseGroupAlbums(Collections.emptyList(), false, false, isEvent);
      }
    } else {
      // With no groups, the group albums are also marked loaded as empty. The adapter is notified
      // whatever tab is selected.
      uploadDetailData.setGroups(Collections.emptyList(), isEvent);
      uploadDetailData.setGroupsLoaded(true, isEvent);
      uploadDetailData.setGroupAlbums(Collections.emptyList(), isEvent);
      uploadDetailData.setGroupAlbumsLoaded(true, isEvent);
      dataAdapter.notifyDataSetChanged();
    }
  }

  public Subscription fetchAlbums() {
    if (uploadDetailData.getConfiguration().getAlbum() != null) {
      Post single = uploadDetailData.getConfiguration().getAlbum();
      // Only a configured album with a subtype takes the single-object path. One without a subtype
      // goes through the list path with no new-album entry.
      parseAlbums(Collections.singletonList(single), false, single.getSubType() != null);
      return null;
    }

    if (!uploadDetailData.getConfiguration().isDisableAlbumsTab()) {
      return postController.getUserPostsByType(getUser().getId(), PostType.ALBUM.name(),
          Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, 0L, 100L)
          .subscribe(new EndlessObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
              parseAlbums(posts, true, false);
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              super.onError(e);
            }
          });
    }
    return null;
  }

  /**
   * The single-object path turns the one post into a special album item when it has a subtype, or
   * a regular album item otherwise, and selects it. The list path keeps every non-default album
   * and appends the new-album entry when isNewAlbum is set.
   */
  private void parseAlbums(List<Post> posts, boolean isNewAlbum, boolean isSingleObject) {
    logUtil.logSystemDebug(TAG, "Found albums: " + posts.size());

    if (isSingleObject) {
      List<UploadDetailItem> albums = new ArrayList<>(posts.size());
      Post album = posts.get(0);

      if (album.getSubType() != null) {
        UploadDetailItem specialAlbumItem = UploadDetailItem.getSpecialAlbumItem(getContext(),
            UploadDetailItemType.ALBUM, PostSubType.valueOf(album.getSubType()), false);

        albums.add(specialAlbumItem);

        uploadDetailData.setSelectedAlbum(specialAlbumItem);
      } else {
        UploadDetailItem albumItem = UploadDetailItem.getAlbumItemFromPost(album);

        albums.add(albumItem);
        uploadDetailData.setSelectedAlbum(albumItem);
      }
      setUploadAlbumDetails(albums);
    } else {
      List<UploadDetailItem> albums = new ArrayList<>(posts.size());

      if (posts.size() > 0) {
        for (Post post : posts) {
          // Posts with the DEFAULT_ALBUM subtype are left out of the personal album list.
          if (post.getSubType() != null && PostSubType.DEFAULT_ALBUM.name()
              .equals(post.getSubType())) {
            continue;
          }
          albums.add(UploadDetailItem.getAlbumItemFromPost(post));
        }
      }

      if (isNewAlbum) {
        albums.add(UploadDetailItem.getNewAlbumItem());
      }
      setUploadAlbumDetails(albums);
    }
  }

  /**
   * The list is stored and marked loaded in every case; the redraw happens only while the personal
   * albums tab (0) is showing.
   */
  private void setUploadAlbumDetails(List<UploadDetailItem> albums) {
    uploadDetailData.setAlbums(albums);
    uploadDetailData.setAlbumsLoaded(true);

    if (uploadDetailData.getSelectedTab() == 0) {
      dataAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The selected group of the requested kind must be set before this is called; otherwise the
   * lookup below throws NullPointerException.
   */
  public Subscription fetchGroupAlbums(final boolean isEvent) {
    if (uploadDetailData.getConfiguration().getAlbum() != null) {
      parseGroupAlbums(Collections.singletonList(uploadDetailData.getConfiguration().getAlbum()),
          false, true, isEvent);
      return null;
    }

    return postController.getUserGroupPostsByType(
        uploadDetailData.getSelectedGroup(isEvent).getGroup().getId(), PostType.ALBUM.name(),
        Boolean.TRUE, 0L, 100L).subscribe(new EndlessObserver<List<Post>>() {
      @Override
      public void onNext(List<Post> posts) {
        parseGroupAlbums(posts, true, false, isEvent);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        super.onError(e);
      }
    });
  }

  /**
   * The first entry is the selected group album: the single configured post, or the special
   * default album. Fetched posts follow it. Example: posts [A with subtype DEFAULT_ALBUM and id 7,
   * B] and isNewAlbum give [default item with id 7, item for B, new-album item].
   */
  public void parseGroupAlbums(List<Post> posts, boolean isNewAlbum, boolean isSingleObject,
      boolean isEvent) {
    logUtil.logSystemDebug(TAG,
        "Found group albums: " + posts.size() + " for event: " + isEvent);
    List<UploadDetailItem> albums = new ArrayList<>();

    UploadDetailItem selectedGroupAlbum;
    if (isSingleObject) {
      Post singleObject = posts.get(0);

      if (singleObject.getSubType() != null) {
        selectedGroupAlbum = UploadDetailItem.getSpecialAlbumItem(getActivity(),
            UploadDetailItemType.GROUP_ALBUM, PostSubType.valueOf(posts.get(0).getSubType()),
            isEvent);
      } else {
        selectedGroupAlbum = UploadDetailItem.getGroupAlbumItemFromPost(singleObject);
      }
    } else {
      selectedGroupAlbum = UploadDetailItem.getSpecialAlbumItem(getActivity(),
          UploadDetailItemType.GROUP_ALBUM, PostSubType.DEFAULT_ALBUM, isEvent);
    }

    // The built item is selected only if nothing is selected yet. The later branch can still
    // override this when isNewAlbum is false and posts exist.
    if (uploadDetailData.getSelectedGroupAlbum(isEvent) == null) {
      uploadDetailData.setSelectedGroupAlbum(selectedGroupAlbum, isEvent);
    }
    // A fresh UserGroup copying only the selected group's id and type is attached to the first
    // entry's album and to the entry itself.
    UserGroup userGroup = new UserGroup();

    userGroup.setId(uploadDetailData.getSelectedGroup(isEvent).getGroup().getId());
    userGroup.setType(uploadDetailData.getSelectedGroup(isEvent).getGroup().getType());
    selectedGroupAlbum.getAlbum().setUserGroup(userGroup);
    selectedGroupAlbum.setGroup(userGroup);

    albums.add(selectedGroupAlbum);

    if (!isSingleObject && posts.size() > 0) {
      for (Post post : posts) {
        if (post.getSubType() != null && PostSubType.DEFAULT_ALBUM.name()
            .equals(post.getSubType())) {
          // The default album's real id comes from the fetched post, and the post is not added as
          // a separate entry.
          albums.get(0).setId(post.getId());
          continue;
        }
        albums.add(UploadDetailItem.getGroupAlbumItemFromPost(post));
      }
    }

    if (isNewAlbum) {
      albums.add(UploadDetailItem.getNewAlbumItem());
    } else if (posts != null && !posts.isEmpty()) {
      // Without the new-album entry, for example a configured single album, the first entry
      // becomes the selection.
      uploadDetailData.setSelectedGroupAlbum(albums.get(0), isEvent);
    }
    uploadDetailData.setGroupAlbums(albums, isEvent);
    uploadDetailData.setGroupAlbumsLoaded(true, isEvent);

    if (isGroupTypeTabSelected()) {
      dataAdapter.notifyDataSetChanged();
    }
  }

  private boolean isGroupTypeTabSelected() {
    // Tabs 1 and 2 show group and event albums; both use the group album lists.
    return uploadDetailData.getSelectedTab() == 1
        || uploadDetailData.getSelectedTab() == 2;
  }

  @Override
  public void onDestroy() {
    // Every subscription is cancelled before super.onDestroy, so no callback later writes to
    // uploadDetailData or notifies the adapter of a destroyed fragment.
    if (eventAlbumsSubscription != null && !eventAlbumsSubscription.isUnsubscribed()) {
      eventAlbumsSubscription.unsubscribe();
    }

    if (eventsSubscription != null && !eventsSubscription.isUnsubscribed()) {
      eventsSubscription.unsubscribe();
    }

    if (groupAlbumsSubscription != null && !groupAlbumsSubscription.isUnsubscribed()) {
      groupAlbumsSubscription.unsubscribe();
    }

    if (groupsSubscription != null && !groupsSubscription.isUnsubscribed()) {
      groupsSubscription.unsubscribe();
    }

    if (albumsSubscription != null && !albumsSubscription.isUnsubscribed()) {
      albumsSubscription.unsubscribe();
    }

    super.onDestroy();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The saved data is restored before super.onActivityCreated, so it is already in place when
    // the superclass code runs.
    if (savedInstanceState != null && savedInstanceState.containsKey(UPLOAD_DETAILS)) {
      uploadDetailData =
          (UploadDetailData) savedInstanceState.getSerializable(UPLOAD_DETAILS);
    }
    super.onActivityCreated(savedInstanceState);

    int headerOffsetY = 400;
    // Scrolls so that item 1 starts 400 pixels below the top of the list.
    layoutManager.scrollToPositionWithOffset(1, headerOffsetY);
  }

  @Override
  public int getMenuResId() {
    return 0; // No menu
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.fragment_upload_details;
  }

  @Override
  protected int getRecyclerViewId() {
    return R.id.upload_details_recycler_view_container;
  }

  @Override
  protected int getSwipeRefreshLayoutId() {
    return R.id.upload_details_swipe_refresh_layout;
  }

  @Override
  protected boolean isPullToRefreshEnabled() {
    // Pull-to-refresh is off; the lists are refreshed only through the fetch methods.
    return false;
  }
}
