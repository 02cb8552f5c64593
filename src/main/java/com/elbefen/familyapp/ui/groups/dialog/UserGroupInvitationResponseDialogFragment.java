/*
 * Replaces the base dialog's buttons with three: join goes through onConfirmed, decline calls
 * leave for the signed-in user, and cancel only closes. Both server actions pass through
 * runWhenOnline, so taps while offline only show a notice.
 */
package com.elbefen.familyapp.ui.groups.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.elbefen.familyapp.R;

/**
 * Answers an invitation the way the invites list does: accepting joins the group, declining
 * leaves it for the signed-in user.
 */
public class UserGroupInvitationResponseDialogFragment extends UserGroupDialogFragment {

	public static String DIALOG_ID = "USER_GROUP_INVITATION_RESPONSE";

	public static UserGroupInvitationResponseDialogFragment newInstance(String groupName, Long groupId, String groupTypeName) {
		return withArguments(new UserGroupInvitationResponseDialogFragment(), groupName, groupId, groupTypeName);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// createDialogBuilder still supplies the title and message; setting the positive and
		// negative buttons again replaces the base yes/no buttons.
		return createDialogBuilder()
				.setPositiveButton(getString(R.string.user_group_join), (dialog1, which) -> runWhenOnline(() -> onConfirmed(getGroupId())))
				.setNegativeButton(getString(R.string.user_group_invitation_decline), (dialog1, which) -> runWhenOnline(() -> userGroupController.leave(getGroupId(), userSession.getUserId())))
				.setNeutralButton(getString(R.string.action_cancel), (dialog1, which) -> dialog1.dismiss())
				.create();
	}

	@Override
	protected String getMessage(String groupKind) {
		return getString(R.string.user_group_invitation_question, groupKind);
	}

	@Override
	protected void onConfirmed(long groupId) {
		userGroupController.join(groupId);
	}

}
