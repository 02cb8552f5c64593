/*
 * Routes incoming push data maps to notification, call and session actions. handleMessage first
 * makes sure a user session exists. If the injected one has no valid user id, it reloads the
 * session from the database on an IO thread, resumes on the main thread, and then hands the map to
 * handleMessageWithUserSessionLoaded. That method reads the notification type once. Ping and
 * incoming-call pushes are handled before the session check; every other type is handled only when
 * the session is valid. Each handler parses the map into its typed push message, logs it, and
 * passes it to NotificationUtil, UserController or the call service.
 */
package com.elbefen.familyapp.data.manager;

import com.elbefen.common.enums.UserAppPushNotificationType;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.SignalingController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.UserDao;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.enums.ContentSubSelection;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.push.ChatPushMessage;
import com.elbefen.familyapp.data.model.push.FriendRequestPushMessage;
import com.elbefen.familyapp.data.model.push.GroupPushMessage;
import com.elbefen.familyapp.data.model.push.IncomingCallPushMessage;
import com.elbefen.familyapp.data.model.push.PostPushMessage;
import com.elbefen.familyapp.data.model.push.PushMessage;
import com.elbefen.familyapp.data.model.push.StatusChangePushMessage;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.service.FamilyAppCallClient;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.squareup.otto.Bus;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The graph shares one instance, so once a reload replaces userSession, every later message sees
 * the new value.
 */
@Singleton
public class FcmManager {

    private static final String TAG = FcmManager.class.getSimpleName();

    /**
     * These fields are set by FcmManager$$InjectAdapter after construction, so none of them is
     * available inside a constructor.
     */
    @Inject
    protected LogUtil logUtil;
    @Inject
    protected Bus eventBus;
    @Inject
    protected UserController userController;
    @Inject
    protected NotificationUtil notificationUtil;
    /**
     * Not final, because handleMessage overwrites it with the session loaded from the database;
     * every handler reads the session from here.
     */
    @Inject
    protected UserSession userSession;
    @Inject
    protected SignalingController signalingController;
    /**
     * The application object, used as the Context that starts the call service for incoming calls.
     */
    @Inject
    protected FamilyApp context;

