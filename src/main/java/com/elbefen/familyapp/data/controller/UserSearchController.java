/*
 * Wraps user search, friend requests and family invitations on top of the remote search service,
 * running each request on the io scheduler and delivering on the main thread. Queries return their
 * chain for the caller to subscribe to. Each friend action subscribes at once with an anonymous
 * EndlessObserver that posts a FRIEND_REQUEST_* UserActionEvent carrying a success flag, with the
 * Response attached only on success. sendInvitations instead multicasts its result through a
 * PublishSubject so both a bus listener and the caller's observer receive it.
 */
package com.elbefen.familyapp.data.controller;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.elbefen.common.model.FamilyInvitation;
import com.elbefen.common.model.FamilyInvitationRequest;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.services.UserSearchService;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.events.GeneralActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class UserSearchController {

    private static final String TAG = "UserSearchController";

    private final UserSearchService userSearchService;

    protected final Bus eventBus;

    protected final Notifier notifier;

    protected final UserSession userSession;

    protected final CacheDao cacheDao;

    public UserSearchController(UserSearchService userSearchService, Bus eventBus, Notifier notifier, UserSession userSession, CacheDao cacheDao) {
        this.userSearchService = userSearchService;
        this.eventBus = eventBus;
        this.notifier = notifier;
        this.userSession = userSession;
        this.cacheDao = cacheDao;
    }

    /**
     * Exposes the raw service, whose calls skip the scheduler setup applied by this class.
     */
    public UserSearchService getUserSearchService() {
        return userSearchService;
    }

    /**
     * CheckResult makes lint flag callers that drop the returned observable, since the request is
     * only made once someone subscribes.
     */
    @CheckResult
    public Observable<List<User>> searchUser(@NonNull String email, Long page, Long pageSize, Long excludeId) {
        return userSearchService.searchUser(email, page, pageSize, excludeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @CheckResult
    public Observable<List<FriendRequest>> findPendingFriendRequests(Long page, Long pageSize) {
        return userSearchService.findPendingFriendRequests(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The failure event carries false and no data, so listeners must check the flag before reading
     * the response.
     */
    public void addFriend(long id) {
        userSearchService.addFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {

                    @Override
                    public void onNext(Response response) {
                        UserActionEvent event = new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_SENT, true);
                        event.setData(response);
                        eventBus.post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_SENT, false));
                    }
                });
    }

    public void acceptFriend(long id) {
        userSearchService.acceptFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {

                    // Clears the cache, apart from chats, before posting, so listeners that reload
                    // on this event do not read entries cached before the acceptance.
                    @Override
                    public void onNext(Response response) {
                        cacheDao.clearCacheExceptChats();
                        UserActionEvent event = new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_ACCEPTED, true);
                        event.setData(response);
                        eventBus.post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_ACCEPTED, false));
                    }
                });
    }

    /**
     * Unlike the other friend actions, a failure here posts no bus event; the user is told only
     * through the notifier.
     */
    public void cancelFriendRequest(Long id) {
        userSearchService.cancelFriendRequest(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {

                    // Success both posts the event and shows a confirmation, in that order.
                    @Override
                    public void onNext(Response response) {
                        UserActionEvent event = new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_CANCELLED, true);
                        event.setData(response);
                        eventBus.post(event);
                        notifier.notify(R.string.friend_request_cancel_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifier.notify(R.string.friend_request_cancel_failed);
                    }
                });
    }

    /**
     * Mirrors addFriend except for the event type; it leaves the cache untouched, unlike
     * acceptFriend.
     */
    public void declineFriend(long id) {
        userSearchService.declineFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {

                    @Override
                    public void onNext(Response response) {
                        UserActionEvent event = new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_DECLINED, true);
                        event.setData(response);
                        eventBus.post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.FRIEND_REQUEST_DECLINED, false));
                    }
                });
    }

    /**
     * Both observers are attached to the subject before the request starts, because a
     * PublishSubject does not replay and anything emitted earlier would be lost. The returned
     * subscription covers only the caller's observer, so unsubscribing stops its callbacks but
     * neither the request nor the bus posting.
     */
    public Subscription sendInvitations(List<FamilyInvitation> invitations, Observer<Response> o) {
        PublishSubject<Response> result = PublishSubject.create();
        // The lambda receives the value handed over by SimpleEndObserver and posts it inside an
        // INVITATIONS_SENT general event.
        result.subscribe(new SimpleEndObserver<>(result1 -> {
            eventBus.post(new GeneralActionEvent(GeneralActionEvent.GeneralActionEventType.INVITATIONS_SENT, result1));
        }));
        Subscription subscription = result.subscribe(o);
        // The list is wrapped in a FamilyInvitationRequest, so all invitations go out in a single
        // call, and the subject forwards that call's result.
        userSearchService.sendInvitations(new FamilyInvitationRequest(invitations))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
        return subscription;
    }
}
