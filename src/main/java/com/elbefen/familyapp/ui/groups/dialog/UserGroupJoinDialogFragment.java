package com.elbefen.familyapp.ui.groups.dialog;

import com.elbefen.familyapp.R;

/**
 * Asks to join; the server answers with the membership, ACTIVE when joined at once or PENDING
 * when an admin or member has to accept the request (USER_GROUP_JOIN_REQUEST_SENT).
 */
public class UserGroupJoinDialogFragment extends UserGroupDialogFragment {

	public static String DIALOG_ID = "USER_GROUP_JOIN";

	public static UserGroupJoinDialogFragment newInstance(String groupName, Long groupId, String groupTypeName) {
		// groupId must not be null, because withArguments unboxes it.
		return withArguments(new UserGroupJoinDialogFragment(), groupName, groupId, groupTypeName);
	}

	@Override
	protected String getMessage(String groupKind) {
		return getString(R.string.user_group_join_question, groupKind);
	}

	@Override
	protected void onConfirmed(long groupId) {
		// Reached only when online; the server decides whether the membership is ACTIVE or
		// PENDING.
		userGroupController.join(groupId);
	}

}
