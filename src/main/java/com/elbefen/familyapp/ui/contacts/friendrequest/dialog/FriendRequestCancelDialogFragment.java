/*
 * Confirms withdrawing a friend request. newInstance stores the user's name and id in the
 * arguments, and onCreateDialog reads them back to word the message and to pick whom to cancel.
 * The hosting activity must be an InjectorActivity, since injection happens in onActivityCreated.
 * Yes calls cancelFriendRequest only while online; No just dismisses.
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
 * Asks whether the friend request sent to a user is withdrawn.
 */
public class FriendRequestCancelDialogFragment extends DialogFragment {

	public static String DIALOG_ID = "CANCEL_FRIEND_REQUEST";
	public static String DIALOG_USER_NAME = "DIALOG_USER_NAME";
	public static String DIALOG_USER_ID = "DIALOG_USER_ID";

	@Inject
	protected UserSearchController userSearchController;

	@Inject
	protected Notifier notifier;

	@Inject
	protected FamilyApp familyApp;

	public static FriendRequestCancelDialogFragment newInstance(String userName, Long userId) {
		FriendRequestCancelDialogFragment frag = new FriendRequestCancelDialogFragment();
		Bundle args = new Bundle();
		args.putString(DIALOG_USER_NAME, userName);
		// putLong unboxes userId, so a null id throws here.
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
		// Arguments are absent only when the fragment was built without newInstance; failing early
		// names the factory to use.
		if (getArguments() == null) {
			throw new RuntimeException("init AlertDialogFragment with newInstance(String userName, Long userId)!");
		}
		final String userName = getArguments().getString(DIALOG_USER_NAME);
		// getLong yields 0 for a missing key, but newInstance always writes one.
		final Long userId = getArguments().getLong(DIALOG_USER_ID);

		return new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.friend_request_sending_dialog_title))
				.setMessage(getString(R.string.friend_request_cancel_confirmation, userName))
				.setNegativeButton(getString(R.string.dialog_no), (dialog1, which) -> dialog1.dismiss())
				.setPositiveButton(getString(R.string.dialog_yes), (dialog1, which) -> {
					// Connectivity is checked when Yes is tapped, not when the dialog opens.
					if (familyApp.isOnline()) {
						// The call's outcome is not awaited here; AlertDialog closes itself after
						// the click either way.
						userSearchController.cancelFriendRequest(userId);
					} else {
						notifier.notify(R.string.no_internet_connection);
					}
				})
				.create();
	}

}
