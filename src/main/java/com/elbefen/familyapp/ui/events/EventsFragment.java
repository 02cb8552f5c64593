/*
 * Adapts the shared user-group list screen to events: the base UserGroupsFragment calls these
 * overrides for the EVENT group type, the layout and the list, refresh and pending-invite header
 * view ids, and for the action taken when pending invites are opened. newInstance sets the pager
 * flag, user and search field straight on the new fragment's fields rather than passing them as
 * arguments.
 */
package com.elbefen.familyapp.ui.events;

import android.widget.EditText;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.events.invites.EventInvitesActivity;
import com.elbefen.familyapp.ui.groups.UserGroupsFragment;
import com.squareup.otto.Subscribe;

public class EventsFragment extends UserGroupsFragment {

    public static final String TAG = "EventsFragment";

    public static EventsFragment newInstance(final boolean isInPager, final User user, final EditText searchView) {
        EventsFragment fragment = new EventsFragment();
        fragment.actionBarHandledByParent = isInPager;
        fragment.user = user;
        fragment.searchView = searchView;
        return fragment;
    }

    @Override
    public UserGroupType getGroupType() {
        return UserGroupType.EVENT;
    }

    @Override
    public TextView getHeaderSeparator() {
        // The lookup goes through getActivity(), so it searches the whole activity window and
        // works only while the fragment is attached.
        return getActivity().findViewById(R.id.event_list_separator_header);
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        super.consumeBusEvents(userActionEvent);
    }

    @Override
    protected void onViewPendingInvites() {
        EventInvitesActivity.startActivity(getContext());
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_event_list;
    }

    @Override
    protected int getPendingInviteHeaderMessageViewId() {
        return R.id.pending_event_invites_message;
    }

    @Override
    protected int getPendingInviteHeaderViewId() {
        return R.id.pending_event_invites;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.events_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.events_swipe_refresh_layout;
    }
}
