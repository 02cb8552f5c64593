/*
 * Once the base dialog's question is confirmed, asks the server to subscribe to the group, and
 * only after it answers joins the device's FCM topic for that group. A failed request leaves the
 * topic alone and shows an error worded for an event or a group.
 */
package com.elbefen.familyapp.ui.groups.dialog;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit.client.Response;

/**
 * Turns on the notifications of a group or event: on the server, then its FCM topic.
 */
public class UserGroupNotificationsSubscribeDialogFragment extends UserGroupDialogFragment {

	public static String DIALOG_ID = "USER_GROUP_NOTIFICATIONS_SUBSCRIBE";

	public static UserGroupNotificationsSubscribeDialogFragment newInstance(String groupName, Long groupId, String groupTypeName) {
		return withArguments(new UserGroupNotificationsSubscribeDialogFragment(), groupName, groupId, groupTypeName);
	}

	@Override
	protected String getMessage(String groupKind) {
		return getString(R.string.user_group_subscribe_question, groupKind);
	}

	@Override
	protected void onConfirmed(long groupId) {
		// Picked before the request so the callback can reuse it; events get their own wording.
		final int failureMessageId = isEvent() ? R.string.error_user_group_event_notification_edit : R.string.error_user_group_notification_edit;
		userController.subscribe(groupId).subscribe(new EndlessObserver<Response>() {
			@Override
			public void onNext(Response response) {
				// The topic name is the groups prefix followed by the id, the same name the
				// unsubscribe dialog leaves.
				FirebaseMessaging.getInstance().subscribeToTopic(UserController.NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS + groupId);
				notifier.notify(R.string.saving_success);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				notifier.notify(failureMessageId);
			}
		});
	}

}
