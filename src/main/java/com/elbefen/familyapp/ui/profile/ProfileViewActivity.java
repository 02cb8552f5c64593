/*
 * Shows another user's profile, passed in the intent, either as a ProfileViewFragment or, when the
 * user is marked inactive, as a locked view hosting FriendLockedFragment. The choice is made again
 * on every onResume and when a new intent replaces the user, with profileFragment recording
 * whether the profile fragment has already been added. The selected user is also the call target
 * handed to CallSupportedActivity and the partner for the chat menu action.
 */
package com.elbefen.familyapp.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.ui.main.CallSupportedActivity;
import com.elbefen.familyapp.ui.main.FriendLockedFragment;

import javax.inject.Inject;

public class ProfileViewActivity extends CallSupportedActivity {

	public static final String SELECTED_USER = "SELECTED_USER";

	@Inject
	protected ChatController chatController;

	@BindView(R.id.contact_locked_fragment)
	protected RelativeLayout lockedView;

	/**
	 * Null until the profile fragment is added; reset on a new intent so the next user gets a
	 * fresh fragment.
	 */
	private Fragment profileFragment;

	private User selectedUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedUser = (User) getIntent().getSerializableExtra(SELECTED_USER);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent replaces the user shown; dropping the fragment reference lets
		// createProfileView add a fragment for that user.
		selectedUser = (User) intent.getSerializableExtra(SELECTED_USER);
		profileFragment = null;

		if (isUserLocked()) {
			createFriendLockedView();
		} else {
			createProfileView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and any state restore, so selectedUser is set by then;
		// createProfileView adds its fragment only while profileFragment is null.
		if (isUserLocked()) {
			createFriendLockedView();
		} else {
			createProfileView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(SELECTED_USER, selectedUser);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		selectedUser = (User) savedInstanceState.getSerializable(SELECTED_USER);
	}

	@Override
	public User getUserToCall() {
		return selectedUser;
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_profile_view;
	}

	@Override
	protected int getMenuResId() {
		return -1;
	}

	@Override
	protected String getActionBarTitle() {
		return getApplicationContext().getResources().getString(R.string.profile_view_title);
	}

	@Override
	protected String getActionBarSubtitle() {
		return null;
	}

	@Override
	protected String getScreenNameForGoogleAnalytics() {
		return getResources().getString(R.string.google_analytics_profile_detailed_view_name);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_chat) {
			// Opens the chat with the selected user, and the item is still passed on to the
			// superclass handler.
			chatController.selectChatByUser(this, selectedUser, null);
		}
		return super.onOptionsItemSelected(item);
	}

	private void createProfileView() {
		// Hides the locked container so only the profile content shows.
		lockedView.setVisibility(View.GONE);
		if (profileFragment == null) {
			profileFragment = ProfileViewFragment.newInstance(selectedUser);
			addFragment(R.id.profile_content, profileFragment, ProfileViewFragment.TAG);
		}
	}

	private void createFriendLockedView() {
		// The locked fragment goes into the lockedView container, which is then made visible.
		addFragment(R.id.contact_locked_fragment, FriendLockedFragment.newInstance(), FriendLockedFragment.TAG);
		lockedView.setVisibility(View.VISIBLE);
	}

	private boolean isUserLocked() {
		return !isSelectedUserActive();
	}

	private boolean isSelectedUserActive() {
		// A null active flag counts as active, so only an explicit false locks the profile.
		return selectedUser.isActive() != null ? selectedUser.isActive() : true;
	}

	public static void startActivity(final Context context, User selectedUser) {
		final Intent intent = new Intent(context, ProfileViewActivity.class);
		intent.putExtra(ProfileViewActivity.SELECTED_USER, selectedUser);
		context.startActivity(intent);
	}
}
