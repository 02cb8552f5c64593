/*
 * Searches users by the text typed into the action-bar search view and lists each hit as a
 * FriendRequest describing the current user's relation to that user. loadData sends the trimmed
 * text, a created-date cutoff, a start position and the page size to UserSearchController. Each
 * page is converted by preProcessSearchResult, then either becomes a new adapter or is appended to
 * the existing one. A blank search or an empty page ends in onEmptyList, which swaps in an adapter
 * holding one placeholder row whose id marks "no results" or "no content". Friend-request events
 * from the Otto bus trigger a full reload.
 */
package com.elbefen.familyapp.ui.contacts.search;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ContactSearchFragment extends BaseSearchRecyclerViewFragment<FriendRequest> {

    public static final String TAG = "ContactSearchFragment";

    @Inject
    protected UserSearchController userSearchController;

    @Inject
    protected Picasso picasso;

    @Override
    public BaseRecyclerViewAdapter<FriendRequest> initDataAdapter(List<FriendRequest> test) {
        // The activity is passed twice, once as the context and once in a second argument slot;
        // loadData builds the adapter with the same arguments.
        return new ContactSearchAdapter(getActivity(), test, getActivity(), this.logUtil, this.notifier, this.userSession, this.app, picasso);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureSearchView(menu, R.id.action_search_using_actionbar, R.string.contact_search_hint, true, true, null);
    }


    /**
     * Renders custom layout when no data could be loaded.
     */
    @Override
    protected void onEmptyList() {
        super.onEmptyList();

        // The text is tested untrimmed here but trimmed in loadData, so a search of "  " skips the
        // request yet still gets the NO_RESULTS_ID placeholder, while null or "" gets
        // NO_CONTENT_ID.
        if (this.currentSearchText != null && !this.currentSearchText.isEmpty()) {
            logUtil.logSystemDebug(TAG, "Trigger no results rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_RESULTS_ID);
        } else {
            logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
        }
    }

    private void addEmptyListItem(Long id) {
        // Any current adapter is dropped, so the placeholder ends up as the only row.
        dataAdapter = initDataAdapter(new ArrayList<FriendRequest>());
        recyclerView.setAdapter(dataAdapter);
        // The placeholder is an empty FriendRequest that carries only the marker id.
        FriendRequest container = new FriendRequest();
        container.setId(id);
        ((BaseRecyclerViewAdapter<FriendRequest>) dataAdapter).addLast(container);
        dataAdapter.notifyDataSetChanged();
    }

    public static ContactSearchFragment newInstance() {
        return new ContactSearchFragment();
    }

    @Override
    protected void loadData(final boolean reload) {

        // Text that is blank after trimming takes the else branch, and no request is sent.
        if (currentSearchText != null && !currentSearchText.trim().isEmpty()) {
            // make sure the compare date is set
            if (createdFilter == null) {
                // The cutoff is created only while null, so later pages of the same search reuse
                // the cutoff fixed by the first load.
                createdFilter = new Date();
            }

            // paging.getStartPos(reload) is read before the request is sent, so a reload asks for
            // the start position that the paging object reports for a reload.
            dataSubscription = userSearchController.searchUser(currentSearchText.trim(), createdFilter.getTime(), paging.getStartPos(reload), paging.getPageSize())
                    .subscribe(new EndlessObserver<List<User>>() {

                        @Override
                        public void onNext(List<User> result) {

                            // On reload, paging and the adapter are reset before the page is
                            // added, so the new first page replaces the old rows instead of being
                            // appended to them.
                            if (reload) {
                                resetPaging();
                                resetAdapter();
                                reloadCustomDataLoaders();
                            }

                            List<FriendRequest> friendRequestFiltered = preProcessSearchResult(result);

                            // delete progress drawable
                            if (dataAdapter != null) {
                                dataAdapter.removeLoading();
                            }
                            logUtil.logSystemDebug(TAG, "Found " + friendRequestFiltered.size());
                            // The start position moves forward by the number of converted rows;
                            // for example, 20 rows loaded from position 0 leave the next page
                            // starting at 20.
                            paging.increaseCurrentStartPos(friendRequestFiltered.size());

                            // in case the adapter was not set, set the adapter. Otherwise update the list
                            if (dataAdapter == null) {
                                logUtil.logSystemDebug(TAG, "Setting adapter");

                                dataAdapter = new ContactSearchAdapter(
                                        getActivity(), friendRequestFiltered, getActivity(), logUtil, notifier, userSession, app, picasso);

                                recyclerView.setAdapter(dataAdapter);
                            } else {
                                //update the list
                                ((BaseRecyclerViewAdapter<FriendRequest>) dataAdapter).addAll(friendRequestFiltered);
                            }

                            // change the end reached flag, in case there are no more items to load.
                            if (friendRequestFiltered.size() < paging.getPageSize()) {
                                paging.setCurrentEndReached(true);
                            }

                            // if no data could be found, display no data screen
                            if ((result == null || result.isEmpty())) {
                                onEmptyList();
                            }

                            // stop the loading indicators
                            swipeContainer.setRefreshing(false);
                            loading.set(false);
                        }

                        // Clears the loading flag and the spinners, then leaves the rest of the
                        // error handling to EndlessObserver.
                        @Override
                        public void onError(Throwable e) {

                            // stop the loading indicators
                            loading.set(false);
                            // delete progress drawable
                            if (dataAdapter != null) {
                                dataAdapter.removeLoading();
                            }
                            swipeContainer.setRefreshing(false);
                            logUtil.logSystemError(TAG, "ERROR: " + e.getMessage());
                            e.printStackTrace();
                            super.onError(e);
                        }
                    });
        } else {
            // empty search term
            if (dataAdapter != null) {
                dataAdapter.clear();
            }
            onEmptyList();
            loading.set(false);
            swipeContainer.setRefreshing(false);
        }

    }

    @NonNull
    public List<FriendRequest> preProcessSearchResult(List<User> result) {
        List<FriendRequest> friendRequestFiltered = new ArrayList<>(result.size());
        for (User user : result) {
            FriendRequest friendRequest = new FriendRequest();
            if (user.getReceivedFriendRequestId() != null) {
                friendRequest.setId(user.getReceivedFriendRequestId());
                friendRequest.setRequestingUser(user);
                friendRequest.setStatus(FriendRequestStatus.PENDING);
            } else if (user.getSentFriendRequestId() != null) {
                friendRequest.setId(user.getSentFriendRequestId());
                friendRequest.setRequestedUser(user);
                friendRequest.setStatus(FriendRequestStatus.PENDING);
            } else if (user.getFriendRelationId() != null) {
                friendRequest.setRequestedUser(user);
                friendRequest.setStatus(FriendRequestStatus.ACCEPTED);
            } else {
                friendRequest.setRequestedUser(user);
            }

            friendRequestFiltered.add(friendRequest);
        }
        return friendRequestFiltered;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.contact_search_title);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        // FRIEND_REQUEST_SENT reloads and then shows a success or failure message;
        // FRIEND_REQUEST_CANCELLED only reloads; any other event type is ignored.
        switch (userActionEvent.getActionEventType()) {
            case FRIEND_REQUEST_SENT:
                reloadData();
                if (userActionEvent.isSuccessful()) {
                    notifier.notify(R.string.friend_request_sending_successful);
                } else {
                    notifier.notify(R.string.friend_request_sending_failed);
                }
                break;
            case FRIEND_REQUEST_CANCELLED:
                reloadData();
        }
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_contact_search;
    }

    @Override
    public Observable<List<FriendRequest>> getDataObservable(boolean reload) {
        // loadData is overridden here and never calls this method, so no observable is supplied.
        return null;
    }

    @Override
    public int getMenuResId() {
        return R.menu.contact_search_menu;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.contact_search_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.contacts_search_swipe_refresh_layout;
    }

}
