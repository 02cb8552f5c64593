/*
 * Renders one list of UserGroupMember rows that mixes two kinds: invites the current user
 * received, where the row's user is the session user, and join requests sent by other users. Each
 * bind picks the row kind by comparing user ids. It then fills the name, status, picture and an
 * optional section header, and wires click, accept and decline listeners to the group controller
 * or the user controller. Every action first checks app.isOnline and otherwise shows a
 * no-connection notice. The adapter does not change its rows after these calls; refreshing is left
 * to its owner.
 */
package com.elbefen.familyapp.ui.groups.invites;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView adapter for group invites
 */
public class GroupInvitesAdapter extends ContactBaseAdapter<UserGroupMember> {

    private static final String TAG = GroupInvitesAdapter.class.getSimpleName();

    protected Notifier notifier;
    protected FamilyApp app;
    protected UserGroupController userGroupController;
    protected UserController userController;

    public GroupInvitesAdapter(List<UserGroupMember> groupMembers, Context context, LogUtil logUtil,
        Notifier notifier, UserSession userSession, FamilyApp app, Picasso picasso,
        UserGroupController userGroupController, UserController userController) {
        super(groupMembers, context, logUtil, userSession, picasso);
        this.notifier = notifier;
        this.app = app;
        this.userGroupController = userGroupController;
        this.userController = userController;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        // The base class creates the holder from getItemLayout; the extra views found here belong
        // to user_group_invite_list_item and are used by both row kinds.
        ContactItemViewHolder holder = (ContactItemViewHolder) super.createItemViewHolder(parent, viewType);
        holder.descriptionLayout = (LinearLayout) holder.mainContainer.findViewById(R.id.group_description);
        holder.acceptButton = (LinearLayout) holder.mainContainer.findViewById(R.id.group_req_acc);
        holder.declineButton = (LinearLayout) holder.mainContainer.findViewById(R.id.group_req_dec);
        holder.headerTextView = (TextView)holder.mainContainer.findViewById(R.id.list_item_header);
        return holder;
    }

