/*
 * Asks the user to confirm removing a friend and, on "remove", passes that friend's id to
 * UserController. newInstance puts the name and id in the arguments, and onCreateDialog reads them
 * for the message and the click handler. The host InjectorActivity injects userController in
 * onActivityCreated, before any button click can reach it. Unlike the friend-request dialog, no
 * connectivity check comes before the call.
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

public class RemoveFriendDialogFragment extends DialogFragment {

	public static String DIALOG_ID = "REMOVE_FRIEND";
	public static String DIALOG_USER_NAME = "DIALOG_USER_NAME";
	public static String DIALOG_USER_ID = "DIALOG_USER_ID";

	@Inject
	protected UserController userController;

	public static RemoveFriendDialogFragment newInstance(String userName, Long userId) {
		RemoveFriendDialogFragment frag = new RemoveFriendDialogFragment();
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
		// A fragment created without newInstance has no arguments and is stopped here.
		if (getArguments() == null) {
			throw new RuntimeException("init AlertDialogFragment with newInstance(String userName, Long userId)!");
		}
		final String userName = getArguments().getString(DIALOG_USER_NAME);
		final Long userId = getArguments().getLong(DIALOG_USER_ID);

		// The id comes from the fragment arguments, which Android keeps when it recreates the
		// fragment, so the handler still targets the same friend after recreation.
		return new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.remove_friend_message, userName))
				.setNegativeButton(getString(R.string.action_cancel), (dialog1, which) -> dialog1.dismiss())
				.setPositiveButton(getString(R.string.action_remove), (dialog1, which) -> userController.removeFriend(userId))
				.create();
	}

}
