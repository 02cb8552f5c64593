/*
 * Wraps the remote user-group service in RxJava chains that run the request on the io scheduler
 * and deliver results on the Android main thread. Lookups, create and update return the chain for
 * the caller to subscribe to, and these methods subscribe to nothing themselves. Membership
 * actions subscribe at once with an EventBusTriggeringObserver tagged with a UserActionEvent type,
 * so their outcome reaches screens only through the shared Otto bus. Leave and cancel also give
 * that observer the notifier and a success and a failure string resource.
 */
package com.elbefen.familyapp.data.controller;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserGroupNotifications;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.services.UserGroupService;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.EventBusTriggeringObserver;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no mutable state beyond its four constructor-supplied collaborators, so one instance can
 * serve any number of concurrent calls.
 */
public class UserGroupController {

    private static final String TAG = "UserGroupController";

    private final UserGroupService userGroupService;

    /**
     * Shared with every observer built below, which is how action results leave this class.
     */
    protected final Bus eventBus;

    protected final Notifier notifier;

    /**
     * Passed to most action observers alongside the bus; decline is the one action that passes
     * null in its place.
     */
    protected final CacheDao cacheDao;

    public UserGroupController(UserGroupService userGroupService, Bus eventBus, Notifier notifier, CacheDao cacheDao) {
        this.userGroupService = userGroupService;
        this.eventBus = eventBus;
        this.notifier = notifier;
        this.cacheDao = cacheDao;
    }

    /**
     * Passes every filter through unchanged; subscribeOn moves the request off the main thread and
     * observeOn lets subscribers touch views directly. The other returning methods follow the same
     * two-step pattern.
     */
    public Observable<List<UserGroup>> findUserGroupsByUser(Long id, String name, Long page, Long pageSize, Boolean member, Boolean delegated, Boolean pending, UserGroupType type) {
        return userGroupService.findUserGroupsByUser(id, name, page, pageSize, member, delegated, pending, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserGroupMember>> findMembersByUserGroupId(Long id, Long requesterId, Long page, Long pageSize) {
        return userGroupService.findMembersByUserGroupId(id, requesterId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserGroup>> search(String name, Long page, Long pageSize, UserGroupType type) {
        return userGroupService.search(name, page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a single UserGroup rather than a list, unlike the search and by-user lookups.
     */
    public Observable<UserGroup> getDetailed(Long id) {
        return userGroupService.getDetailed(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No bus event is posted for update or create; the caller learns the outcome only by
     * subscribing to the returned observable.
     */
    public Observable<UserGroup> update(UserGroup group) {
        return userGroupService.update(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserGroup> create(UserGroup group) {
        return userGroupService.create(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget: nothing is returned, so a caller cannot unsubscribe, and the result arrives
     * as a USER_GROUP_JOIN_REQUEST_SENT event.
     */
    public void join(long id) {
        userGroupService.join(id, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_JOIN_REQUEST_SENT, eventBus, cacheDao));
    }

    /**
     * Calls the same service method as leave; the two differ only in event type and in the success
     * and failure messages handed to the observer.
     */
    public void cancelJoinRequest(Long userGroupId, Long userId) {
        userGroupService.leaveOrCancelRequest(userGroupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_JOIN_REQUEST_CANCELLED, eventBus, cacheDao, true, notifier, R.string.user_group_cancel_success, R.string.user_group_cancel_failed));
    }

    /**
     * The extra arguments (true, notifier and two string resources) are what route a user-facing
     * message through the notifier, which join, accept and invite do not receive.
     */
    public void leave(Long userGroupId, Long userId) {
        userGroupService.leaveOrCancelRequest(userGroupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_LEAVE, eventBus, cacheDao, true, notifier, R.string.user_group_leave_success, R.string.user_group_leave_failed));
    }

    /**
     * The group id comes first and the accepted member second, matching the service call's
     * argument order.
     */
    public void accept(long id, long userId) {
        userGroupService.accept(id, userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_ACCEPTED, eventBus, cacheDao));
    }

    public void decline(long id, long userId) {
        userGroupService.decline(id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_DECLINED, eventBus, null));
    }

    /**
     * Shares the USER_GROUP_MEMBER_LIST_UPDATED type with removeUsers, so a listener cannot tell
     * an admin toggle from a removal by event type alone.
     */
    public void toggleAdmins(long id, List<Long> userIds) {
        userGroupService.toggleAdmins(id, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_LIST_UPDATED, eventBus, cacheDao));
    }

    /**
     * Calls removeMembers on the service; the whole id list goes in one request rather than one
     * call per user.
     */
    public void removeUsers(long id, List<Long> userIds) {
        userGroupService.removeMembers(id, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_LIST_UPDATED, eventBus, cacheDao));
    }

    /**
     * Like removeUsers, sends the full list of user ids to a single group in one request.
     */
    public void invite(long id, List<Long> userIds) {
        userGroupService.invite(id, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_INVITES_SENT, eventBus, cacheDao));
    }

    /**
     * Backed by the service's findNotifications and emits one UserGroupNotifications object rather
     * than a paged list.
     */
    public Observable<UserGroupNotifications> findReceivedGroupInvitesAndJoinRequests(UserGroupType type) {
        return userGroupService.findNotifications(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserGroupMember>> findReceivedGroupInvites(Long userId, Long page, Long pageSize, UserGroupType type) {
        return userGroupService.findReceivedGroupInvites(userId, page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UserGroupMember>> findGroupJoinRequests(Long userGroupId, Long page, Long pageSize, UserGroupType type) {
        return userGroupService.findJoinRequests(userGroupId, page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Filters by both the sending user and a group, unlike findReceivedGroupInvites, which takes
     * only a user.
     */
    public Observable<List<UserGroupMember>> findSentGroupInvites(Long userId, Long groupId, Long page, Long pageSize, UserGroupType type) {
        return userGroupService.findSentGroupInvites(userId, groupId, page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts USER_GROUP_MEMBER_INVITES_REMOVED, a separate type from the one invite posts, so
     * listeners can react to each separately.
     */
    public void removeInvites(long groupId, List<Long> userIds) {
        userGroupService.removeInvites(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusTriggeringObserver<>(UserActionEvent.UserActionEventType.USER_GROUP_MEMBER_INVITES_REMOVED, eventBus, cacheDao));
    }
}
