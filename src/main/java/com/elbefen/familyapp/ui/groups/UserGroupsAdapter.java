/*
 * Recycler adapter for a list of user groups, built on the render helpers of UserGroupBaseAdapter.
 * Binding draws each row and its section header, passing the previous group along with the current
 * one. Selection opens either the event screen or the group detail screen. The user whose groups
 * are listed decides whether membership flags are cleared before a group is opened.
 */
package com.elbefen.familyapp.ui.groups;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.UserGroupBaseAdapter;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserGroupsAdapter extends UserGroupBaseAdapter<UserGroup> {
    private static final String TAG = "UserGroupsAdapter";

    /**
     * The user whose groups are listed; null means the signed-in user's own list.
     */
    private User user;

    public UserGroupsAdapter(BaseSearchRecyclerViewFragment parent,
                             User user, List<UserGroup> items, Context context, LogUtil logUtil, UserSession userSession,
                             Picasso picasso, UserGroupType groupType) {
        super(parent, items, context, logUtil, userSession, picasso, groupType);

        this.user = user;
    }


    @Override
    public void onBindItemViewHolder(UserGroup userGroup, RecyclerView.ViewHolder viewHolder, UserGroup prevUserGroup) {
        final UserGroupItemViewHolder holder = (UserGroupItemViewHolder) viewHolder;

        renderNameAndLockIcon(userGroup, holder);
        renderDescription(userGroup, holder);
        renderMemberCount(userGroup, holder);
        renderStatusView(userGroup, holder);
        renderPicture(userGroup, holder);

        // The previous group is passed along with the current one, so the header helper can
        // compare neighbouring rows.
        renderItemHeader(userGroup, holder, prevUserGroup, groupType);

        addItemOnClickListener(userGroup, holder);
    }

    @Override
    public void onItemSelected(UserGroup group) {
        // The logged flag is true for a null user or for one whose id matches the session user id.
        logUtil.logSystemDebug(TAG, "Open user group: " + group.getId() + ". Is user in own groups: "
                + (user == null || userSession.getUserId().equals(user.getId())));

        // For someone else's list, the status and admin flag are cleared before the group is
        // passed on; the change is made on the same object the adapter's list holds.
        if(user != null && !userSession.getUserId().equals(user.getId())) {
            group.setUserStatus(null);
            group.setAdminUser(false);
        }

        // EVENT groups open the event screen; any other type, including null, opens the group
        // detail screen.
        if(group.getType() != null && group.getType() == UserGroupType.EVENT) {
            EventDetailedViewActivity.startActivity(context, group);
        } else {
            UserGroupDetailedViewActivity.startActivity(context, group);
        }
    }


}