    /**
     * A session counts as missing when the field is null, has no user id, or has the id -1. In
     * that case handling is deferred until the asynchronous load delivers, and this method returns
     * before any handler runs.
     */
    public void handleMessage(final Map<String,String> data) {
        if (userSession == null || userSession.getUserId() == null || userSession.getUserId() == -1) {
            // On the deferred path the handlers run on the Android main thread. On the direct path
            // they run on whichever thread called handleMessage.
            logUtil.logSystemDebug(TAG, "NO USER SESSION!!! TRY LOADING FROM DB!");
            ((UserDao) userController.getDao()).getUserSessionAsync().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleEndlessObserver<>(userSession -> {
                        // The lambda parameter hides the field of the same name, so only the
                        // explicit this. assignment below writes the field.
                        logUtil.logSystemDebug(TAG, "User session fetched from DB for user: " +
                                (userSession != null ? userSession.getUserId() + " " + userSession.getUser().getPhoneNumber() : "null"));
                        // Replaces the injected session for all later messages. The loaded value
                        // may be null, and the next step tolerates that for every type.
                        this.userSession = userSession;
                        handleMessageWithUserSessionLoaded(data);
                    }));
        } else {
            handleMessageWithUserSessionLoaded(data);
        }
    }

    /**
     * Dispatch uses two switches. Ping and incoming-call pushes may act without a valid session,
     * and the guard between the switches stops every other type. Neither of those two types
     * appears in the second switch, so each type reaches at most one handler.
     */
    private void handleMessageWithUserSessionLoaded(final Map<String,String> data) {

        UserAppPushNotificationType notificationType = PushMessage.getNotificationType(data);

        switch (notificationType) {
            case PING: //handle separately because push might arrive when user session doesn't exist yet
                logUtil.logSystemDebug(TAG, "Send pong to signaling server");
                // The pong needs the session user's phone number, so it is skipped while the
                // database still has no session.
                if (userSession != null && userSession.getUser() != null) {
                    signalingController.sendStatusResponse(userSession.getUser().getPhoneNumber());
                } else {
                    logUtil.logSystemDebug(TAG, "No user session, pong not sent");
                }
                break;
            case INCOMING_CALL: //handle separately because push might arrive when user session doesn't exist yet
                // No session check applies here, so a call push starts the call service even when
                // no session is loaded or the reload returned none.
                handleIncomingCall(data);
                break;
        }

        // Same validity test as handleMessage. After a reload that returned null or a user id of
        // -1, the message is logged and dropped here; a ping has already been answered by then.
        if (userSession == null || userSession.getUserId() == null || userSession.getUserId() == -1) {
            logUtil.logSystemDebug(TAG, "NO USER SESSION!!! DON'T ACCEPT FCM PUSH MESSAGES!");
            return;
        }

        // Types not listed fall through with no action, and this also covers the ping and
        // incoming-call pushes handled above.
        switch (notificationType) {
            case USER_STATUS_CHANGED:
                handleUserStatusChange(data);
                break;
            case FRIEND_REQUEST_RECEIVED:
            case FRIEND_REQUEST_ACCEPTED:
                handleFriendRequest(data, notificationType);
                break;
            case NEW_USER_GROUP_JOIN_REQUEST:
            case USER_GROUP_JOIN_REQUEST_ACCEPTED:
            case NEW_USER_GROUP_INVITATION:
                handleGroupNotification(data, notificationType);
                break;
            case CANCEL_USER_GROUP_INVITATION:
                handleGroupCancelNotification(data);
                break;
            case NEW_MESSAGE:
            case NEW_FAMILY_MESSAGE:
                handleNewChatPost(data);
                break;
            case USER_GROUP_NEW_POST:
                handleUserGroupPostNotification(data);
                break;
            case USER_GROUP_POST_REMOVED:
                handleUserGroupCancelPostNotification(data);
                break;
            case POST_LIKE_ADDED:
                handlePostLikeNotification(data);
                break;
            case POST_LIKE_REMOVED:
                handlePostLikeCancelNotification(data);
                break;
            case POST_COMMENT_ADDED:
                handlePostCommentNotification(data);
                break;
            case POST_COMMENT_REMOVED:
                handlePostCommentCancelNotification(data);
                break;
            case SYNC_FIREBASE_TOPIC_SUBSCRIPTIONS:
                // Topic sync uses no fields from the payload; only the type matters.
                userController.syncTopics();
                break;
        }

    }

    /**
     * Removes the group's notifications by group id instead of showing a new one.
     */
    private void handleGroupCancelNotification(final Map<String,String> data) {
        GroupPushMessage groupPushMessage = new GroupPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling cancel group push %s", groupPushMessage);
        notificationUtil.dismissGroupNotifications(groupPushMessage.getGroupId());
    }

    /**
     * The three group types share one message class, and the type is passed along so
     * NotificationUtil can tell them apart.
     */
    private void handleGroupNotification(final Map<String,String> data, UserAppPushNotificationType notificationType) {
        GroupPushMessage groupPushMessage = new GroupPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling group invite change push %s", groupPushMessage);
        notificationUtil.showGroupNotification(groupPushMessage, notificationType);
    }

    private void handleFriendRequest(final Map<String,String> data, UserAppPushNotificationType notificationType) {
        FriendRequestPushMessage friendRequestPushMessage = new FriendRequestPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling friend request change push %s", friendRequestPushMessage);
        notificationUtil.showFriendRequestNotification(friendRequestPushMessage, notificationType);
    }

    private void handleUserGroupPostNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling user group post push %s", postPushMessage);
        notificationUtil.showGroupPostPushNotification(postPushMessage);
    }

    private void handleUserGroupCancelPostNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling cancel group post push %s", postPushMessage);
        // A removed post clears the notifications keyed by its post id.
        notificationUtil.dismissPostNotifications(postPushMessage.getPostId());
    }

    private void handlePostLikeNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling post like push %s", postPushMessage);
        notificationUtil.showPostLikePushNotification(postPushMessage);
    }

    private void handlePostLikeCancelNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling cancel post like push %s", postPushMessage);
        // Unlike the other cancel handlers, this one dismisses by post id together with the
        // message's user id, which targets a narrower set than the post-wide dismissal.
        notificationUtil.dismissLikeNotification(postPushMessage.getPostId(), postPushMessage.getUserId());
    }

    private void handlePostCommentNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling post comment push %s", postPushMessage);
        notificationUtil.showPostCommentPushNotification(postPushMessage);
    }

    private void handlePostCommentCancelNotification(final Map<String,String> data) {
        PostPushMessage postPushMessage = new PostPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling cancel post comment push %s", postPushMessage);
        // The dismissal is keyed on getCommentPostId, whereas the post handlers use getPostId.
        notificationUtil.dismissPostNotifications(postPushMessage.getCommentPostId());
    }

    private void handleUserStatusChange(final Map<String,String> data) {
        StatusChangePushMessage statusChangePushMessage = new StatusChangePushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling user status change push %s", statusChangePushMessage);
        // The notification is shown only inside the callback passed to changeUserSessionActivity,
        // so it depends on that call completing. The callback's parameter hides the field and is
        // not used.
        userController.changeUserSessionActivity(userSession, statusChangePushMessage.isActive(), userSession -> {
            notificationUtil.showUserStatusChangedNotification(statusChangePushMessage);
        });
    }

    private void handleNewChatPost(final Map<String,String> data) {
        ChatPushMessage chatPushMessage = new ChatPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling new message push; %s", chatPushMessage);
        // Both chat types open on the chat section with no sub-selection, so family and regular
        // messages are shown the same way here.
        notificationUtil.showNewMessageNotification(ContentSelection.CHAT, chatPushMessage, ContentSubSelection.NONE);
    }

    private void handleIncomingCall(final Map<String,String> data) {
        IncomingCallPushMessage incomingCallPushMessage = new IncomingCallPushMessage(data);
        logUtil.logSystemDebug(TAG, "Handling new incoming call push; %s", incomingCallPushMessage);
        // The application context starts the call service directly from the push payload; no
        // notification is built in this class.
        FamilyAppCallClient.startCallServiceFromNotification(context, incomingCallPushMessage);
    }

}