    /**
     * A null status hides the text with INVISIBLE rather than GONE, so the text still takes up its
     * space in the row.
     */
    protected void setStatus(ContactItemViewHolder viewHolder, String status) {
        viewHolder.statusText.setText(status);
        if (status != null) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindItemViewHolder(UserGroupMember userGroupMember, RecyclerView.ViewHolder holder, UserGroupMember prevItem) {
        ContactItemViewHolder viewHolder;
        // render item depending if the row is a received group invite or a join request
        final Long userId = userSession.getUserId();
        if (userId.equals(userGroupMember.getUser().getId())) {
            viewHolder = (ContactItemViewHolder) holder;
            viewHolder.contactName.setText(userGroupMember.getUserGroup().getName());
            // The inviter's name is formatted into the string chosen by getGroupInviteSentByResId.
            setStatus(viewHolder, context.getString(getGroupInviteSentByResId(), userGroupMember.getCreatedBy().getName()));
            renderGroupPicture(userGroupMember.getUserGroup(), viewHolder);
            configureJoinButtons(viewHolder, userGroupMember);
            addItemOnClickListener(userGroupMember, viewHolder);
            // Only the first row in the list, which has no previous item, shows the invites
            // header.
            if(prevItem==null){
                viewHolder.headerTextView.setText(context.getString(R.string.group_invites_list_title));
                viewHolder.headerTextView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.headerTextView.setVisibility(View.GONE);
            }
        } else {
            viewHolder = (ContactItemViewHolder) holder;
            viewHolder.contactName.setText(userGroupMember.getUser().getName());
            setStatus(viewHolder, context.getString(R.string.group_join_request, userGroupMember.getUserGroup().getName()));
            renderPicture(userGroupMember.getUser(), viewHolder);
            configureAcceptButtons(viewHolder, userGroupMember);
            // Tapping a join-request row opens the requester's profile, while invite rows open the
            // group itself.
            viewHolder.mainContainer.setOnClickListener(view -> onUserItemSelected(userGroupMember.getUser()));
            // The join-request header appears on the first row or on the first request after an
            // invite; for rows [invite, invite, request, request], headers show on rows 0 and 2
            // with different titles.
            if(prevItem==null || userId.equals(prevItem.getUser().getId())){
                viewHolder.headerTextView.setText(context.getString(R.string.group_join_requests_list_title));
                viewHolder.headerTextView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.headerTextView.setVisibility(View.GONE);
            }
        }
    }

    public void renderGroupPicture(UserGroup group, ContactItemViewHolder viewHolder) {
        // The cover thumbnail is loaded only when both the cover and its URL exist; otherwise the
        // placeholder drawable is loaded with a callback built from the group.
        if (group.getCover() != null && group.getCover().getThumbnailUrl() != null) {
            picasso.load(Uri.parse(group.getCover().getThumbnailUrl())).into(viewHolder.contactPicture);
        } else {
            picasso.load(R.drawable.v_ph_profile).into(viewHolder.contactPicture,
                PlaceholderUtil.getPlaceholderGenerator(context, viewHolder.contactPicture, group));
        }
    }

    /**
     * For join requests, the description opens the requester's profile, while accept and decline
     * pass the group id and the requester's user id to the controller.
     */
    public void configureAcceptButtons(ContactItemViewHolder holder, UserGroupMember userGroupMember) {
        holder.descriptionLayout.setOnClickListener(view -> onUserItemSelected(userGroupMember.getUser()));
        holder.acceptButton.setOnClickListener(view -> {
            if (app.isOnline()) {
                userGroupController.accept(userGroupMember.getUserGroup().getId(), userGroupMember.getUser().getId());
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });
        holder.declineButton.setOnClickListener(view -> {
            if (app.isOnline()) {
                userGroupController.decline(userGroupMember.getUserGroup().getId(), userGroupMember.getUser().getId());
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });
    }

    public void onUserItemSelected(User user) {
        logUtil.logSystemDebug(TAG, "Open contact profile: " + user.getId());
        // The user is handed to the controller before the profile screen is started for it.
        userController.selectUser(user);
        ProfileViewActivity.startActivity(context, user);
    }

    public void configureJoinButtons(ContactItemViewHolder holder, UserGroupMember userGroupMember) {
        // For received invites, accept joins by group id alone, and decline calls leave with the
        // group id and the member's user id, which for this row kind is the session user.
        holder.descriptionLayout.setOnClickListener(view -> onItemSelected(userGroupMember));
        holder.acceptButton.setOnClickListener(view -> {
            if (app.isOnline()) {
                userGroupController.join(userGroupMember.getUserGroup().getId());
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });
        holder.declineButton.setOnClickListener(view -> {
            if (app.isOnline()) {
                userGroupController.leave(userGroupMember.getUserGroup().getId(), userGroupMember.getUser().getId());
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });
    }

    @Override
    public void onItemSelected(UserGroupMember usergroupMember) {
        // The group id is logged before the online check, so a tap is logged even when offline.
        logUtil.logSystemDebug(TAG, "Open user group detailed view: " + usergroupMember.getUserGroup().getId());
        if (app.isOnline()) {
            final UserGroup userGroup = usergroupMember.getUserGroup();
            // Groups typed EVENT open the event detail screen; any other type, or no type, opens
            // the generic group detail screen.
            if (userGroup != null && userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT) {
                EventDetailedViewActivity.startActivity(context, userGroup);
            } else {
                UserGroupDetailedViewActivity.startActivity(context, userGroup);
            }
        } else {
            notifier.notify(R.string.no_internet_connection);
        }
    }

    /**
     * The no-content view has no action: getNoContentActionViewId returns -1, and a click here
     * does nothing.
     */
    @Override
    protected void onNoContentActionViewClicked() {
        // do nothing
    }

    @Override
    protected int getItemLayout() {
        return R.layout.user_group_invite_list_item;
    }

    /**
     * Protected, so a subclass can supply a different inviter status string.
     */
    protected int getGroupInviteSentByResId() {
        return R.string.group_invite_sent_by;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_group_invites;
    }

    @Override
    protected int getNoContentActionViewId() {
        return -1;
    }

}
