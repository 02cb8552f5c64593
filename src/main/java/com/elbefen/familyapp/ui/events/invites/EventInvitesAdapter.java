/*
 * Keeps all of the group-invites adapter's behaviour and swaps only two resources, the "sent by"
 * string and the layout shown when the list is empty, so the list wording and empty view refer to
 * events instead of groups.
 */
package com.elbefen.familyapp.ui.events.invites;

import android.content.Context;

import com.elbefen.common.model.UserGroupMember;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesAdapter;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventInvitesAdapter extends GroupInvitesAdapter {

	/**
	 * Every collaborator is passed straight to the parent constructor; this class keeps no state
	 * of its own.
	 */
	public EventInvitesAdapter(final List<UserGroupMember> dataset, final Context activityContext, final LogUtil logUtil,
			final Notifier notifier, final UserSession userSession, final FamilyApp app, final Picasso picasso,
			final UserGroupController userGroupController, final UserController userController) {
		super(dataset, activityContext, logUtil, notifier, userSession, app, picasso, userGroupController,
				userController);
	}

	@Override
	protected int getGroupInviteSentByResId() {
		return R.string.event_invite_sent_by;
	}

	@Override
	protected int getNoContentLayout() {
		return R.layout.view_no_content_event_invites;
	}
}
