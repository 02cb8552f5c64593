/*
 * Adapter for search results, where each FriendRequest row shows one user's name, relation status
 * and picture. The base class drives the rows and the empty and no-results views, and both of
 * those views open the invite-by-email screen. Tapping a row opens the profile of the user it
 * shows. showFriendRequestDialogs chooses an action from the request status: send when there is no
 * status (only when online), cancel when the status is PENDING, and otherwise a notice that the
 * users are already friends.
 */
package com.elbefen.familyapp.ui.contacts.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestCancelDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment;
import com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binding logic between search recycler view and data set.
 */
public class ContactSearchAdapter extends ContactBaseAdapter<FriendRequest> {
    private static final String TAG = ContactSearchAdapter.class.getSimpleName();
    /**
     * Used to launch the invite screen, to read strings and to reach the fragment manager for the
     * dialogs.
     */
    private Activity activity;
    private Notifier notifier;
    /**
     * Only asked whether the device is online before a send dialog is shown.
     */
    private FamilyApp app;

    public ContactSearchAdapter(Activity activity, List<FriendRequest> dataSet, Context context, LogUtil logUtil,
                                Notifier notifier, UserSession userSession, FamilyApp app, Picasso picasso) {
        super(dataSet, context, logUtil, userSession, picasso);
        this.activity = activity;
        this.notifier = notifier;
        this.app = app;
    }

    private void setTitle(ContactItemViewHolder holder, String name) {
        holder.contactName.setText(name);
    }

    @Override
    protected int getNoContentActionViewId() {
        return R.id.no_contacts_search_action_view;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_contacts_search;
    }

    @Override
    protected void onNoContentActionViewClicked() {
        InviteFriendsWithEmailActivity.startActivity(activity);
    }

    @Override
    protected void onNoResultsActionViewClicked() {
        InviteFriendsWithEmailActivity.startActivity(activity);
    }

    @Override
    protected String getNoResultsActionViewText() {
        return activity.getString(R.string.invite_action_caps);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the text's space in the layout, so a row without a status
     * keeps the same height.
     */
    private void setStatus(ContactItemViewHolder holder, String status) {
        holder.statusText.setText(status);

        if (status != null) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.INVISIBLE);
        }
    }

    private void setFriendStatus(ContactItemViewHolder holder, String status) {
        holder.statusText.setText(status);

        if(status != null) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The previousRequest argument is not read. A set requesting user marks an incoming request, shown as
     * pending. Otherwise, for the requested user, a null status means no relation, PENDING means
     * the request was sent, and any other status means friends. When both users are null, the
     * title and status are not set here.
     */
    @Override
    public void onBindItemViewHolder(FriendRequest model, RecyclerView.ViewHolder viewHolder, FriendRequest previousRequest) {
        // The cast requires that the base class creates a ContactItemViewHolder for item rows.
        ContactItemViewHolder itemViewHolder = (ContactItemViewHolder) viewHolder;

        // The requesting user is checked first, so a request with both users set shows the
        // requesting user's name with the pending status.
        if (model.getRequestingUser() != null) {
            setTitle(itemViewHolder, model.getRequestingUser().getName());
            setStatus(itemViewHolder, context.getResources().getString(R.string.contact_status_friend_request_pending));
        } else if (model.getRequestedUser() != null) { //current user might send a request
            setTitle(itemViewHolder, model.getRequestedUser().getName());

            if(model.getStatus() != null) {
                if (model.getStatus() == FriendRequestStatus.PENDING) {
                    setStatus(itemViewHolder, context.getResources().getString(R.string.contact_status_friend_request_sent));
                } else {
                    setFriendStatus(itemViewHolder, context.getResources().getString(R.string.contact_status_friend));
                }
            } else {
                setStatus(itemViewHolder, null);
            }
        }

        // The picture prefers the requested user, the reverse of the title's order. With both
        // users set, the title shows the requesting user and the picture shows the requested user.
        User user = model.getRequestedUser() != null ? model.getRequestedUser() : model.getRequestingUser();
        renderPicture(user, itemViewHolder);
        // The listener is given the model, so a tap leads to onItemSelected with this row's
        // request.
        addItemOnClickListener(model, itemViewHolder);
    }

    @Override
    public void onItemSelected(FriendRequest model) {
        // The requesting user again takes precedence. When it is null, the requested user is
        // passed whether or not it is set.
        if (model.getRequestingUser() != null) { // Viewing profile of requesting user.
            ProfileViewActivity.startActivity(context, model.getRequestingUser());
        } else { // Viewing profile of requested user.
            ProfileViewActivity.startActivity(context, model.getRequestedUser());
        }


    }

    //dialog on user action
    public void showFriendRequestDialogs(FriendRequest friendRequest) {
        logUtil.logSystemDebug(TAG, "Processing friend request: " + friendRequest.getId());

        // A null status means no relation yet. This branch reads the requested user's name and id,
        // so a request without a requested user cannot take this path.
        if (friendRequest.getStatus() == null) { //Send requests.
            // Offline, a notice is shown in place of the send dialog.
            if(app.isOnline()) {
                FriendRequestSendingDialogFragment.newInstance(friendRequest.getRequestedUser().getName(), friendRequest.getRequestedUser().getId())
                        .show(activity.getFragmentManager(), FriendRequestSendingDialogFragment.DIALOG_ID);
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        } else if (friendRequest.getStatus() == FriendRequestStatus.PENDING) { //Cancel requests.
            // Same order as the row title: the requesting user if present, otherwise the requested
            // user.
            User user = friendRequest.getRequestingUser() != null
                    ? friendRequest.getRequestingUser() : friendRequest.getRequestedUser();
            FriendRequestCancelDialogFragment.newInstance(user.getName(), user.getId())
                    .show(activity.getFragmentManager(), FriendRequestCancelDialogFragment.DIALOG_ID);
        } else {
            // Reached by any status that is neither null nor PENDING, which matches the "friend"
            // label shown in the row.
            notifier.notify(R.string.contact_search_already_friends);
        }
    }
}
