/*
 * Shows a friend's status with a choice to cancel or to unfriend. newInstance stores the name and
 * id as arguments, and onCreateDialog reads them to format the message. The unfriend button
 * removes nothing itself. Instead it opens RemoveFriendDialogFragment with the same name and id,
 * so a removal always passes through that second confirmation. The host InjectorActivity injects
 * userController in onActivityCreated.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;

import javax.inject.Inject;

public class FriendStatusDialogFragment extends DialogFragment {

	public static String DIALOG_ID = "FRIEND_STATUS";
	public static String DIALOG_USER_NAME = "DIALOG_USER_NAME";
	public static String DIALOG_USER_ID = "DIALOG_USER_ID";

	@Inject
	protected UserController userController;

	public static FriendStatusDialogFragment newInstance(String userName, Long userId) {
		FriendStatusDialogFragment frag = new FriendStatusDialogFragment();
		Bundle args = new Bundle();
		args.putString(DIALOG_USER_NAME, userName);
		// A null userId throws a NullPointerException here when it is unboxed.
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
		// Reading arguments requires the fragment to have been made through newInstance.
		if (getArguments() == null) {
			throw new RuntimeException("init AlertDialogFragment with newInstance(String userName, Long userId)!");
		}
		final String userName = getArguments().getString(DIALOG_USER_NAME);
		// A missing id key would yield 0, not null.
		final Long userId = getArguments().getLong(DIALOG_USER_ID);

		return new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.friend_status_message, userName))
				.setNegativeButton(getString(R.string.action_cancel), (dialog1, which) -> dialog1.dismiss())
				.setPositiveButton(getString(R.string.action_unfriend), (dialog1, which) -> {
					// The same name and id are passed on, so the removal dialog shows and acts on
					// the user this dialog was opened for.
					RemoveFriendDialogFragment.newInstance(userName, userId)
							.show(getFragmentManager(), RemoveFriendDialogFragment.DIALOG_ID);
				})
				.create();
	}

}
