/*
 * Loads either a group's members or its sent invites into a selectable list, and applies the
 * selection to the group when the complete action is chosen. newInstance fixes the group and a
 * title resource id. That id picks the data source in getDataObservable and the action in
 * onOptionsItemSelected: set admins, remove members or remove invites. The selection is read from
 * the UserGroupMemberSelectionAdapter built in initDataAdapter, through its getUserToggled list.
 * Before setting admins or removing members, the fragment checks that the group keeps at least one
 * admin, and only then calls the controller and goes back.
 */
package com.elbefen.familyapp.ui.groups.members.selection;

import android.view.MenuItem;

import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UserGroupMemberSelectionFragment extends BaseRecyclerViewFragment<UserGroupMember> {

    public static final String TAG = UserGroupMemberSelectionFragment.class.getSimpleName();

    @Inject
    protected UserGroupController userGroupController;
    @Inject
    protected UserController userController;

    @Inject
    protected Picasso picasso;

    protected UserGroup userGroup;
    /**
     * Acts as the mode selector as well as the title; it is compared against
     * user_group_members_set_admin, user_group_members_remove and
     * user_group_members_remove_invites.
     */
    protected int titleResId;

    @Override
    public int getRecyclerViewId() {
        return R.id.user_group_member_selection_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_group_member_selection_swipe_refresh_layout;
    }

    @Override
    public BaseRecyclerViewAdapter<UserGroupMember> initDataAdapter(List<UserGroupMember> dataSet) {
        // The same titleResId goes to the adapter so that its checkboxes behave according to the
        // mode.
        return new UserGroupMemberSelectionAdapter(titleResId, dataSet, getActivity(), logUtil,
                userController, userSession, picasso);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user_group_member_selection;
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    public int getMenuResId() {
        return R.menu.user_group_member_selection_menu;
    }

    @Override
    public Observable<List<UserGroupMember>> getDataObservable(boolean deep) {
        // Remove-invites mode lists the group's sent invites, passing the group type; every other
        // mode lists the current members.
        if (titleResId == R.string.user_group_members_remove_invites) {
            return userGroupController.findSentGroupInvites(userGroup.getId(), null, null, null,
                    userGroup.getType());
        }
        return userGroupController.findMembersByUserGroupId(userGroup.getId(), null, null, null);
    }

    @Override
    protected void onEmptyList() {
        super.onEmptyList();
        logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
        addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
    }

    private void addEmptyListItem(Long id) {
        // A new adapter replaces the old one, so any toggled ids are dropped along with the old
        // list.
        this.dataAdapter = initDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(dataAdapter);
        // The placeholder carries only the NO_CONTENT_ID id; its admin flag stays null, so the
        // admin checks below skip it without reading its user.
        UserGroupMember emptyGroup = new UserGroupMember();
        emptyGroup.setId(id);
        dataAdapter.addLast(emptyGroup);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initPaging() {
        super.initPaging();
        // Set after the base setup, so this null overrides whatever page size the base set.
        paging.setPageSize(null);
    }

    public static UserGroupMemberSelectionFragment newInstance(int titleResId, UserGroup userGroup) {
        // The fields are assigned directly on the instance rather than through an arguments
        // bundle.
        UserGroupMemberSelectionFragment fragment = new UserGroupMemberSelectionFragment();
        fragment.userGroup = userGroup;
        fragment.titleResId = titleResId;
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_complete_user_group_member) {
            UserGroupMemberSelectionAdapter userGroupMemberAdapter = (UserGroupMemberSelectionAdapter) dataAdapter;
            List<Long> usersToggled = userGroupMemberAdapter.getUserToggled();
            // With nothing toggled, the screen just goes back without calling the controller.
            if (usersToggled.size() > 0) {
                if (titleResId == R.string.user_group_members_set_admin) {
                    // The adapter has already written checkbox changes into each member's admin
                    // flag, so this checks the edited state. Example: if admins A and B are both
                    // unchecked, no flag is true, so the admin-required notice shows instead of
                    // toggleAdmins being called.
                    boolean adminsExist = hasGroupAdmin(userGroupMemberAdapter);
                    if (adminsExist) {
                        userGroupController.toggleAdmins(userGroup.getId(), usersToggled);
                        // Back is pressed only when the host is a BaseActivity that is still
                        // running.
                        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                            getActivity().onBackPressed();
                        }
                    } else {
                        notifier.notify(R.string.user_group_admin_required);
                    }
                } else if (titleResId == R.string.user_group_members_remove) {
                    // Example: with admins A and B, toggling [A] leaves B, so removal proceeds;
                    // toggling [A, B] leaves no admin and shows the notice instead.
                    boolean adminsExist = hasNonRemovedGroupAdmin(userGroupMemberAdapter);
                    if (adminsExist) {
                        userGroupController.removeUsers(userGroup.getId(), usersToggled);
                        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                            getActivity().onBackPressed();
                        }
                    } else {
                        notifier.notify(R.string.user_group_admin_required);
                    }
                } else if (titleResId == R.string.user_group_members_remove_invites) {
                    // Removing invites needs no admin check.
                    userGroupController.removeInvites(userGroup.getId(), usersToggled);
                    if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                        getActivity().onBackPressed();
                    }
                }
            } else { // Return without toggled users
                if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                    getActivity().onBackPressed();
                }
            }
            // The complete action is consumed in every branch, including a mode that matches none
            // of the three.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean hasNonRemovedGroupAdmin(UserGroupMemberSelectionAdapter userGroupMemberAdapter) {
        for (UserGroupMember member : (List<UserGroupMember>) userGroupMemberAdapter.getDataset()) {
            if (member.getAdminUser() != null && member.getAdminUser()) {
                boolean isAdminToggled = false;
                for (Long userToggled : (List<Long>) userGroupMemberAdapter.getUserToggled()) {
                    // Compared with equals so that boxed ids match by value rather than by
                    // reference.
                    if (userToggled.equals(member.getUser().getId())) {
                        isAdminToggled = true;
                        break;
                    }
                }
                if (!isAdminToggled) { // There is still at least one admin not removed
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasGroupAdmin(UserGroupMemberSelectionAdapter userGroupMemberAdapter) {
        for (UserGroupMember member : (List<UserGroupMember>) userGroupMemberAdapter.getDataset()) {
            // Returns true on the first member whose admin flag is true; a null flag counts as not
            // admin.
            if (member.getAdminUser() != null && member.getAdminUser()) {
                return true;
            }
        }
        return false;
    }
}
