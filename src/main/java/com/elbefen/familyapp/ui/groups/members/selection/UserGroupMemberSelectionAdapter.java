/*
 * Binds a group's members into selectable rows and records which users the person taps. Each row
 * shows the contact name and picture through ContactBaseAdapter, plus an admin label and a
 * checkbox. Checkbox clicks add or remove the user id in userToggled, while tapping the
 * description area opens that user's profile instead. The fragment reads userToggled through
 * getUserToggled when the selection is completed. In set-admin mode each checkbox click also
 * writes its new state into the member's admin flag, so the dataset itself holds the pending admin
 * changes.
 */
package com.elbefen.familyapp.ui.groups.members.selection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserGroupMemberSelectionAdapter extends ContactBaseAdapter<UserGroupMember> {

    private static final String TAG = UserGroupMemberSelectionAdapter.class.getSimpleName();
    private int titleResId;
    /**
     * Holds the user ids whose checkbox was clicked an odd number of times; each click flips
     * membership, so a second click on the same row takes the id out again.
     */
    private List<Long> userToggled = new ArrayList<>();
    private UserController userController;

    public UserGroupMemberSelectionAdapter(int titleResId, List<UserGroupMember> dataset, Context context, LogUtil logUtil,
                                           UserController userController, UserSession userSession, Picasso picasso) {
        super(dataset, context, logUtil, userSession, picasso);
        this.titleResId = titleResId;
        this.userController = userController;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Extends the base holder with the selection layout's description area, checkbox and
        // description text, which the bind step needs.
        ContactBaseAdapter.ContactItemViewHolder viewHolder = (ContactBaseAdapter.ContactItemViewHolder) super.createItemViewHolder(parent, viewType);
        viewHolder.descriptionLayout = (LinearLayout) viewHolder.mainContainer.findViewById(R.id.member_description);
        viewHolder.checkBox = (CheckBox) viewHolder.mainContainer.findViewById(R.id.member_selection);
        viewHolder.descriptionTextView = (TextView) viewHolder.mainContainer.findViewById(R.id.list_item_description);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(UserGroupMember item,
                                     RecyclerView.ViewHolder genericViewHolder,
                                     final UserGroupMember previousItem) {
        ContactBaseAdapter.ContactItemViewHolder contactViewHolder = (ContactBaseAdapter.ContactItemViewHolder) genericViewHolder;

        renderContactName(item.getUser(), contactViewHolder);
        renderPicture(item.getUser(), contactViewHolder);
        addItemOnClickListener(item, contactViewHolder);

        // In set-admin mode, the checkbox follows the item's admin flag. Otherwise it shows
        // whether the user is currently toggled.
        if (this.titleResId == R.string.user_group_members_set_admin) {
            contactViewHolder.checkBox.setChecked(item.getAdminUser() != null && item.getAdminUser());
        } else {
            // Outside set-admin mode the box is restored from userToggled on every bind, so a
            // reused row view shows this member's selection and not the previous one's.
            contactViewHolder.checkBox.setChecked(userToggled.contains(item.getUser().getId()));
        }

        // The text is set or cleared on every bind because row views are reused and could
        // otherwise keep an earlier member's admin label.
        if(item.getAdminUser() != null && item.getAdminUser()) {
            contactViewHolder.descriptionTextView.setText(R.string.user_group_status_admin);
        }
        else {
            contactViewHolder.descriptionTextView.setText("");
        }

        // A CheckBox flips its checked state before the click listener runs, so isChecked here is
        // the new state. Example in set-admin mode: an admin's box starts checked; one click
        // unchecks it, stores setAdminUser(false) and adds the id; a second click checks it again,
        // restores true and removes the id.
        contactViewHolder.checkBox.setOnClickListener(v -> {
            if(userToggled.contains(item.getUser().getId())) {
                if(UserGroupMemberSelectionAdapter.this.titleResId == R.string.user_group_members_set_admin) {
                    item.setAdminUser(contactViewHolder.checkBox.isChecked());
                }
                // The argument is an id object, not an int, so this removes by value rather than
                // by list position.
                userToggled.remove(item.getUser().getId());
            }
            else {
                if(UserGroupMemberSelectionAdapter.this.titleResId == R.string.user_group_members_set_admin) {
                    item.setAdminUser(contactViewHolder.checkBox.isChecked());
                }
                userToggled.add(item.getUser().getId());
            }
        });
    }

    @Override
    public void addItemOnClickListener(final UserGroupMember item, final ContactBaseAdapter.ContactItemViewHolder genericViewHolder) {
        // Only the description area opens the profile, which leaves the checkbox free for
        // selection.
        genericViewHolder.descriptionLayout.setOnClickListener(v -> onItemSelected(item));
    }

    @Override
    public void onItemSelected(UserGroupMember item) {
        logUtil.logSystemDebug(TAG, "Open profile: " + item.getId());
        // The user is selected in the controller before the profile screen starts.
        userController.selectUser(item.getUser());
        ProfileViewActivity.startActivity(context, item.getUser());
    }

    public List<Long> getUserToggled() {
        // Returns the live list, not a copy, so the caller sees later clicks and any change it
        // makes reaches this adapter.
        return userToggled;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.user_group_member_selection_item;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_group_member_selection;
    }

    @Override
    protected int getNoContentActionViewId() {
        // No action view id is given, and the click handler below does nothing, so the empty-state
        // view has no action.
        return -1;
    }

    @Override
    protected void onNoContentActionViewClicked() {
    }
}
