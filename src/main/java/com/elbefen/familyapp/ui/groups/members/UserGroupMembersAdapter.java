/*
 * Binds a group's members to list rows split into a pending section and an active section, marks
 * admins, offers accept and decline on pending rows to users allowed to approve, and opens a
 * profile when a row is tapped. createItemViewHolder extends the base contact holder with the
 * extra views this row layout needs. onBindItemViewHolder then drives the header, actions, name,
 * admin label, picture and click listener for each row, using the previous item to decide where
 * headers go. Accept and decline calls go to the user group controller, and the fragment reloads
 * the list when it receives the matching accepted or declined events.
 */
package com.elbefen.familyapp.ui.groups.members;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The UI Adapter class for the user group members list.
 */
public class UserGroupMembersAdapter extends ContactBaseAdapter<UserGroupMember> {
    private static final String TAG = "UserGroupMembersAdapter";
    /**
     * The group being listed; its admin flag, the current user's status in it and its join
     * settings decide whether approval controls are offered.
     */
    private UserGroup userGroup;
    private UserGroupController userGroupController;
    private UserController userController;

    /**
     * Default constructor.
     *
     * @param dataItems The List of data items
     * @param context   The application context
     * @param logUtil   The logging utility
     */
    public UserGroupMembersAdapter(UserGroup userGroup,
                                   List<UserGroupMember> dataItems,
                                   Context context,
                                   LogUtil logUtil,
                                   UserController userController,
                                   UserGroupController userGroupController,
                                   UserSession userSession, Picasso picasso) {
        super(dataItems, context, logUtil, userSession, picasso);
        this.userGroup = userGroup;
        this.userController = userController;
        this.userGroupController = userGroupController;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.user_group_member_list_item;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Reuses the base holder for the name and picture views and looks up this layout's extra
        // views once per holder, so binding does not repeat findViewById.
        ContactItemViewHolder itemViewHolder = (ContactItemViewHolder) super.createItemViewHolder(parent, viewType);
        itemViewHolder.headerTextView = (TextView) itemViewHolder.mainContainer.findViewById(R.id.user_group_member_header);
        itemViewHolder.actionLayout = (LinearLayout) itemViewHolder.mainContainer.findViewById(R.id.group_join_actions);
        itemViewHolder.descriptionLayout = (LinearLayout) itemViewHolder.mainContainer.findViewById(R.id.member_description);
        itemViewHolder.acceptButton = (LinearLayout) itemViewHolder.mainContainer.findViewById(R.id.accept_user_group_member);
        itemViewHolder.declineButton = (LinearLayout) itemViewHolder.mainContainer.findViewById(R.id.decline_user_group_member);
        itemViewHolder.descriptionTextView = (TextView) itemViewHolder.mainContainer.findViewById(R.id.list_item_description);
        return itemViewHolder;
    }

    @Override
    public void onBindItemViewHolder(UserGroupMember userGroupMember, RecyclerView.ViewHolder holder, UserGroupMember previousItem) {
        ContactItemViewHolder itemViewHolder = (ContactItemViewHolder) holder;
        renderItemHeader(userGroupMember, itemViewHolder, previousItem);
        renderItemActions(userGroupMember, itemViewHolder);

        renderContactName(userGroupMember.getUser(), itemViewHolder);
        // getAdminUser is a Boolean that may be null, and null counts as not admin. Non-admins get
        // an empty text so that a recycled row does not keep another member's admin label.
        if (userGroupMember.getAdminUser() != null && userGroupMember.getAdminUser()) {
            itemViewHolder.descriptionTextView.setText(R.string.user_group_status_admin);
        } else {
            itemViewHolder.descriptionTextView.setText("");
        }
        renderPicture(userGroupMember.getUser(), itemViewHolder);
        addItemOnClickListener(userGroupMember, itemViewHolder);
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_group_member_selection;
    }

    @Override
    protected int getNoContentActionViewId() {
        // The empty-state layout has no action view, which is why onNoContentActionViewClicked
        // below is left empty.
        return -1;
    }

    @Override
    protected void onNoContentActionViewClicked() {

    }

    @Override
    public void addItemOnClickListener(UserGroupMember item, ContactItemViewHolder itemViewHolder) {
        // Only the description area reacts to taps, which leaves the accept and decline buttons to
        // their own listeners.
        itemViewHolder.descriptionLayout.setOnClickListener(v -> onItemSelected(item));
    }

    private void renderItemActions(UserGroupMember userGroupMember, ContactItemViewHolder itemViewHolder) {
        // Approval controls appear on pending rows when the current user is a group admin, or is
        // an active member of a group whose join rule is MEMBER_ACCEPT_REQUIRED. For example, an
        // active non-admin sees them under MEMBER_ACCEPT_REQUIRED but not under any other join
        // limitation.
        if (userGroupMember.getStatus() == UserGroupMemberStatus.PENDING) {
            // render actions
            if ((userGroup.getAdminUser() != null && userGroup.getAdminUser()) ||
                    (userGroup.getUserStatus() != null && userGroup.getUserStatus() == UserGroupMemberStatus.ACTIVE &&
                            userGroup.getSettings() != null && userGroup.getSettings().getJoinLimitation() == UserGroupLimitation.MEMBER_ACCEPT_REQUIRED)) {
                itemViewHolder.actionLayout.setVisibility(View.VISIBLE);
                // Both buttons send the group id and the member's user id, not the membership id.
                itemViewHolder.acceptButton.setOnClickListener(v -> userGroupController.accept(userGroup.getId(), userGroupMember.getUser().getId()));
                itemViewHolder.declineButton.setOnClickListener(v -> userGroupController.decline(userGroup.getId(), userGroupMember.getUser().getId()));
            }
        } else {
            itemViewHolder.actionLayout.setVisibility(View.GONE);
        }
    }

    private void renderItemHeader(UserGroupMember userGroupMember, ContactItemViewHolder itemViewHolder, UserGroupMember previousItem) {
        // Headers mark the start of each section and assume pending rows come first. The first row
        // gets the pending header if it is pending. A row gets the members header if it is the
        // first row and active, or the first active row after a pending one. For the statuses P,
        // P, A, A, headers appear on rows 0 and 2.
        if (previousItem == null && userGroupMember.getStatus() == UserGroupMemberStatus.PENDING) {
            itemViewHolder.headerTextView.setText(context.getString(R.string.user_group_members_pending));
            itemViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else if ((previousItem == null && userGroupMember.getStatus() == UserGroupMemberStatus.ACTIVE) ||
                (previousItem != null && userGroupMember.getStatus() == UserGroupMemberStatus.ACTIVE &&
                        previousItem.getStatus() == UserGroupMemberStatus.PENDING)) {
            itemViewHolder.headerTextView.setText(context.getString(R.string.user_group_members));
            itemViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.headerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Triggered when a contact item is clicked.
     *
     * @param userGroupMember the user group member
     */
    @Override
    public void onItemSelected(UserGroupMember userGroupMember) {
        // Marks the member's user as selected in the user controller before opening the profile
        // screen for that user.
        logUtil.logSystemDebug(TAG, "Open profile: " + userGroupMember.getId());
        userController.selectUser(userGroupMember.getUser());
        ProfileViewActivity.startActivity(context, userGroupMember.getUser());
    }
}
