/*
 * Lists one group's members in a paged, swipe-refreshable recycler view backed by
 * UserGroupMembersAdapter. It also offers menu actions to set admins, remove users or remove
 * invites, depending on the current user's rights in the group. The base fragment calls
 * getDataObservable to page members from the user group controller and initDataAdapter to build
 * the adapter. When the list is empty, onEmptyList swaps in a fresh adapter holding one
 * placeholder item. The group must be given through newInstance, since the data query, the adapter
 * and the menu all read it. Bus events for accepted, declined or updated members trigger a reload.
 */
package com.elbefen.familyapp.ui.groups.members;

import android.view.Menu;
import android.view.MenuItem;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionActivity;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The user group members list fragment class.
 */

public class UserGroupMembersFragment extends BaseRecyclerViewFragment<UserGroupMember> {
    public final static String TAG = "UserGroupMembersFragment";
    @Inject
    protected UserController userController;
    @Inject
    protected UserGroupController userGroupController;
    @Inject
    protected Picasso picasso;

    /**
     * Set only by newInstance.
     */
    protected UserGroup userGroup;

    /**
     * When true, getFragmentTitle returns null so that the host activity's title stays in place.
     */
    protected boolean actionBarHandledByParent;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user_group_members;
    }

    @Override
    public BaseRecyclerViewAdapter<UserGroupMember> initDataAdapter(List<UserGroupMember> initialData) {
        return new UserGroupMembersAdapter(userGroup, initialData, getActivity(), logUtil, userController, userGroupController, userSession, picasso);
    }

    @Override
    public Observable<List<UserGroupMember>> getDataObservable(boolean forceUpdate) {
        // The paging helper turns forceUpdate into the start position and supplies the page size;
        // the last argument is passed as null.
        return userGroupController.findMembersByUserGroupId(userGroup.getId(), paging.getStartPos(forceUpdate), paging.getPageSize(), null);
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.user_group_members_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_group_members_swipe_refresh_layout;
    }

    /**
     * Creates a new instance of the user group members list fragment.
     *
     * @param actionBarHandledByParent if action bar is handled by parent
     * @param userGroup                the user group
     * @return the new instance
     */
    public static UserGroupMembersFragment newInstance(boolean actionBarHandledByParent, UserGroup userGroup) {
        UserGroupMembersFragment fragment = new UserGroupMembersFragment();
        fragment.actionBarHandledByParent = actionBarHandledByParent;
        fragment.userGroup = userGroup;
        return fragment;
    }

    @Override
    protected void onEmptyList() {
        super.onEmptyList();
        logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
        addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
    }

    private void addEmptyListItem(Long emptyItemId) {
        // Attaches a fresh empty adapter and gives it one member that carries only the
        // NO_CONTENT_ID, so the list has exactly one placeholder row instead of nothing.
        dataAdapter = initDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(dataAdapter);
        UserGroupMember emptyItem = new UserGroupMember();
        emptyItem.setId(emptyItemId);
        dataAdapter.addLast(emptyItem);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public String getFragmentTitle() {
        if (!actionBarHandledByParent) {
            // Returns null while the fragment is detached from an activity.
            return getActivity() != null ? getActivity().getString(R.string.user_group_members_title) : null;
        } else {
            return null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Groups with a booking never show member actions. Admins get all three actions. Active
        // non-admins get only remove invites, and only when invites are not limited to admins.
        // Everyone else gets no actions, so an active member under ONLY_ADMIN ends in
        // hideMenuItems.
        if (userGroup.getBooking() == null) {
            if (userGroup.getAdminUser() != null && userGroup.getAdminUser()) {
                menu.findItem(R.id.user_group_members_menu).setVisible(true);
                menu.findItem(R.id.action_user_group_set_admin).setVisible(true);
                menu.findItem(R.id.action_user_group_remove_user).setVisible(true);
                menu.findItem(R.id.action_user_group_remove_invites).setVisible(true);
            } else if (userGroup.getUserStatus() != null && userGroup.getUserStatus().equals(UserGroupMemberStatus.ACTIVE) &&
                    userGroup.getSettings() != null && !userGroup.getSettings().getInviteLimitation().equals(UserGroupLimitation.ONLY_ADMIN)) {
                menu.findItem(R.id.action_user_group_set_admin).setVisible(false);
                menu.findItem(R.id.action_user_group_remove_user).setVisible(false);
                menu.findItem(R.id.action_user_group_remove_invites).setVisible(true);
                menu.findItem(R.id.user_group_members_menu).setVisible(true);
            } else {
                hideMenuItems(menu);
            }
        } else {
            hideMenuItems(menu);
        }
    }

    /**
     * Hides all menu items.
     *
     * @param menu the menu
     */
    public void hideMenuItems(Menu menu) {
        menu.findItem(R.id.action_user_group_set_admin).setVisible(false);
        menu.findItem(R.id.action_user_group_remove_user).setVisible(false);
        menu.findItem(R.id.action_user_group_remove_invites).setVisible(false);
        menu.findItem(R.id.user_group_members_menu).setVisible(false);
    }

    @Override
    public int getMenuResId() {
        return R.menu.user_group_members_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each action opens the member selection screen for the same group; the string resource
        // passed is the only difference between the three.
        if (item.getItemId() == R.id.action_user_group_set_admin) {
            UserGroupMemberSelectionActivity.startActivity(getContext(), userGroup, R.string.user_group_members_set_admin);
            return true;
        } else if (item.getItemId() == R.id.action_user_group_remove_user) {
            UserGroupMemberSelectionActivity.startActivity(getContext(), userGroup, R.string.user_group_members_remove);
            return true;
        } else if (item.getItemId() == R.id.action_user_group_remove_invites) {
            UserGroupMemberSelectionActivity.startActivity(getContext(), userGroup, R.string.user_group_members_remove_invites);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Consumes bus events from the user group controller.
     *
     * @param userActionEvent the user group event
     */
    @Subscribe
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        // Invite removal only shows a success or failure message, while member list updates,
        // accepts and declines reload the list; any other event type is ignored.
        switch (userActionEvent.getActionEventType()) {
            case USER_GROUP_MEMBER_INVITES_REMOVED:
                if (userActionEvent.isSuccessful()) {
                    notifier.notify(R.string.user_group_invites_removed_successfully);
                } else {
                    notifier.notify(R.string.user_group_invites_removing_failed);
                }
                break;
            case USER_GROUP_MEMBER_LIST_UPDATED:
            case USER_GROUP_MEMBER_ACCEPTED:
            case USER_GROUP_MEMBER_DECLINED:
                reloadData();
                break;
        }
    }
}
