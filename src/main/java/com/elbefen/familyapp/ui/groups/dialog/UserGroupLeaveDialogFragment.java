package com.elbefen.familyapp.ui.groups.dialog;

import com.elbefen.familyapp.R;

/**
 * Leaves a group, or, for a pending join request (isActiveMember false), withdraws the request.
 * Both send the same request for the signed-in user; only the event and the wording differ.
 */
public class UserGroupLeaveDialogFragment extends UserGroupDialogFragment {

	public static String DIALOG_ID = "USER_GROUP_LEAVE";
	public static String DIALOG_IS_ACTIVE_MEMBER = "DIALOG_IS_ACTIVE_MEMBER";

	/**
	 * Relies on withArguments having created the arguments bundle; the flag is kept there so it is
	 * read back when the dialog is recreated.
	 */
	public static UserGroupLeaveDialogFragment newInstance(String groupName, Long groupId, boolean isActiveMember, String groupTypeName) {
		UserGroupLeaveDialogFragment frag = withArguments(new UserGroupLeaveDialogFragment(), groupName, groupId, groupTypeName);
		frag.getArguments().putBoolean(DIALOG_IS_ACTIVE_MEMBER, isActiveMember);
		return frag;
	}

	/**
	 * A missing flag reads as false, which gives the withdraw wording and request.
	 */
	private boolean isActiveMember() {
		return getArguments().getBoolean(DIALOG_IS_ACTIVE_MEMBER);
	}

	@Override
	protected String getMessage(String groupKind) {
		return isActiveMember()
				? getString(R.string.user_group_leave_question, groupKind)
				: getString(R.string.user_group_withdraw_question, groupKind);
	}

	@Override
	protected void onConfirmed(long groupId) {
		// Both requests act for the signed-in user; a pending request is withdrawn rather than
		// left.
		if (isActiveMember()) {
			userGroupController.leave(groupId, userSession.getUserId());
		} else {
			userGroupController.cancelJoinRequest(groupId, userSession.getUserId());
		}
	}

}
