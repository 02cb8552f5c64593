/*
 * Builds, shows and removes Android notifications for push messages, file uploads and calls. Push
 * messages cover contacts, group posts, comments, likes, group and event requests, chat messages
 * and missed calls. Most push handlers run on a private HandlerThread through RxJava. Each one
 * finds or creates a NotificationData record in NotificationDao, makes a PendingIntent whose
 * request code is that record's notification id, and passes a NotificationCompat.Builder to
 * displayNotification, which saves the record and posts only if the DAO still reports it pending.
 * The dismiss methods delete records and cancel every id the DAO returns. Upload state is kept per
 * FileType and is closed either by the observer from getFileUploadObserver or by an UPLOAD_DONE
 * event on the Otto bus.
 */
package com.elbefen.familyapp.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserAppPushNotificationType;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.NotificationDao;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.enums.ContentSubSelection;
import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.data.enums.PostActiveDetailList;
import com.elbefen.familyapp.data.events.NotificationActionEvent;
import com.elbefen.familyapp.data.model.NotificationData;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.push.ChatPushMessage;
import com.elbefen.familyapp.data.model.push.ContentPushMessage;
import com.elbefen.familyapp.data.model.push.FriendPushMessage;
import com.elbefen.familyapp.data.model.push.FriendRequestPushMessage;
import com.elbefen.familyapp.data.model.push.GroupPushMessage;
import com.elbefen.familyapp.data.model.push.PostPushMessage;
import com.elbefen.familyapp.data.model.push.StatusChangePushMessage;
import com.elbefen.familyapp.data.model.upload.UploadData;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.ui.callclient.CallClientActivity;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.events.invites.EventInvitesActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class NotificationUtil {

	static final String TAG = "NotificationUtil";

	private static final String HANDLER_THREAD_NAME = NotificationUtil.class.getSimpleName() + " handler";

	/**
	 * Fixed ids for notifications that exist at most once, placed just below Integer.MAX_VALUE.
	 * Posting again with the same id replaces the visible notification instead of adding a second
	 * one.
	 */
	public static final int EVENT_INVITES_NOTIFICATION_ID = Integer.MAX_VALUE - 5;
	public static final int GROUP_INVITES_NOTIFICATION_ID = Integer.MAX_VALUE - 4;
	public static final int IN_CALL_NOTIFICATION_ID = Integer.MAX_VALUE - 3;
	public static final int RESERVED_IDS_COUNT = 4;
	/**
	 * The upload ids are not public; getFileUploadNotificationId maps VIDEO to MAX_VALUE - 1 and
	 * every other FileType to MAX_VALUE - 2.
	 */
	private static final int PICTURE_UPLOAD_NOTIFICATION_ID = Integer.MAX_VALUE - 2;
	private static final int VIDEO_UPLOAD_NOTIFICATION_ID = Integer.MAX_VALUE - 1;

	protected final FamilyApp context;
	final NotificationManager notificationManager;
	protected final NotificationDao dao;
	private final UserController userController;
	private final ChatController chatController;
	protected final LogUtil logUtil;
	private final UserSession userSession;
	/**
	 * Background looper thread for the push pipelines. Because one Looper handles its messages in
	 * turn, DAO lookups and notification building for successive pushes run one after another, off
	 * the main thread.
	 */
	private HandlerThread handlerThread;
	private Handler handler;

	private Integer nextId;
	/**
	 * Holds one UploadData per FileType. registerFileLoading writes to it under the instance lock,
	 * while getFileUploadObserver and the bus handler read it without that lock, hence the
	 * concurrent map.
	 */
	private Map<FileType, UploadData> fileLoadingProgressMap = new ConcurrentHashMap<>();

	@Inject
	public NotificationUtil(FamilyApp context, NotificationDao dao, UserController userController, ChatController chatController,
			LogUtil logUtil, Bus eventBus, UserSession userSession) {
		this.context = context;
        this.dao = dao;
		this.userController = userController;
		this.chatController = chatController;
		this.logUtil = logUtil;
        this.userSession = userSession;
        // Clears every stored notification record. As the class is a singleton, this runs once per
        // object graph.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// On app start, clear all old notifications
		dao.deleteAllNotifications();
		initHandler();
		// Registering last means the bus can call consumeBusEvents only after every field has been
		// assigned.
		eventBus.register(this);
	}

	private void initHandler() {
		// start() must come before getLooper(), which returns null for a thread that is not yet
		// alive.
		handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	//region UPLOAD NOTIFICATION
	public synchronized void registerFileLoading(FileType fileType, long totalProgress) {
		// The first registration for a type creates its record and notification and shows an
		// indeterminate bar. Later registrations reset a batch that has already finished, so a new
		// batch does not inherit the old counts, and then add to the total and draw determinate
		// progress.
		UploadData fileUploadData = fileLoadingProgressMap.get(fileType);
		if (fileUploadData == null) {
			fileUploadData = new UploadData(null, fileType);
			fileUploadData.setNotification(createUploadNotification(context, fileUploadData));
			fileUploadData.addTotalProgress(context, totalProgress);
			fileLoadingProgressMap.put(fileType, fileUploadData);
			showIndeterminateProgressNotification(fileUploadData);
		} else {
			if (fileUploadData.isUploadCompleted()) {
				fileUploadData.reset(context);
			}
			fileUploadData.addTotalProgress(context, totalProgress);
			updateUploadProgressNotification(fileUploadData);
		}
	}

	public Observer<Integer> getFileUploadObserver(FileType fileType, final UploadProgressListener progressListener) {
		// The map is read without a null check, so registerFileLoading must already have run for
		// this file type.
		final UploadData uploadData = fileLoadingProgressMap.get(fileType);

		return new EndObserver<Integer>() {

			@Override
			public void onNext(Integer integer) {
				// The listener gets the percentage on every chunk. The notification is redrawn
				// only when addToCurrentProgress reports that it should be, which limits notify
				// calls.
				boolean shouldUpdate = uploadData.addToCurrentProgress(integer);
				if (progressListener != null) {
					progressListener.update(uploadData.getCurrentProgressPercent());
				}
				if (shouldUpdate) {
					updateUploadProgressNotification(uploadData);
				}
			}

			@Override
			public void onEnd(boolean isSuccessful) {
				handlePotentialUploadDone(isSuccessful, uploadData);
			}
		};
	}

	private void handlePotentialUploadDone(boolean isUploadSuccessful, UploadData uploadData){
		// Shows the end notification on any failure, or once the whole batch is complete. A
		// success while other files are still pending leaves the progress notification as it is.
		if (!isUploadSuccessful || uploadData.isUploadCompleted()) {
			showUploadEndNotification(uploadData);
		}
	}


	private void handleUploadDoneEvent(NotificationActionEvent event) {
		// Events for a file type that was never registered are ignored. Otherwise the success or
		// failure counter is raised first, so the end summary includes this result.
		UploadData uploadData = fileLoadingProgressMap.get(event.getFileType());
		if (uploadData != null) {
			boolean success = event.isSuccessful();
			if (success) {
				uploadData.increaseSuccessfulProgressCount();
			} else {
				uploadData.increaseFailedProgressCount();
			}
			handlePotentialUploadDone(success, uploadData);
		}
	}

	//endregion

	//region CONTACTS

	public void showUserStatusChangedNotification(final StatusChangePushMessage message) {
		RxUtil.createErrorHandledObservable(subscriber -> {
			// The record is keyed by the friend's user id under ContentSelection.NONE, and the
			// launch intent carries no selection.
			final NotificationData data = getOrCreateNotificationData(
					ContentSelection.NONE, message.getFriendUserId(), ContentSubSelection.NONE);
			PendingIntent intent = createNewActionPendingIntent(null, data.getNotificationId(), message.getFriendUserId());

			NotificationCompat.Builder builder = buildUserStatusChangedNotification(message, intent);
			if (builder != null) {
				logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
				displayNotification(builder, data);
			}

			// Emits once and completes so the created observable terminates. The check skips
			// delivery if the subscriber has already gone.
			if (!subscriber.isUnsubscribed()) {
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

    public void showFriendRequestNotification(final FriendRequestPushMessage message, final UserAppPushNotificationType notificationType) {
		RxUtil.createErrorHandledObservable(subscriber -> {
			// All friend-request notifications look up the same CONTACTS record with user id -1,
			// so a found record and its notification id are reused rather than stacking.
			// dismissNotifications(CONTACTS) targets that same -1 id.
			final NotificationData data = getOrCreateNotificationData(
					ContentSelection.CONTACTS, -1L, ContentSubSelection.NONE);
			final PendingIntent intent = createNewActionPendingIntent(
					ContentSelection.CONTACTS, data.getNotificationId(), message.getFriendUserId());

			NotificationCompat.Builder builder;
			// Only FRIEND_REQUEST_ACCEPTED gets the "contacts changed" text; every other type is
			// shown as a received request.
			if(notificationType == UserAppPushNotificationType.FRIEND_REQUEST_ACCEPTED ) {
				builder = buildContactsChangedNotification(message, intent);
			} else {
				builder =  buildFriendRequestReceivedNotification(message, intent);
			}

			if (builder != null) {
				logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
				displayNotification(builder, data);
			}

			if (!subscriber.isUnsubscribed()) {
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

    public void showGroupPostPushNotification(final PostPushMessage message) {
		// Posts written by the signed-in user never produce a notification.
		if (message.getUserId().equals(userSession.getUserId())) {
			return;
		}
		RxUtil.createErrorHandledObservable(subscriber -> {
			NotificationData data = getOrCreateNewPostNotificationData(
					message.getPostId(), message.getGroupId());

			// Existing new-post records for the group decide the layout. With none, or on a lookup
			// error, a single-post notification is shown. With exactly one, the new record is
			// saved, the old notification is cancelled and a combined "new posts" notification
			// opens the group. With two or more, the record is only saved and no new notification
			// is shown.
			findGroupNewPostNotifications(message.getGroupId()).subscribe(new Subscriber<List<NotificationData>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					createNewGroupPostNotification(message, subscriber, data, false);
				}

				@Override
				public void onNext(List<NotificationData> notificationDatas) {
					if (notificationDatas == null || notificationDatas.size() < 1) {
						createNewGroupPostNotification(message, subscriber, data, false);
					} else {
						dao.saveNotificationData(data)
								.observeOn(Schedulers.computation())
								.subscribe(new SimpleEndObserver(onSuccess -> {
									Log.d(TAG, "Saved notification!");
								}));
						if (notificationDatas.size() == 1) {
							NotificationData likeNotificationData = notificationDatas.get(0);
							notificationManager.cancel(likeNotificationData.getNotificationId());
							createNewGroupPostNotification(message, subscriber, data, true);
						}
					}
				}
			});
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

	public void createNewGroupPostNotification(PostPushMessage message, Subscriber<? super Void> subscriber, NotificationData data,
			boolean multipleUserPosts) {
		// Builds a minimal group from the push fields, so the opened screen receives id, name and
		// type without loading the group first.
		UserGroup group = new UserGroup(message.getGroupId());
		group.setName(message.getGroupName());
		group.setType(message.getGroupType());

		final PendingIntent intent;
		if (multipleUserPosts) {
			intent = createOpenGroupPendingIntent(data, group);
		} else {
			intent = createOpenPostDetailViewIntent(data, message.getPostId(), null);
		}

		NotificationCompat.Builder builder;
		if (multipleUserPosts) {
			builder = buildGroupNewPostsNotification(message, intent);
		} else {
			builder = buildGroupNewPostNotification(message, intent);
		}
		if (builder != null) {
			logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
			displayNotification(builder, data);
		}

		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(null);
			subscriber.onCompleted();
		}
	}

	//POST COMMENT
	public void showPostCommentPushNotification(final PostPushMessage message) {
		if (message.getUserId().equals(userSession.getUserId())) {
			return;
		}
		RxUtil.createErrorHandledObservable(subscriber -> {
			// Same grouping as group posts, but records are keyed by comment id and post id, and
			// earlier comment notifications are looked up per post.
			final NotificationData data = getOrCreateCommentNotificationData(
					message.getCommentPostId(), message.getPostId());

			findPostCommentNotifications(message.getPostId()).subscribe(new Subscriber<List<NotificationData>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					createNewPostCommentNotification(message, subscriber, data, false);
				}

				@Override
				public void onNext(List<NotificationData> notificationDatas) {
					if (notificationDatas == null || notificationDatas.size() < 1) {
						createNewPostCommentNotification(message, subscriber, data, false);
					} else {
						dao.saveNotificationData(data)
								.observeOn(Schedulers.computation())
								.subscribe(new SimpleEndObserver(onSuccess -> {
									Log.d(TAG, "Saved notification!");
								}));
						if (notificationDatas.size() == 1) {
							NotificationData likeNotificationData = notificationDatas.get(0);
							notificationManager.cancel(likeNotificationData.getNotificationId());
							createNewPostCommentNotification(message, subscriber, data, true);
						}
					}
				}
			});
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

	public void createNewPostCommentNotification(PostPushMessage message, Subscriber<? super Void> subscriber, NotificationData data,
			boolean multiplePostComments) {
		// Both the single and the combined notification open the post details with the comment
		// list active.
		final PendingIntent intent = createOpenPostDetailViewIntent(data, message.getPostId(), PostActiveDetailList.COMMENTS);
		NotificationCompat.Builder builder;
		if (multiplePostComments) {
			builder = buildPostCommentsNotification(message, intent);
		} else {
			builder = buildPostCommentNotification(message, intent);
		}
		if (builder != null) {
			logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
			displayNotification(builder, data);
		}

		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(null);
			subscriber.onCompleted();
		}
	}

	// POST LIKE
	public void showPostLikePushNotification(final PostPushMessage message) {
		if (message.getUserId().equals(userSession.getUserId())) {
			return;
		}
		RxUtil.createErrorHandledObservable(subscriber -> {
			// The record is keyed by post id and the liking user's id, so a repeated like from the
			// same user finds the same record and notification id.
			NotificationData data = getOrCreateLikeNotificationData(
					message.getPostId(), message.getUserId());

			findPostLikeNotifications(message.getPostId()).subscribe(new Subscriber<List<NotificationData>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					createNewPostLikeNotification(message, subscriber, data, false);
				}

				@Override
				public void onNext(List<NotificationData> notificationDatas) {
					if (notificationDatas == null || notificationDatas.size() < 1) {
						createNewPostLikeNotification(message, subscriber, data, false);
					} else {
						dao.saveNotificationData(data)
								.observeOn(Schedulers.computation())
								.subscribe(new SimpleEndObserver(onSuccess -> {
									Log.d(TAG, "Saved notification!");
								}));
						if (notificationDatas.size() == 1) {
							NotificationData likeNotificationData = notificationDatas.get(0);
							notificationManager.cancel(likeNotificationData.getNotificationId());
							createNewPostLikeNotification(message, subscriber, data, true);
						}
					}
				}
			});
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

	public void createNewPostLikeNotification(PostPushMessage message, Subscriber<? super Void> subscriber, NotificationData data,
			boolean multiplePostLikes) {
		// Both variants open the post details with the likes list active.
		final PendingIntent intent = createOpenPostDetailViewIntent(data, message.getPostId(), PostActiveDetailList.LIKES);
		NotificationCompat.Builder builder;
		if (multiplePostLikes) {
			builder = buildPostLikesNotification(message, intent);
		} else {
			builder = buildPostLikeNotification(message, intent);
		}
		if (builder != null) {
			logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
			displayNotification(builder, data);
		}

		if (!subscriber.isUnsubscribed()) {
			subscriber.onNext(null);
			subscriber.onCompleted();
		}
	}

	public void showGroupNotification(final GroupPushMessage message, final UserAppPushNotificationType notificationType) {
		RxUtil.createErrorHandledObservable(subscriber -> {

			// Types other than the three handled here keep NONE. They then get no intent and a
			// null builder, so nothing is shown, but the subscriber still completes.
			ContentSubSelection contentSubSelection = ContentSubSelection.NONE;

			if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_INVITATION) {
				contentSubSelection = ContentSubSelection.GROUP_INVITATION_RECEIVED;
			} else if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_JOIN_REQUEST) {
				contentSubSelection = ContentSubSelection.GROUP_JOIN_REQUEST;
			} else if (notificationType == UserAppPushNotificationType.USER_GROUP_JOIN_REQUEST_ACCEPTED) {
				contentSubSelection = ContentSubSelection.GROUP_JOINED;
			}

			ContentSelection selection = ContentSelection.GROUPS;
			// Groups of type EVENT switch to the EVENTS selection, which changes the record
			// lookup, the target screens and the strings used below.
			if (message.getGroupType() != null && message.getGroupType() == UserGroupType.EVENT) {
				selection = ContentSelection.EVENTS;
			}
			// This overload takes the group id before the selected id; the message's user id
			// becomes the selected data id.
			final NotificationData data = getOrCreateNotificationData(selection,
					message.getGroupId(), message.getUserId(), contentSubSelection);

			PendingIntent intent = null;

			// Invitations open the shared invites screen through a fixed request code, join
			// requests open the member list, and accepted requests open the group or event itself.
			if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_INVITATION) {
				if (selection == ContentSelection.EVENTS) {
					intent = createOpenEventInvitesPendingIntent();
				} else {
					intent = createOpenGroupInvitesPendingIntent();
				}
			} else if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_JOIN_REQUEST) {
				intent = createOpenGroupMembersPendingIntent(data, message);
			} else if (notificationType == UserAppPushNotificationType.USER_GROUP_JOIN_REQUEST_ACCEPTED) {
				if (selection == ContentSelection.EVENTS) {
					intent = createJoinedEventPendingIntent(data, message.getGroupId());
				} else {
					intent = createJoinedGroupPendingIntent(data, message.getGroupId());
				}
			}

			NotificationCompat.Builder builder = null;
			if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_INVITATION) {
				int invitedFromResourceId;
				if (selection == ContentSelection.EVENTS) {
					invitedFromResourceId = R.string.notification_event_invite;
				} else {
					invitedFromResourceId = R.string.notification_group_invite;
				}
				// Invitation text names the creator, join-request text names the requesting user,
				// and acceptance text names only the group.
				String contentText = context.getResources().getString(invitedFromResourceId, message.getCreatedBy(), message.getGroupName());
				builder = buildGroupRequestNotification(contentText, intent);
			} else if (notificationType == UserAppPushNotificationType.NEW_USER_GROUP_JOIN_REQUEST) {
				int joinRequestResourceId;
				if (selection == ContentSelection.EVENTS) {
					joinRequestResourceId = R.string.notification_event_join_request;
				} else {
					joinRequestResourceId = R.string.notification_group_join_request;
				}
				String contentText = context.getResources().getString(joinRequestResourceId, message.getUserName(), message.getGroupName());
				builder = buildGroupRequestNotification(contentText, intent);
			} else if (notificationType == UserAppPushNotificationType.USER_GROUP_JOIN_REQUEST_ACCEPTED) {
				int joinAcceptResourceId;
				if (selection == ContentSelection.EVENTS) {
					joinAcceptResourceId = R.string.notification_event_join_request_accepted;
				} else {
					joinAcceptResourceId = R.string.notification_group_join_request_accepted;
				}
				String contentText = context.getResources().getString(joinAcceptResourceId, message.getGroupName());
				builder = buildGroupRequestNotification(contentText, intent);
			}

			if (builder != null) {
				logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
				displayNotification(builder, data);
			}

			if (!subscriber.isUnsubscribed()) {
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

	// endregion

	// region INTENTS
	private PendingIntent createOpenPostDetailViewIntent(NotificationData data, Long postId, PostActiveDetailList activeList) {
		// Android matches PendingIntents by intent and request code but not by extras. Using the
		// notification id as request code keeps one post's intent from overwriting another's.
		// FLAG_ONE_SHOT lets each one fire once.
		Intent intent = new Intent(context, PostDetailsActivity.class);
		intent.putExtra("POST_ID", postId);
		if (activeList != null) {
			intent.putExtra("ACTIVE_LIST", activeList.name());
		}
		return PendingIntent.getActivity(context, data.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
	}

	private PendingIntent createOpenGroupPendingIntent(NotificationData data, UserGroup group) {
		Intent intent;
		// EVENT groups open the event screen; any other or null type opens the group screen.
		if (group.getType() != null && group.getType() == UserGroupType.EVENT) {
			intent = new Intent(context, EventDetailedViewActivity.class);
		} else {
			intent = new Intent(context, UserGroupDetailedViewActivity.class);
		}
		intent.putExtra("SELECTED_GROUP", group);
		return PendingIntent.getActivity(context, data.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
	}

	private PendingIntent createOpenGroupInvitesPendingIntent() {
		Intent intent = new Intent(context, GroupInvitesActivity.class);
		// A fixed request code with FLAG_UPDATE_CURRENT makes every group-invite notification
		// share one PendingIntent, which is updated in place.
		return PendingIntent.getActivity(context, GROUP_INVITES_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createOpenEventInvitesPendingIntent() {
		Intent intent = new Intent(context, EventInvitesActivity.class);
		return PendingIntent.getActivity(context, EVENT_INVITES_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createJoinedGroupPendingIntent(NotificationData data, Long groupId) {
		Intent intent = new Intent(context, UserGroupDetailedViewActivity.class);
		// A null group id leaves out the SELECTED_GROUP extra, and the screen is still opened.
		if (groupId != null) {
			intent.putExtra("SELECTED_GROUP", new UserGroup(groupId));
		}
		return PendingIntent.getActivity(context, data.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
	}

	private PendingIntent createJoinedEventPendingIntent(NotificationData data, Long groupId) {
		Intent intent = new Intent(context, EventDetailedViewActivity.class);
		if (groupId != null) {
			intent.putExtra("SELECTED_GROUP", new UserGroup(groupId));
		}
		return PendingIntent.getActivity(context, data.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
	}

	private PendingIntent createOpenGroupMembersPendingIntent(NotificationData data, GroupPushMessage message) {
		Intent intent = new Intent(context, UserGroupMembersActivity.class);
		// A null message or group id sends the intent without the USER_GROUP extra. Otherwise the
		// group is built from push fields with admin status set.
		if (message != null && message.getGroupId() != null) {
			UserGroup selectedGroup = new UserGroup(message.getGroupId());
			selectedGroup.setAdminUser(Boolean.TRUE);
			selectedGroup.setName(message.getGroupName());
			selectedGroup.setType(message.getGroupType());
			intent.putExtra("USER_GROUP", selectedGroup);
		}
		return PendingIntent.getActivity(context, data.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
	}

	private NotificationCompat.Builder buildGroupRequestNotification(String message, PendingIntent intent) {
		// The text is used for both the ticker and the expanded body. The summary is null, so the
		// collapsed line is set again right after.
		NotificationCompat.Builder builder = buildNotification(context.getString(R.string.app_name)
				, message, message , null
				, new Date().getTime(), intent);
		builder.setContentText(message);
		return builder;
	}
	// endregion

    public void showNewMessageNotification(final ContentSelection selection, final ChatPushMessage message
            , final ContentSubSelection contentSubSelection) {
		RxUtil.createErrorHandledObservable(subscriber -> {
			// Reuses the record for this friend, selection and sub-selection, so successive chat
			// pushes share one notification.
			final NotificationData data = getOrCreateNotificationData(
					selection, message.getFriendUserId(), contentSubSelection);
			final PendingIntent intent = createNewActionPendingIntent(selection, data.getNotificationId(), message.getFriendUserId());

			// Counting before building makes the summary count include this message.
			// buildMessageNotification also appends its line to the record, so the expanded text
			// accumulates messages while the record is reused.
			data.increaseCount();
			final NotificationCompat.Builder builder = buildMessageNotification(message, intent, data);
			if (builder != null) {
				logUtil.logNotificationDebug(TAG, "Displaying notification for push %s", message);
				displayNotification(builder, data);
				logUtil.logNotificationDebug(TAG, "Notification delayed display started", message);
				// The chat controller is told about the push only after the notification has been
				// handed over for display.
				chatController.receivedNewMessagePush(message);
			}

			if (!subscriber.isUnsubscribed()) {
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		})
			.subscribeOn(AndroidSchedulers.handlerThread(handler))
			.subscribe();
    }

	//region NOTIFICATION DISMISS
    public void dismissNotifications(ContentSelection selection) {
        // -1 is the user id used by the shared friend-request record, so with CONTACTS this
        // removes that notification.
        dismissNotification(-1l, selection);
    }

	public void dismissUserNotifications(long userId, ContentSelection selection) {
		dismissNotification(userId, selection);
	}

	public void dismissPostNotifications(final long postId) {
		logUtil.logNotificationDebug(TAG, "Dismissing notifications for post w/id=%s", postId);
		// The DAO emits the list of deleted records. flatMap splits it into single records, and
		// each one's visible notification is cancelled on the computation scheduler.
		dao.deleteNotificationsByPostId(postId)
				.flatMap(Observable::from)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					logUtil.logNotificationDebug(TAG, "Dismissing notifications for post w/id=%s", postId);
					notificationManager.cancel(notificationData.getNotificationId());
				}));
	}

	public void dismissGroupNotifications(final long groupId) {
		logUtil.logNotificationDebug(TAG, "Dismissing notifications for group w/id=%s", groupId);
		// Removes every stored record tied to the group, then cancels each returned notification
		// id.
		dao.deleteNotificationsByGroupId(groupId)
				.flatMap(Observable::from)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					logUtil.logNotificationDebug(TAG, "Dismissing notifications for group w/id=%s", groupId);
					notificationManager.cancel(notificationData.getNotificationId());
				}));
	}

    private void dismissNotification(final long userDataId, final ContentSelection selection) {
		logUtil.logNotificationDebug(TAG, "Dismissing %s notifications for user w/id=%s", selection, userDataId);
		// Deletes by user id and selection across all sub-selections, which the three-argument
		// overload below narrows.
		dao.deleteNotificationBySelectedUserIdAndType(userDataId, selection)
				.flatMap(Observable::from)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					logUtil.logNotificationDebug(TAG, "Dismissing %s notifications for user w/id=%s", selection, userDataId);
					notificationManager.cancel(notificationData.getNotificationId());
				}));
    }

	public void dismissNotification(final long dataId, final ContentSelection selection, final ContentSubSelection subSelection) {
		logUtil.logNotificationDebug(TAG, "Dismissing notification %s %s", selection, subSelection);
		// Only records matching the data id, selection and sub-selection are deleted and
		// cancelled.
		dao.deleteNotificationByDataIdAndContentSelectionAndContentSubSelection(dataId, selection, subSelection)
				.flatMap(Observable::from)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					logUtil.logNotificationDebug(TAG, "Dismissing notification after local DB delete %s %s", selection, subSelection);
					notificationManager.cancel(notificationData.getNotificationId());
				}));
    }

	public Observable<List<NotificationData>> findPostLikeNotifications(final Long postId) {
		// Returns the stored like records for a post. showPostLikePushNotification uses their
		// number to choose between a single and a combined notification.
		return dao.findNotificationsByPostIdAndContentSelectionAndContentSubSelection(postId
				, ContentSelection.POST_DETAILS, ContentSubSelection.POST_LIKE);
	}

	public Observable<List<NotificationData>> findPostCommentNotifications(final Long postId) {
		return dao.findNotificationsByPostIdAndContentSelectionAndContentSubSelection(postId
				, ContentSelection.POST_DETAILS, ContentSubSelection.POST_COMMENT);
	}

	public Observable<List<NotificationData>> findGroupNewPostNotifications(final Long groupId) {
		return dao.findGroupNewPostNotifications(groupId);
	}

    public void dismissLikeNotification(final long postId, final long likeUserId) {
		logUtil.logNotificationDebug(TAG, "Dismissing like notification %d %d", postId, likeUserId);
		// Removes only the like from one user on one post, as when a like is withdrawn, leaving
		// the other likers' records.
		dao.deleteNotificationsByPostIdAndUserId(postId, likeUserId)
				.flatMap(Observable::from)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					logUtil.logNotificationDebug(TAG, "Dismissing notification after local DB delete %d %d", postId, likeUserId);
					notificationManager.cancel(notificationData.getNotificationId());
				}));
    }

    protected NotificationData getOrCreateCommentNotificationData(final long commentId, final long postId) {
		// Records returned here are not saved; displayNotification, or the grouping branch of the
		// caller, persists them. A new record takes its id from dao.getNextNotificationId.
		NotificationData data = dao.getCommentNotificationData(ContentSelection.POST_DETAILS, commentId, postId, ContentSubSelection.POST_COMMENT);
		if (data == null) {
			data = new NotificationData(dao.getNextNotificationId(), null, ContentSelection.POST_DETAILS,
					ContentSubSelection.POST_COMMENT, null, commentId, null, postId, null);
		}
		return data;
    }

	protected NotificationData getOrCreateLikeNotificationData(final long postId, final long likedUserId) {
		NotificationData data = dao.getLikeNotificationData(ContentSelection.POST_DETAILS, postId, likedUserId, ContentSubSelection.POST_LIKE);
		if (data == null) {
			// The liking user's id goes in the selected-data slot and the post id in the post
			// slot, matching how getLikeNotificationData searches.
			data = new NotificationData(dao.getNextNotificationId(), likedUserId, ContentSelection.POST_DETAILS,
					ContentSubSelection.POST_LIKE, null, postId, null, null, null);
		}
		return data;
	}

	protected NotificationData getOrCreateNewPostNotificationData(final long postId, Long groupId) {
		NotificationData data = dao.getNewPostNotificationData(ContentSelection.POST_DETAILS,
				postId, groupId,
				ContentSubSelection.GROUP_POST);
		if (data == null) {
			// Group id and post id fill the group and post slots of the new record.
			data = new NotificationData(dao.getNextNotificationId(), null, ContentSelection.POST_DETAILS,
					ContentSubSelection.GROUP_POST, groupId, postId, null, null, null);
		}
		return data;
	}

	protected NotificationData getOrCreateNotificationData(ContentSelection selection, long selectedDataId, ContentSubSelection contentSubSelection) {
		// Passes only the selection, id and sub-selection; the group, post, comment and like
		// fields stay null.
		return getOrCreateNotificationData(selection, selectedDataId, contentSubSelection, null, null, null, null, null);
	}

	protected NotificationData getOrCreateNotificationData(ContentSelection selection, long groupId, long selectedDataId, ContentSubSelection contentSubSelection) {
		return getOrCreateNotificationData(selection, selectedDataId, contentSubSelection, groupId, null, null, null, null);
	}

	protected NotificationData getOrCreateNotificationData(ContentSelection selection, Long selectedDataId, ContentSubSelection contentSubSelection,
														   Long groupId, Long postId, Long commentId, Long commentUserId, Long likeUserId) {
		NotificationData data;
		// GROUPS and EVENTS are looked up by group and selected id together; every other selection
		// uses the selected id alone, so a groupId passed with them affects only a newly created
		// record.
		switch (selection) {
			case GROUPS:
			case EVENTS:
				data = dao.getGroupNotificationData(selection, groupId, selectedDataId, contentSubSelection);
				break;
			default:
				data = dao.getUserNotificationData(selection, selectedDataId, contentSubSelection);
		}

		if (data == null) {
			data = new NotificationData(dao.getNextNotificationId(), selectedDataId, selection
					, contentSubSelection, groupId, postId, commentId, commentUserId, likeUserId);
		}
		return data;
	}

	protected PendingIntent createNewActionPendingIntent(ContentSelection selection, int requestCode, Long selectedDataId) {
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
		// current selection and id rather than keeping stale ones.
		Intent notificationIntent = AppUtil.getLaunchMainActivityIntent(context, selection, selectedDataId);
		return PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	//endregion

    //region BUILDERS
    private NotificationCompat.Builder buildUserStatusChangedNotification(StatusChangePushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		// The array is indexed 1 for an active user and 0 otherwise, so it needs at least two
		// entries.
		String[] notificationText = context.getResources().getStringArray(R.array.notification_user_status_change_title);
		String content = notificationText[message.isActive() ? 1 : 0];
		NotificationCompat.Builder builder = buildNotification("" + title, content, content, null
				, new Date().getTime(), intent);
		// buildNotification puts the null summary into the content text, so the collapsed line is
		// set again here. The same step follows in each single-text builder below.
		builder.setContentText(content);
		return builder;
    }

    private NotificationCompat.Builder buildContactsChangedNotification(FriendRequestPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String contentText = context.getResources().getString(R.string.notification_friend_request_accepted, message.getUserName());
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
    }

	private NotificationCompat.Builder buildGroupNewPostNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);
		// A missing upload count counts as 1. The count both picks the plural form and fills the
		// last format argument; for example, 3 uploads picks the plural form showing 3.
		int uploadCount = message.getUploadCount() != null ? message.getUploadCount() : 1;

		String postType = getPostTypeAsText(message.getPostType());

		String contentText = context.getResources()
				.getQuantityString(R.plurals.notification_group_new_post, uploadCount, message.getUserName(), postType,
						message.getGroupName(), uploadCount);
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	private NotificationCompat.Builder buildGroupNewPostsNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);
		// The combined variant names only the group, since several authors may be involved.
		String contentText = context.getResources().getString(R.string.notification_group_new_posts, message.getGroupName());
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	private NotificationCompat.Builder buildPostLikeNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String postType = getPostTypeAsText(message.getPostType());

		String contentText = context.getResources().getString(R.string.notification_post_like, message.getUserName(), postType);
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	private NotificationCompat.Builder buildPostLikesNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String postType = getPostTypeAsText(message.getPostType());

		// The combined like text names only the post type, not the users.
		String contentText = context.getResources().getString(R.string.notification_post_likes, postType);
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	private NotificationCompat.Builder buildPostCommentNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String postType = getPostTypeAsText(message.getPostType());

		String contentText = context.getResources().getString(R.string.notification_post_comment, message.getUserName(), postType);
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	private NotificationCompat.Builder buildPostCommentsNotification(PostPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String postType = getPostTypeAsText(message.getPostType());

		String contentText = context.getResources().getString(R.string.notification_post_comments, postType);
		NotificationCompat.Builder builder = buildNotification("" + title, contentText, contentText, null
				, new Date().getTime(), intent);
		builder.setContentText(contentText);
		return builder;
	}

	/**
	 * STATUS uses a localized word. Every other type uses its enum name in lower case, for example
	 * VIDEO becomes "video".
	 */
	private String getPostTypeAsText(PostType postType) {
		if (postType == PostType.STATUS) {
			return context.getResources().getString(R.string.post_status_type);
		}
		return postType.name().toLowerCase();
	}

	private NotificationCompat.Builder buildFriendRequestReceivedNotification(FriendRequestPushMessage message, PendingIntent intent) {
		String title = context.getString(R.string.app_name);

		String content = context.getResources().getString(R.string.notification_friend_request_received, message.getUserName());
		NotificationCompat.Builder builder = buildNotification("" + title, content, content, null
				, new Date().getTime(), intent);
		builder.setContentText(content);
		return builder;
	}

    private NotificationCompat.Builder buildMessageNotification(ChatPushMessage message, PendingIntent intent, final NotificationData data) {
        String title = message.getAuthor();
        // The count is read before this message's line is appended, and the caller has already
        // raised it for this message.
        Integer messageCount = data.getCount();
        // Voice, picture and video messages show fixed labels instead of their body; the post type
        // is compared by enum name as a string.
        if (message.isVoice()) {
			data.appendMessage(context.getString(R.string.notification_new_message_voice));
        } else if (ChatPostType.PICTURE.name().equals(message.getPostType())){
			data.appendMessage(context.getString(R.string.notification_new_message_picture));
        } else if (ChatPostType.VIDEO.name().equals(message.getPostType())){
			data.appendMessage(context.getString(R.string.notification_new_message_video));
        } else {
			data.appendMessage(message.getMessage());
        }

        String tickerText = context.getString(R.string.notification_new_message_ticker, title);
        String summaryText = context.getResources().getQuantityString(R.plurals.notification_new_message_summary_text
                , messageCount, messageCount);
		// The timestamp is the message's creation time, not the time of display.
		return buildNotification(title, tickerText, data.getMessage(), summaryText
				, message.getCreated().getTime(), intent);
    }

    private NotificationCompat.Builder buildNotification(String title, String tickerText, String message, String summaryText
            , long when, PendingIntent intent) {
		// The channel id is the package name. The vibration pattern waits 0 ms, then vibrates 200,
		// pauses 200 and vibrates 200. The light is on 1500 ms and off 1000 ms, and tapping
		// dismisses the notification. Content text is set to the summary, which most callers
		// override.
		return new NotificationCompat.Builder(context, context.getPackageName())
				.setSmallIcon(R.drawable.notification_small_logo)
				.setColor(ContextCompat.getColor(context, R.color.elbefen_secondary))
				.setVibrate(new long[] { 0, 200, 200, 200 })
				.setLights(ContextCompat.getColor(context, R.color.notification_light_color), 1500, 1000)
				.setAutoCancel(true)
				.setWhen(when)
				.setContentTitle(title)
				.setTicker(tickerText)
				.setContentText(summaryText)
				.setStyle(new NotificationCompat.BigTextStyle()
						.setBigContentTitle(title)
						.setSummaryText(summaryText)
						.bigText(message))
				.setContentIntent(intent);
    }
    //endregion

	//region DISPLAY NOTIFICATION
	private void displayNotification(final NotificationCompat.Builder builder, final NotificationData data) {
		// Saves the record, waits 200 ms and posts only if the DAO still reports the id pending. A
		// dismiss that deletes the record in that window therefore stops the notification from
		// appearing at all.
		dao.saveNotificationData(data)
				.observeOn(Schedulers.computation())
				.delay(200, TimeUnit.MILLISECONDS)
				.subscribe(new SimpleEndlessObserver<>(notificationData -> {
					Integer id = notificationData.getNotificationId();
					if (dao.isNotificationPending(id)) {
						notificationManager.notify(id, builder.build());
					} else {
						logUtil.logNotificationDebug(TAG, "Notification %s got canceled before showing it", notificationData);
					}
				}));
	}
	//endregion

	private void createUploadProgressNotificationChannel(Context context) {
		// Notification channels exist only from API 26. Creating a channel whose id already exists
		// does not reset user-changed settings, so calling this for every new upload record is
		// harmless. Low importance posts without sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = context.getString(R.string.notification_in_call_title);
			NotificationChannel channel = new NotificationChannel(getUploadChannelId(context), name, NotificationManager.IMPORTANCE_LOW);
			channel.setLightColor(Color.BLUE);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@NonNull
	private String getUploadChannelId(Context context) {
		return context.getPackageName() + ".upload";
	}

	//region PROGRESS NOTIFICATION
	private NotificationCompat.Builder createUploadNotification(Context context, UploadData uploadData) {
		createUploadProgressNotificationChannel(context);
		FileType fileType = uploadData.getFileType();
		FriendPushMessage pushMessage = new FriendPushMessage(userSession);// only used for its friend user id
		PendingIntent intent = createNewActionPendingIntent(fileType.getContentSelectionForType(), uploadData.getNotificationId()
				, pushMessage.getFriendUserId());
		// Ongoing, so the user cannot swipe the notification away while the upload runs. The
		// builder is kept in UploadData and reused for every later update.
		return new NotificationCompat.Builder(context, context.getPackageName())
				.setChannelId(getUploadChannelId(context))
				.setContentTitle(getFileUploadNotificationTitle(context, fileType))
				.setSmallIcon(android.R.drawable.stat_sys_upload)
				.setOngoing(true)
				.setContentIntent(intent);
	}

	private void showIndeterminateProgressNotification(UploadData uploadData) {
		NotificationCompat.Builder builder = uploadData.getNotification();
		// Zero maximum with the indeterminate flag shows a moving bar until the first real
		// percentage arrives.
		builder.setProgress(0, 0, true);
		notificationManager.notify(uploadData.getNotificationId(), builder.build());
	}

	private void updateUploadProgressNotification(UploadData uploadData) {
		NotificationCompat.Builder builder = uploadData.getNotification();
		// A fixed maximum of 100 makes the current percentage map directly onto the bar.
		builder.setProgress(100, uploadData.getCurrentProgressPercent(), false);
		notificationManager.notify(uploadData.getNotificationId(), builder.build());
	}

	private void showUploadEndNotification(UploadData uploadData) {
		NotificationCompat.Builder builder = uploadData.getNotification();
		FriendPushMessage pushMessage = new FriendPushMessage(userSession);// only used for its friend user id
		PendingIntent intent = createNewActionPendingIntent(uploadData.getFileType()
				.getContentSelectionForType(), uploadData.getNotificationId(), pushMessage.getFriendUserId());
		String endTitle = getFileUploadFinishedNotificationTitle(context, uploadData);
		String contentText = context.getString(R.string.notification_uploading_done_summary
				, uploadData.getSuccessfulProgressCount(), uploadData.getFailedProgressCount());
		// Updates the same builder and id, so the progress notification turns into the summary in
		// place. setProgress(0, 0, false) removes the bar, and turning off ongoing with
		// auto-cancel lets the user dismiss it.
		builder.setContentTitle(endTitle)
				.setContentText(contentText)
				.setSmallIcon(android.R.drawable.stat_sys_upload_done)
				.setOngoing(false)
				.setAutoCancel(true)
				.setProgress(0, 0, false)
				.setContentIntent(intent);
		notificationManager.notify(uploadData.getNotificationId(), builder.build());
	}
	
	public static int getFileUploadNotificationId(FileType fileType) {
		switch (fileType) {
			case VIDEO:
				return VIDEO_UPLOAD_NOTIFICATION_ID;
			default:
				return PICTURE_UPLOAD_NOTIFICATION_ID;
		}
	}

	public static String getFileUploadNotificationTitle(Context context, FileType fileType) {
		int resourceId;
		switch (fileType) {
			case VIDEO:
				resourceId = R.string.notification_uploading_videos;
				break;
			default:
				resourceId = R.string.notification_uploading_pictures;
				break;
		}
		return context.getString(resourceId);
	}

	/**
	 * The plural form follows the batch's total count; for example, a total of 1 picks the
	 * singular completed title.
	 */
	public static String getFileUploadFinishedNotificationTitle(Context context, UploadData uploadData) {
		int resourceId;
		switch (uploadData.getFileType()) {
			case VIDEO:
				resourceId = R.plurals.notification_uploading_videos_completed;
				break;
			default:
				resourceId = R.plurals.notification_uploading_pictures_completed;
				break;
		}
		return context.getResources()
				.getQuantityString(resourceId, uploadData.getTotalProgressCount());
	}
	//endregion

	//region UTILS
	private String getFriendName(ContentPushMessage message) {
        return getFriendName(message.getFriendUserId());
    }

	protected String getFriendName(long friendUserId) {
		// Loads the user synchronously, so it must be called off the main thread, as the push
		// pipelines do.
		return getFriendName(userController.getUserSynchronously(friendUserId));
	}

	private String getFriendName(User user) {
		if (user != null) {
			return user.getName();
		}
		// An unknown user falls back to a generic relative label instead of a null name.
		return context.getString(R.string.notification_anonymous_relative);
	}

	//endregion

	//region BUS EVENTS
	@Subscribe
	public void consumeBusEvents(NotificationActionEvent event) {
		// Otto calls this on the posting thread. Only UPLOAD_DONE is handled, and other action
		// types are ignored.
		switch (event.getActionEventType()) {
			case UPLOAD_DONE:
				handleUploadDoneEvent(event);
				break;
		}
	}
	//endregion

	//region IN CALL
	public NotificationCompat.Builder buildInCallNotification(String name, String selectedPhoneNumber, boolean fromRemote, String channelId){
		return buildInCallNotification(context, name, selectedPhoneNumber, fromRemote, channelId);
	}

	public static NotificationCompat.Builder buildInCallNotification(Context context, String name, String selectedPhoneNumber, boolean fromRemote, String channelId) {
		// A null name falls back to the default in-call title. High priority helps the
		// notification show prominently, and ongoing keeps it in place for the length of the call.
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(R.drawable.v_ic_call_sip)
						.setContentTitle(name == null ? context.getString(R.string.notification_in_call_title) : name)
						.setOngoing(true)
						.setPriority(NotificationCompat.PRIORITY_HIGH)
						.setContentIntent(createOpenCallActivityPendingIntent(context, selectedPhoneNumber));
		// Incoming remote calls get answer and decline buttons; outgoing calls get only an
		// end-call button.
		if(fromRemote) {
			builder.addAction(R.drawable.v_ic_call_answer
					, context.getString(R.string.call_btn_answer_call)
					, createPendingIntent(context, "ACTION_ANSWER_CALL", selectedPhoneNumber))
					.addAction(R.drawable.v_ic_call_decline
					, context.getString(R.string.call_btn_decline_call)
                    , createPendingIntent(context, "ACTION_END_CALL", selectedPhoneNumber));
		} else {
			builder.addAction(R.drawable.v_ic_call_decline, context.getString(R.string.call_btn_end_call)
					, createPendingIntent(context, "ACTION_END_CALL", selectedPhoneNumber));
		}
		return builder;
	}

	private static PendingIntent createPendingIntent(Context context, String action, String selectedNumber) {
		Intent intent = new Intent(context, CallClientActivity.class);
		if (selectedNumber != null) {
			intent.putExtra("EXTRA_PHONE_NUMBER", selectedNumber);
		}
		intent.setAction(action);
		// All call intents share one request code and differ by action. Since the action is part
		// of intent matching, the answer, end and open intents stay separate PendingIntents, and
		// FLAG_UPDATE_CURRENT refreshes their phone-number extra.
		return PendingIntent.getActivity(context, IN_CALL_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static PendingIntent createOpenCallActivityPendingIntent(Context context, String selectedNumber) {
		Intent intent = new Intent(context, CallClientActivity.class);
		if (selectedNumber != null) {
			intent.putExtra("EXTRA_PHONE_NUMBER", selectedNumber);
		}
		return PendingIntent.getActivity(context, IN_CALL_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

    public void showInCallNotification(String name, String selectedPhoneNumber, boolean fromRemote, String channelId) {
        // Uses the fixed in-call id, so repeated calls replace the current call notification and
        // dismissInCallNotification removes it.
        notificationManager.notify(IN_CALL_NOTIFICATION_ID
                , buildInCallNotification(name, selectedPhoneNumber, fromRemote, channelId).build());
    }

	public Notification getInCallNotification(String name, String selectedPhoneNumber, boolean fromRemote, String channelName) {
		// Returns the built notification without posting it, leaving the caller to decide how to
		// show it.
		return buildInCallNotification(name, selectedPhoneNumber, fromRemote, channelName).build();
	}

	public void dismissInCallNotification() {
		notificationManager.cancel(IN_CALL_NOTIFICATION_ID);
	}

	public void showMissedCallNotification(final User remoteUser) {
        RxUtil.createErrorHandledObservable(subscriber -> {
			// The record is keyed by the caller's id under CHAT with CALL_MISSED, so repeated
			// missed calls from one user share a notification and raise its count.
			final NotificationData data = getOrCreateNotificationData(
					ContentSelection.CHAT, remoteUser.getId(), ContentSubSelection.CALL_MISSED);
			final PendingIntent intent = createNewActionPendingIntent(
					ContentSelection.CHAT, data.getNotificationId(), remoteUser.getId());

			data.increaseCount();
			final NotificationCompat.Builder builder = buildMissingCallNotification(intent, data, remoteUser);
            if (builder != null) {
                logUtil.logNotificationDebug(TAG, "Displaying missed call notification from user %s", remoteUser);
                displayNotification(builder, data);
			}

            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.handlerThread(handler))
		  .subscribe(new EndlessObserver<Void>() {
            @Override
            public void onNext(Void s) {
            }

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				logUtil.logNotificationError(TAG, "showMissedCallNotification errMsg: %s", t.getMessage());
			}
        });
    }

    private NotificationCompat.Builder buildMissingCallNotification(PendingIntent intent, NotificationData data, User remoteUser) {
        String remoteName = getFriendName(remoteUser);
        Integer count = data.getCount();
		// The title names the caller, and the plural text uses the accumulated count, for example
		// "2" after a second missed call from the same user.
		String title = context.getString(R.string.notification_missed_calls_title, remoteName);
		String content = context.getResources().getQuantityString(R.plurals.notification_missed_calls_content_text, count
													, remoteName, count);
        return buildNotification(title, content, content
				, context.getString(R.string.notification_click_to_view)
                , System.currentTimeMillis(), intent);
    }
	//endregion

	// region INCOMING CALL
	public void handleIncomingCall(){
		logUtil.logNotificationDebug(TAG, "Start incoming call notification");
		Intent intent = new Intent(context, CallClientActivity.class);
		// These flags start the call screen in a fresh task, clearing any existing one, and avoid
		// stacking a second copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		intent.setAction("ACTION_INCOMING_CALL");
		intent.putExtra("EXTRA_PHONE_NUMBER", "02000000000003000");
		intent.putExtra("EXTRA_IS_VIDEO_CALL", true);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notification = buildNotification("Incoming call", "Incoming call",
				"Incoming call", "Incoming call",
				System.currentTimeMillis(), pendingIntent);

		// Posts under the in-call id, replacing any current call notification.
		NotificationManagerCompat.from(context).notify(IN_CALL_NOTIFICATION_ID, notification.build());
		logUtil.logNotificationDebug(TAG, "Should see incoming call?");
	}
	//endregion
}
