/*
 * Binds users as checkbox rows for choosing who to add to a group. The checked state is not kept
 * in the rows: each bind reads the fragment's userSelected id list, and each checkbox click adds
 * or removes the row's id in that same list. Users who already have a group member status show a
 * status label and an invisible checkbox. Tapping the description area opens the user's profile
 * instead of toggling the checkbox.
 */
package com.elbefen.familyapp.ui.contacts.selection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserSelectionAdapter extends ContactBaseAdapter<User> {

    private static final String TAG = "UserSelectionAdapter";
    private UserController userController;
    private int titleResId;
    /**
     * Owner of the shared selection list that both onBindItemViewHolder and the checkbox listener
     * read and change.
     */
    private UserSelectionFragment fragment;

    public UserSelectionAdapter(int titleResId, List<User> test, Context context, LogUtil logUtil, UserController userController, UserSession userSession, Picasso picasso, UserSelectionFragment fragment) {
        super(test, context, logUtil, userSession, picasso);
        this.titleResId = titleResId;
        this.userController = userController;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The base holder gets three extra views that only user_selection_item has: the
        // description area, the checkbox and the status text.
        ContactItemViewHolder viewHolder = (ContactItemViewHolder) super.createItemViewHolder(parent, viewType);
        viewHolder.descriptionLayout = (LinearLayout) viewHolder.mainContainer.findViewById(R.id.user_description);
        viewHolder.checkBox = (CheckBox) viewHolder.mainContainer.findViewById(R.id.user_selection);
        viewHolder.descriptionTextView = (TextView) viewHolder.mainContainer.findViewById(R.id.list_item_description);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(User data, RecyclerView.ViewHolder holder, User previousUser) {
        ContactItemViewHolder userHolder = (ContactItemViewHolder) holder;
        renderContactName(data, userHolder);

        renderPicture(data, userHolder);

        addItemOnClickListener(data, userHolder);

        // Both branches set the text and the visibility because holders are recycled; otherwise a
        // reused row could keep the previous user's status. INVISIBLE still keeps the checkbox's
        // space in the layout.
        if (data.getGroupMemberStatus() != null) {
            userHolder.checkBox.setVisibility(View.INVISIBLE);
            userHolder.descriptionTextView.setText(getGroupMemberStatus(data.getGroupMemberStatus()));
        } else {
            userHolder.descriptionTextView.setText("");
            userHolder.checkBox.setVisibility(View.VISIBLE);
        }

        boolean selected = false;
        // Linear scan by value; a null user id never matches, because Long.equals(null) returns
        // false.
        for (Long selectedUser : fragment.getUserSelected()) {
            if (selectedUser.equals(data.getId())) {
                selected = true;
                break;
            }
        }

        // The checked state is set both ways, because a recycled holder may still be checked from
        // another row.
        if (selected) {
            userHolder.checkBox.setChecked(true);
        } else {
            userHolder.checkBox.setChecked(false);
        }

        // The listener is replaced on every bind, so it always acts on the current row's user. The
        // contains check keeps each id in the list at most once, and remove takes the Long object,
        // so it removes by value and not by index.
        userHolder.checkBox.setOnClickListener(v -> {
            if (fragment.getUserSelected().contains(data.getId())) {
                fragment.getUserSelected().remove(data.getId());
            } else {
                fragment.getUserSelected().add(data.getId());
            }
        });

    }

    /**
     * Maps each known status to its long label; any other value gives an empty string.
     */
    private String getGroupMemberStatus(UserGroupMemberStatus groupMemberStatus) {
        switch (groupMemberStatus) {
            case INVITED:
                return context.getString(R.string.user_group_status_invited_long);
            case PENDING:
                return context.getString(R.string.user_group_status_pending_long);
            case ACTIVE:
                return context.getString(R.string.user_group_status_member_long);
        }
        return "";
    }


    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_results;
    }

    @Override
    protected void onNoContentActionViewClicked() {

    }

    @Override
    protected int getNoContentActionViewId() {
        // -1 reports that the no-content layout has no action view, which goes with the empty
        // click handler above.
        return -1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.user_selection_item;
    }

    @Override
    public void addItemOnClickListener(User data, ContactItemViewHolder viewHolder) {
        // Only the description area opens the profile, so clicks on the checkbox just toggle the
        // selection.
        viewHolder.descriptionLayout.setOnClickListener(v -> onItemSelected(data));
    }

    @Override
    public void onItemSelected(User data) {
        logUtil.logSystemDebug(TAG, "Open profile: " + data.getId());
        // The user is handed to UserController before the profile screen starts.
        userController.selectUser(data);
        ProfileViewActivity.startActivity(context, data);
    }
}
