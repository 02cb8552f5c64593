/*
 * Lets the signed-in user answer a friend request from the user named in the arguments.
 * newInstance writes the name and id, and onCreateDialog reads them for the message. Both buttons
 * pass the id to respond, which checks connectivity at click time. Online, it calls acceptFriend
 * or declineFriend on UserSearchController; offline, it shows a notice. The host must be an
 * InjectorActivity, which injects the dependencies in onActivityCreated.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.util.Notifier;

import javax.inject.Inject;

/**
 * Accepts or declines the friend request a user sent to the signed-in user; the id is the
 * requesting user's.
 */
public class FriendRequestConfirmationDialogFragment extends DialogFragment {

	public static String DIALOG_ID = "CONFIRM_FRIEND_REQUEST";
	public static String DIALOG_USER_NAME = "DIALOG_USER_NAME";
	public static String DIALOG_USER_ID = "DIALOG_USER_ID";

	@Inject
	protected UserSearchController userSearchController;

	@Inject
	protected Notifier notifier;

	@Inject
	protected FamilyApp familyApp;

	public static FriendRequestConfirmationDialogFragment newInstance(String userName, Long userId) {
		FriendRequestConfirmationDialogFragment frag = new FriendRequestConfirmationDialogFragment();
		Bundle args = new Bundle();
		args.putString(DIALOG_USER_NAME, userName);
		// A null userId throws here while being unboxed.
		args.putLong(DIALOG_USER_ID, userId);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((InjectorActivity) getActivity()).inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only a fragment built without newInstance lacks arguments.
		if (getArguments() == null) {
			throw new RuntimeException("init AlertDialogFragment with newInstance(String userName, Long userId)!");
		}
		final String userName = getArguments().getString(DIALOG_USER_NAME);
		final long userId = getArguments().getLong(DIALOG_USER_ID);

		// With no neutral button, both buttons send an answer; backing out or tapping outside the
		// dialog sends none.
		return new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.friend_request_sending_dialog_title))
				.setMessage(getString(R.string.notification_friend_request_received, userName))
				.setNegativeButton(getString(R.string.friend_request_decline), (dialog1, which) -> respond(userId, false))
				.setPositiveButton(getString(R.string.friend_request_accept), (dialog1, which) -> respond(userId, true))
				.create();
	}

	private void respond(long userId, boolean accept) {
		// The offline check comes first, so without a connection neither acceptFriend nor
		// declineFriend is called.
		if (!familyApp.isOnline()) {
			notifier.notify(R.string.no_internet_connection);
		} else if (accept) {
			userSearchController.acceptFriend(userId);
		} else {
			userSearchController.declineFriend(userId);
		}
	}

}
