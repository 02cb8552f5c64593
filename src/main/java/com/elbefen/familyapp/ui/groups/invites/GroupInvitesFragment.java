/*
 * Loads the invites screen's rows from two sources in turn and hands them to GroupInvitesAdapter.
 * Paging is set up with two data sources: source 0 fetches received group invites and the other
 * fetches join requests. Both use the GENERIC group type and the paging object's start position
 * and page size. When the list runs out of content, a placeholder row with a negative id marks
 * which section is empty. Bus events for join, leave, accept and decline reload the data and, on
 * success, show a matching notice.
 */
package com.elbefen.familyapp.ui.groups.invites;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fragment for received group invites and group join requests
 */
public class GroupInvitesFragment extends BaseRecyclerViewFragment<UserGroupMember> {

    public static final String TAG = GroupInvitesFragment.class.getSimpleName();

    @Inject
    protected UserGroupController userGroupController;
    @Inject
    protected UserController userController;
    @Inject
    protected Picasso picasso;

    @Override
    public BaseRecyclerViewAdapter<UserGroupMember> initDataAdapter(List<UserGroupMember> localDataSet) {
        // The adapter is built from the injected fields together with base-class ones, so
        // injection has to happen before the base class calls this.
        return new GroupInvitesAdapter(localDataSet, getActivity(), logUtil, notifier, userSession, app, picasso, userGroupController, userController);
    }

    /**
     * Both queries use this type; a subclass can override it to list other group types.
     */
    public UserGroupType getGroupType() {
        return UserGroupType.GENERIC;
    }

    protected void initPaging() {
        // Two data sources, in the order the queries in getDataObservable use them: invites first,
        // then join requests.
        paging = new DataSourcePaging(2);
    }
    @Override
    public Observable<List<UserGroupMember>> getDataObservable(boolean isInitialLoad) {
        // The paging object's current source picks the query; moving from one source to the next
        // is handled by the paging object, not here.
        if (paging.getCurrentDataSource()==0){
            return userGroupController.findReceivedGroupInvites(paging.getStartPos(isInitialLoad),  paging.getPageSize(), null, getGroupType());
        }else{
            return userGroupController.findGroupJoinRequests(paging.getStartPos(isInitialLoad),  paging.getPageSize(), null, getGroupType());
        }

    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.group_invites_swipe_refresh_layout;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.group_invites_recycler_view_container;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_group_invites;
    }

    public static GroupInvitesFragment newInstance() {
        return new GroupInvitesFragment();
    }

    /**
     * When nothing has loaded, the adapter is replaced with one holding a single placeholder whose
     * id marks which section is empty; otherwise the placeholder follows the loaded invites.
     */
    protected void onEmptyList() {
        // The base class handles the empty state first, then the placeholder row is added.
        super.onEmptyList();
        logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
        if(paging.isHasData()) {
            addEmptyListItem(-2L);// used to render no content for request table
        }else{
            addEmptyListItem(-1L); // used to render no content for invite table
        }
    }

    private void addEmptyListItem(Long placeholderId) {
        // When nothing has loaded yet, a fresh adapter drops any rows that are still shown before
        // the placeholder is added; otherwise the loaded invites are kept.
        if(!paging.isHasData()) {
            dataAdapter = initDataAdapter(new ArrayList<>());
            recyclerView.setAdapter(dataAdapter);
        }
        // add empty placeholder
        UserGroupMember userGroupMember = new UserGroupMember();
        // Only the id is set on the placeholder; the adapter tells the sections apart by this
        // negative id.
        userGroupMember.setId(placeholderId); // empty data model
        dataAdapter.addLast(userGroupMember);
        // The whole list is redrawn after the placeholder is appended.
        dataAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event) {
        // Every handled case reloads the data whether or not the action succeeded, and a notice
        // shows only on success; accepting an invite calls join, so a join-request-sent event
        // shows the invite-accepted notice, and declining one calls leave.
        switch (event.getActionEventType()) {
            case USER_GROUP_JOIN_REQUEST_SENT:
                reloadData();
                if(event.isSuccessful()){
                    notifier.notify(R.string.group_invite_accepted);
                }
                break;
            case USER_GROUP_LEAVE:
                reloadData();
                if(event.isSuccessful()){
                    notifier.notify(R.string.group_invite_declined);
                }
                break;
            case USER_GROUP_MEMBER_ACCEPTED:
                reloadData();
                if(event.isSuccessful()){
                    notifier.notify(R.string.group_join_accepted);
                }
                break;
            case USER_GROUP_MEMBER_DECLINED:
                reloadData();
                if(event.isSuccessful()){
                    notifier.notify(R.string.group_join_declined);
                }
                break;
            // Other action events are ignored here.
            default:
                break;
        }
    }

}
