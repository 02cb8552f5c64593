/*
 * Runs the inherited group-invites list logic for event groups: getGroupType reports EVENT to that
 * logic, initDataAdapter builds an EventInvitesAdapter from the inherited collaborators, and the
 * layout, swipe-refresh and recycler ids point at the event-invites layout.
 */
package com.elbefen.familyapp.ui.events.invites;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class EventInvitesFragment extends GroupInvitesFragment {
	public static final String TAG = "EventInvitesFragment";

	public EventInvitesFragment() {
	}

	/**
	 * Creates the fragment without arguments, since this class reads none.
	 */
	public static EventInvitesFragment newInstance() {
		EventInvitesFragment fragment = new EventInvitesFragment();
		return fragment;
	}

	@Override
	public BaseRecyclerViewAdapter<UserGroupMember> initDataAdapter(final List<UserGroupMember> dataset) {
		return new EventInvitesAdapter(dataset, getActivity(), logUtil, notifier, userSession, app, picasso,
				userGroupController, userController);
	}

	@Override
	public UserGroupType getGroupType() {
		return UserGroupType.EVENT;
	}

	@Subscribe
	@Override
	public void consumeBusEvents(final UserActionEvent eventObject) {
		super.consumeBusEvents(eventObject);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_event_invites;
	}

	@Override
	protected int getSwipeRefreshLayoutId() {
		return R.id.event_invites_swipe_refresh_layout;
	}

	@Override
	protected int getRecyclerViewId() {
		return R.id.event_invites_recycler_view_container;
	}
}
