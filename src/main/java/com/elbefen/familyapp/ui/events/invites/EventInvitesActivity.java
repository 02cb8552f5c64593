/*
 * Reuses the group-invites screen for event invites, swapping in an event-specific list fragment,
 * analytics screen name and action-bar title; other screens open it through the static
 * startActivity helper.
 */
package com.elbefen.familyapp.ui.events.invites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;

public class EventInvitesActivity extends GroupInvitesActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the inherited setup is in place before the event fragment
		// goes into the group_invites container.
		addFragment(R.id.group_invites, EventInvitesFragment.newInstance(), EventInvitesFragment.TAG);
	}

	@Override
	protected String getScreenNameForGoogleAnalytics() {
		return getApplicationContext().getResources().getString(R.string.google_analytics_event_invites_view);
	}

	@Override
	protected String getActionBarTitle() {
		return getApplicationContext().getResources().getString(R.string.event_invites_title);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, EventInvitesActivity.class);
		context.startActivity(intent);
	}
}
