/*
 * Loads pending friend requests in pages through UserSearchController. Each request is shown as a
 * contact row with the requesting user's name and picture. Tapping a row opens
 * FriendRequestConfirmationDialogFragment for that user. A bus subscriber calls reloadData after
 * an accept or decline event. An empty result swaps in an adapter holding a single no-content
 * placeholder.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest;

import android.support.v7.widget.RecyclerView;

import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestConfirmationDialogFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Friend requests sent to the signed-in user; a row asks whether the request is accepted or
 * declined, and the list is loaded again once the answer went through.
 */
public class FriendRequestsFragment extends BaseRecyclerViewFragment<FriendRequest> {

    public static final String TAG = "FriendRequestsFragment";

    @Inject
    protected UserSearchController userSearchController;

    @Inject
    protected Picasso picasso;

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    @Override
    public BaseRecyclerViewAdapter<FriendRequest> initDataAdapter(List<FriendRequest> dataList) {
        return new FriendRequestsAdapter(dataList);
    }

    /**
     * The server windows the requests by start and end position.
     */
    @Override
    public Observable<List<FriendRequest>> getDataObservable(boolean reload) {
        // Example: a start of 20 and a page size of 10 request the window from 20 to 30.
        long start = paging.getStartPos(reload);
        return userSearchController.findPendingFriendRequests(start, start + paging.getPageSize());
    }

    @Override
    protected void onEmptyList() {
        super.onEmptyList();
        // A new empty adapter is installed so no earlier requests remain next to the placeholder.
        dataAdapter = initDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(dataAdapter);
        // The placeholder is a bare FriendRequest with only the marker id set; it has no
        // requesting user.
        FriendRequest container = new FriendRequest();
        container.setId(ContactBaseAdapter.NO_CONTENT_ID);
        dataAdapter.addLast(container);
        dataAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        // Only accept and decline events refresh the list; any other user action is ignored.
        switch (userActionEvent.getActionEventType()) {
            case FRIEND_REQUEST_ACCEPTED:
            case FRIEND_REQUEST_DECLINED:
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user_selection;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.user_selection_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_selection_swipe_refresh_layout;
    }

    private class FriendRequestsAdapter extends ContactBaseAdapter<FriendRequest> {

        FriendRequestsAdapter(List<FriendRequest> dataSet) {
            super(dataSet, getActivity(), FriendRequestsFragment.this.logUtil, FriendRequestsFragment.this.userSession, FriendRequestsFragment.this.picasso);
        }

        @Override
        protected void onBindItemViewHolder(FriendRequest request, RecyclerView.ViewHolder holder, FriendRequest previousRequest) {
            ContactItemViewHolder requestHolder = (ContactItemViewHolder) holder;
            // Name and picture come from the requesting user, not from the request itself.
            renderContactName(request.getRequestingUser(), requestHolder);
            renderPicture(request.getRequestingUser(), requestHolder);
            // Every row gets the pending status, since only pending requests are loaded here.
            requestHolder.statusText.setText(R.string.contact_status_friend_request_pending);
            addItemOnClickListener(request, requestHolder);
        }

        @Override
        public void onItemSelected(FriendRequest request) {
            User requestingUser = request.getRequestingUser();
            // The dialog gets the requesting user's id for acceptFriend or declineFriend. It is a
            // platform DialogFragment, so it is shown with the activity's platform fragment
            // manager rather than the support one.
            FriendRequestConfirmationDialogFragment.newInstance(requestingUser.getName(), requestingUser.getId())
                    .show(getActivity().getFragmentManager(), FriendRequestConfirmationDialogFragment.DIALOG_ID);
        }

        @Override
        protected int getNoContentLayout() {
            // The empty state uses the shared no-results layout.
            return R.layout.view_no_results;
        }

        @Override
        protected int getNoContentActionViewId() {
            return -1;
        }
    }
}
