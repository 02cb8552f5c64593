/*
 * Searchable, paged list of one user's groups, shown through UserGroupsAdapter. Data comes from
 * UserGroupController, filtered by the trimmed search text and the page window, with private
 * groups included only for the signed-in user's own list; an empty result is replaced by a single
 * placeholder row. Otto events about joins, leaves and edits trigger a reload. Alongside the list,
 * a separate subscription counts received invites and join requests and shows a pending-invites
 * header. Subclasses can change the group type, the header views and what happens when the header
 * is tapped.
 */
package com.elbefen.familyapp.ui.groups;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupNotifications;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class UserGroupsFragment extends BaseSearchRecyclerViewFragment<UserGroup> {
    public static final String TAG = "UserGroupsFragment";

    @Inject
    protected UserGroupController userGroupController;

    @Inject
    protected Picasso picasso;

    /**
     * Set by newInstance; when null, getUser falls back to the base class's user.
     */
    protected User user;

    protected EditText searchView;

    /**
     * When true, the host owns the action bar: getMenuResId returns 0 and getFragmentTitle returns
     * null.
     */
    protected boolean actionBarHandledByParent;
    /**
     * Records whether the last header load found invites or requests;
     * changeGroupInvitesHeaderVisibility changes nothing while this is false.
     */
    private boolean hasGroupInvites;
    /**
     * Holds at most one header request; it is cancelled before a replacement is started and again
     * in onDestroy.
     */
    private Subscription headerSubscription;

    /**
     * GENERIC by default. The type is passed to the adapter, the list query and the invites query,
     * and switches the header strings to their event variants when it is EVENT.
     */
    public UserGroupType getGroupType() {
        return UserGroupType.GENERIC;
    }

    @Override
    public BaseRecyclerViewAdapter<UserGroup> initDataAdapter(
            List<UserGroup> data) {
        return new UserGroupsAdapter(this, getUser(), data, getActivity(), logUtil, userSession, picasso, getGroupType());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // searchView may be null, as it is when the groups activity creates this fragment.
        configureSearchView(menu, R.id.action_filter_group, R.string.user_group_search_hint, false, false, searchView);
    }

    @Override
    public int[] getMenuItemsHiddenDuringSearch() {
        return new int[] { R.id.action_add_group };
    }

    @Override
    protected void initPaging() {
        super.initPaging();

        // These are applied after super.initPaging, so they replace whatever the base set.
        paging.setPageSize(50L);
        paging.setVisibleThreshold(35L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_group) {
            if (app.isOnline()) {
                // The editor opens with no group and with USER_GROUP_EDIT_SUCCESS, an event type
                // that consumeBusEvents answers with a reload.
                UserGroupEditActivity.startActivity(getContext(), null, UserActionEvent.UserActionEventType.USER_GROUP_EDIT_SUCCESS);
            } else {
                notifier.notify(R.string.no_internet_connection);
            }

            // The item counts as handled whether or not the device was online.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getMenuResId() {
        // The group menu appears only when this fragment manages its own action bar and has focus.
        if(!actionBarHandledByParent && isFragmentFocused()) {
            return R.menu.group_filtering_menu;
        }

        return 0;
    }

    @Override
    public User getUser() {
        return user != null ? user : super.getUser();
    }

    @Override
    public Observable<List<UserGroup>> getDataObservable(boolean clearCache) {
        logUtil.logSystemDebug(TAG, "Load user groups for: " + getUser().getId());
        final Boolean withPreviews = Boolean.TRUE;
        // Private groups are requested only when the listed user is the signed-in user; for user 7
        // viewed by user 3 this is FALSE.
        final Boolean includePrivate =  userSession.getUserId().equals(getUser().getId()) ? Boolean.TRUE : Boolean.FALSE;

        // A missing search is sent as null and any other search text is trimmed; the start
        // position comes from paging, given clearCache.
        return userGroupController.findUserGroupsByUser(getUser().getId(), currentSearchText != null ? currentSearchText.trim() : null, paging.getStartPos(clearCache), paging.getPageSize(),
                withPreviews, null, includePrivate, getGroupType());
    }

    @Override
    protected boolean isCacheSupported() {
        return true;
    }


    @Override
    protected void onEmptyList() {
        super.onEmptyList();

        // A search of only spaces is not empty here, so it shows the no-results row rather than
        // the no-content row.
        if(currentSearchText != null && !currentSearchText.isEmpty()) {
            logUtil.logSystemDebug(TAG, "Trigger no results rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_RESULTS_ID);
        } else {
            logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
        }
    }

    private void addEmptyListItem(Long id) {
        // A fresh adapter over an empty list replaces the current one, so the placeholder is the
        // only row.
        dataAdapter = initDataAdapter(new ArrayList<UserGroup>());
        recyclerView.setAdapter(dataAdapter);

        // The placeholder is a bare UserGroup whose only set field is the marker id.
        final UserGroup group = new UserGroup();
        group.setId(id);

        dataAdapter.addLast(group);
        dataAdapter.notifyDataSetChanged();
    }


    @Override
    protected boolean isEmptySearchSupported() {
        return true;
    }

    public static UserGroupsFragment newInstance(boolean actionBarHandledByParent, User user, EditText searchView) {
        final UserGroupsFragment fragment = new UserGroupsFragment();
        fragment.actionBarHandledByParent = actionBarHandledByParent;
        fragment.user = user;
        fragment.searchView = searchView;

        return fragment;
    }

    @Override
    public String getFragmentTitle() {
        if(!actionBarHandledByParent) {
            return getString(R.string.groups_list_title);
        }

        return null;
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event) {
        // Only these six action types reload the list; any other type is ignored.
        switch (event.getActionEventType()) {
            case USER_GROUP_LEAVE:
            case USER_GROUP_EDIT_SUCCESS:
            case USER_GROUP_MEMBER_ACCEPTED:
            case USER_GROUP_MEMBER_DECLINED:
            case USER_GROUP_JOIN_REQUEST_CANCELLED:
            case USER_GROUP_JOIN_REQUEST_SENT: {
                reloadData();
                break;
            }
        }
    }

    @Override
    protected void reloadCustomDataLoaders() {
        super.reloadCustomDataLoaders();

        // Header work runs only for the focused fragment, and the old request is cancelled first
        // so two loads cannot both update the header.
        if(isFragmentFocused()) {
            if (headerSubscription != null && !headerSubscription.isUnsubscribed()) {
                headerSubscription.unsubscribe();
            }

            headerSubscription = createGroupInvitesHeader();
        }
    }

    public Subscription createGroupInvitesHeader() {
        if(!hasGroupInvites) {
            changeGroupInvitesHeaderVisibility(View.GONE);
        }
        return  userGroupController.findReceivedGroupInvitesAndJoinRequests(getGroupType())
                .subscribe(new EndlessObserver<UserGroupNotifications>() {
                    @Override
                    public void onNext(UserGroupNotifications res) {
                        // A null invite list or null request list counts as empty.
                        if((res.getInvites() != null && !res.getInvites().isEmpty())
                                || (res.getJoinRequests() != null && !res.getJoinRequests().isEmpty())) {
                            hasGroupInvites = true;

                            // The count adds both lists: for example, 3 invites and 9 requests
                            // give 12, which is shown as 10+.
                            int size = 0;
                            if(res.getInvites() != null) {
                                size +=  res.getInvites().size();
                            }

                            if(res.getJoinRequests() != null) {
                                size += res.getJoinRequests().size();
                            }

                            renderPendingRequestsHeader(size);
                        } else {
                            // The header is hidden before the flag is cleared, because the
                            // visibility helper acts only while hasGroupInvites is true.
                            changeGroupInvitesHeaderVisibility(View.GONE);
                            hasGroupInvites = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure the header is left as it was.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The parameter is a View visibility constant. The header is looked up in the activity's view
     * tree, and its click listener is set again on each call.
     */
    private void changeGroupInvitesHeaderVisibility(int view) {
        if(hasGroupInvites) {

            final RelativeLayout headerView = (RelativeLayout) getActivity().findViewById(getPendingInviteHeaderViewId());

            headerView.setOnClickListener(view1 -> onViewPendingInvites());

            headerView.setVisibility(view);
        }
    }

    private void renderPendingRequestsHeader(int size) {
        final TextView view = (TextView) getActivity().findViewById(getPendingInviteHeaderMessageViewId());
        // Counts above 10 are capped as 10+; exactly 10 shows 10.
        final String sizeText = size > 10 ? "10+" : size + "";

        // One pending item gets the singular string without a count; any other count passes
        // sizeText.
        if(size == 1) {
            view.setText(getString(getGroupType() == UserGroupType.EVENT ? R.string.pending_event_invite_header : R.string.pending_group_invite_header));
        } else {
            view.setText(getString(getGroupType() == UserGroupType.EVENT ? R.string.pending_event_invites_header : R.string.pending_group_invites_header, sizeText));
        }

        // hasGroupInvites is already true at this point, so this call does show the header.
        changeGroupInvitesHeaderVisibility(View.VISIBLE);
    }

    @Override
    public TextView getHeaderSeparator() {
        // The separator is looked up in the activity's views, not only in this fragment's.
        return (TextView) getActivity().findViewById(R.id.group_list_separator_header);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On return, the header load restarts only if the fragment is focused and no request is
        // active, so a running load is not duplicated.
        if(isFragmentFocused() && (headerSubscription == null || headerSubscription.isUnsubscribed())) {
            headerSubscription = createGroupInvitesHeader();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops header results from reaching this fragment
        // after it is gone.
        if(headerSubscription != null && !headerSubscription.isUnsubscribed()) {
            headerSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Overridable target for header taps; here it opens the group invites screen.
     */
    protected void onViewPendingInvites() {
        GroupInvitesActivity.startActivity(getContext());
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user_group_list;
    }

    /**
     * The header view ids are hooks, so a subclass can point at the header in its own layout.
     */
    protected int getPendingInviteHeaderMessageViewId() {
        return R.id.pending_invites_message;
    }

    protected int getPendingInviteHeaderViewId() {
        return R.id.pending_invites;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.user_groups_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_groups_swipe_refresh_layout;
    }

}
