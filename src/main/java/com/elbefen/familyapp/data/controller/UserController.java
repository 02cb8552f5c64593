/*
 * Coordinates user work between the REST service, the local DAO and database, cookies, stored
 * preferences and the app object. Many operations are returned as RxJava observables that do
 * network or disk work on the io scheduler and deliver results on the Android main thread.
 * Sessions from the server or the local store all pass through setAndValidateUserSession, which
 * saves them and hands them to the app. Push messaging follows the session: registration stores
 * the FCM token and app version, then joins one topic per active group subscription, and logout
 * leaves those topics before clearing data. Outcomes that screens react to are posted as events on
 * the shared Otto bus.
 */
package com.elbefen.familyapp.data.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.CheckResult;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elbefen.common.model.PasswordChange;
import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserAppDevice;
import com.elbefen.common.model.UserNotificationSubscription;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.api.request.LoginCachedRequest;
import com.elbefen.familyapp.data.api.services.UserService;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.db.UserDao;
import com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.data.rx.BaseCachedRequest;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.rx.ResultObserver;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.exception.NetworkException;
import com.elbefen.familyapp.util.BroadcastUtil;
import com.elbefen.familyapp.util.DataUtil;
import com.elbefen.familyapp.util.JsonUtils;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;
import com.elbefen.familyapp.util.UiUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent.PasswordRecoveryType.SWITCH_TO_DONE;
import static com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent.PasswordRecoveryType.SWITCH_TO_INPUT_WITH_ERROR_MESSAGE;
import static com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType.CONTACT_SELECTED;
import static com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType.FCM_ERROR;
import static com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType.FRIEND_REMOVED;
import static com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType.USER_SESSION_ACTIVITY_UPDATED;

/**
 * Uses the user DAO as the base controller's dao; the base also supplies the dbHelper, logUtil and
 * eventBus fields used throughout.
 */
public class UserController extends BaseController<UserDao> {

    private static final String TAG = UserController.class.getSimpleName();
    /**
     * Evaluated once when the class loads: "release" matches neither case in getRegionName, so the
     * prefix is "live-g" and the topic for group 42 is "live-g42". Every topic subscribe and
     * unsubscribe below builds names this way, so changing the prefix leaves devices joined to
     * topics under the old name.
     */
    public static final String NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS = getRegionName("release") + "-g";

    private final FamilyApp app;
    private final UserService userService;
    private final DataUtil dataUtil;
    private final CacheDao cacheDao;
    private final Cookies cookies;

    /**
     * Last FCM token sent to the server; sendFcmToken compares it with the current token to skip
     * registering again, and logout deletes it.
     */
    private final StringPreference fcmRegistrationId;
    /**
     * App version code recorded at the last registration; written in doFcmRegistration and deleted
     * together with the token.
     */
    private final IntegerPreference registeredAppVersion;
    /**
     * getProfileNumbers reads this session's user id to tell the signed-in user's own profile from
     * anyone else's.
     */
    private final UserSession userSession;
    /**
     * Receives this controller in its constructor and drives login; it is held here rather than
     * reported by getCachedRequests.
     */
    private LoginCachedRequest loginCachedRequest;

    public UserController(UserService userService, DbHelper dbHelper, LogUtil logUtil, UserDao userDao, CacheDao cacheDao,
                          Cookies cookies, FamilyApp app, DataUtil dataUtil, Bus eventBus, StringPreference fcmRegistrationId,
                          IntegerPreference registeredAppVersion, UserSession userSession) {
        super(dbHelper, logUtil, eventBus, userDao);
        this.app = app;
        this.userService = userService;
        this.dataUtil = dataUtil;
        this.cacheDao = cacheDao;
        this.cookies = cookies;
        this.fcmRegistrationId = fcmRegistrationId;
        this.registeredAppVersion = registeredAppVersion;
        this.userSession = userSession;
        // Runs after every field is assigned, so the request built here gets a fully set-up
        // controller.
        initCachedRequests(dbHelper, logUtil);
    }

    public UserService getUserService() {
        return userService;
    }

    private void initCachedRequests(DbHelper dbHelper, LogUtil logUtil) {
        loginCachedRequest = new LoginCachedRequest(this, dbHelper, logUtil);
    }

    @Override
    public List<BaseCachedRequest> getCachedRequests() {
        // Reports no cached requests to the base class; the login request is kept only in
        // loginCachedRequest.
        return Collections.emptyList();
    }

    /**
     * The server does the filtering and paging with the given row bounds; the request runs on io
     * and the list arrives on the main thread. The annotation flags callers that drop the
     * observable without subscribing.
     */
    @CheckResult
    public Observable<List<User>> findFriendsFiltered(Long groupId, String filterPhrase, Long rowForLast, Long rowForFirst) {
        return userService.findFriendsFiltered(groupId, filterPhrase, rowForLast, rowForFirst)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same scheduling as findFriendsFiltered, but the service here takes offset, rowForFirst and
     * rowForLast in that order.
     */
    public Observable<List<User>> findFriendsForGroupInviteFiltered(Long groupId, String filterPhrase, Long offset, Long rowForFirst, Long rowForLast) {
        return userService.findFriendsForGroupInviteFiltered(groupId, filterPhrase, offset, rowForFirst, rowForLast)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes itself and reports only through the bus. Success posts a done event carrying the
     * address. Any error posts a return to the input state, and only errors other than
     * NetworkException set the sending-error message id on it.
     */
    public void sendPasswordRecoveryEmail(final String email) {
        // Wraps the address as a plain-string request body for the Retrofit service.
        TypedString emailString = new TypedString(email);
        userService.sendPasswordRecoveryEmail(emailString).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response>() {
                    @Override
                    public void onCompleted() {
                        eventBus.post(new PasswordRecoveryActionEvent(SWITCH_TO_DONE, email));
                    }

                    @Override
                    public void onError(Throwable e) {
                        PasswordRecoveryActionEvent recoveryActionEvent =
                                new PasswordRecoveryActionEvent(SWITCH_TO_INPUT_WITH_ERROR_MESSAGE, email);
                        if (!(e instanceof NetworkException)) {
                            recoveryActionEvent.setErrorMsgResId(R.string.recover_password_sending_error);
                        }
                        eventBus.post(recoveryActionEvent);
                    }
                });
    }

    /**
     * Blocking lookup: the DAO first, then a synchronous service call whose user is saved locally.
     * Because the service may be reached synchronously, call this off the main thread.
     */
    public User getUserSynchronously(long userId) {
        User user = dao.getUserById(userId);

        if (user == null) {
            logUtil.logNetworkDebug(TAG, "Getting user synchronously from network");
            user = userService.getUserByIdSynchronously(userId);

            dao.save(user);

            // The fetched user is returned only when its id equals the requested one; otherwise
            // null is returned, after the save has already run.
            if (user.getId().equals(userId)) {
                return user;
            }

            user = null;
        }

        return user;
    }

    /**
     * Local first: the DAO emits a user or null, and only null leads to the network lookup. The
     * observer receives null when neither source has a matching user.
     */
    public void getUserByPhoneNumber(final String phoneNumber, EndlessObserver<User> observer) {
        dao.getUserByPhoneNumber(phoneNumber)
                .flatMap(user -> user != null ?
                        Observable.just(user)
                        : getUserByPhoneNumberFromNetwork(phoneNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private Observable<User> getUserByPhoneNumberFromNetwork(final String phoneNumber) {
        return userService.getUserByPhoneNumber(phoneNumber)
                .map(user -> user != null && phoneNumber.equals(user.getPhoneNumber()) ? user : null);
    }

    /**
     * Only broadcasts the choice; bus subscribers to CONTACT_SELECTED act on it.
     */
    public void selectUser(User user) {
        eventBus.post(new UserActionEvent(CONTACT_SELECTED, user));
    }

    /**
     * Every session adoption goes through here: it is written through the writable database before
     * the app gets it, which lets loadUserSessionLocally find it again later.
     */
    public void setAndValidateUserSession(final UserSession userSession) {
        dao.saveUserSession(userSession, dbHelper.getWritableDatabase());
        app.setAndValidateUserSession(userSession);
    }

    public Observable<UserSession> loadUserSessionFromNetwork() {
        logUtil.logSystemDebug(TAG, "Loading user session from server!");
        return loadUserSessionToApp(userService.getUserSession());
    }

    /**
     * doOnNext saves and installs each emitted session as a side effect, and the caller still
     * receives it. No observeOn is set, so items arrive on an io thread.
     */
    private Observable<UserSession> loadUserSessionToApp(Observable<UserSession> userSessionObs) {
        return userSessionObs.doOnNext(this::setAndValidateUserSession)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Parses the raw response body as a session, then applies cookies and session. Any exception
     * from parsing, reading or applying is returned as an error observable instead of being
     * thrown.
     */
    public Observable<UserSession> transformRawUserSessionAndSet(Response response) {
        try {
            UserSession userSession = JsonUtils.getObject(response.getBody().in(), UserSession.class);
            setFullSessionFromNetwork(response, userSession);
            return Observable.just(userSession);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Cookies are taken from the response first; the session is saved and installed only if the
     * cookies are then valid, otherwise nothing is saved.
     */
    public void setFullSessionFromNetwork(Response response, UserSession userSession) {
        cookies.setCookiesFromNetworkResponse(response);
        boolean isValid = cookies.isValid();
        if (isValid) {
            setAndValidateUserSession(userSession);
        }
    }

    /**
     * Saves the flag on io, then on the main thread calls the callback and posts
     * USER_SESSION_ACTIVITY_UPDATED. The session in the event is the same object the callback
     * receives, because setUserSessionActivityAsync emits the session it was given.
     */
    public void changeUserSessionActivity(UserSession userSession, boolean isActive,
                                          SimpleEndlessObserver.OnNextCallback<UserSession> newObsCallback) {
        setUserSessionActivityAsync(userSession, isActive)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleEndlessObserver<UserSession>((userSession1) -> {
                    newObsCallback.call(userSession1);
                    eventBus.post(new UserActionEvent(USER_SESSION_ACTIVITY_UPDATED, userSession));
                })
        );
    }

    /**
     * Never returns null: with nothing stored, a new empty session is used. Either one is handed
     * to the app, but the new empty one is not saved.
     */
    public UserSession loadUserSessionLocally() {
        logUtil.logSystemDebug(TAG, "Loading user session locally");
        UserSession userSession = dao.getUserSession();

        if (userSession == null) {
            userSession = new UserSession();
        }

        app.setAndValidateUserSession(userSession);

        return userSession;
    }

    /**
     * Re-fetches the session after a forbidden response. The filter drops active users, so only an
     * inactive user leads to the redirect, which runs on the io thread because no observeOn is
     * set.
     */
    public void handleForbiddenNetworkResponse() {
        loadUserSessionFromNetwork()
                .map(UserSession::isUserActive)
                .filter(activeUser -> !activeUser)
                .subscribe(new SimpleEndlessObserver<Boolean>(activeUser -> {
                    logUtil.logSystemDebug(TAG, "User, friend or subscription not active; redirecting to loading");
                    app.redirectToLoading();
                }));
    }

    /**
     * Wraps the blocking save so it runs on the subscriber's scheduler, then emits the same
     * session object after it has been changed.
     */
    private Observable<UserSession> setUserSessionActivityAsync(UserSession userSession, boolean isActive) {
        return RxUtil.<UserSession>createErrorHandledObservable(subscriber -> {
            setUserSessionActivity(userSession, isActive);
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(userSession);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Changes the in-memory flag and the stored flag together; only the flag is written, not the
     * whole session.
     */
    private void setUserSessionActivity(UserSession userSession, boolean isActive) {
        userSession.setUserActivity(isActive);
        dao.saveUserSessionActivity(isActive, dbHelper.getWritableDatabase());
    }

    /**
     * Clears the session and shows login at once, then clears FCM and app data in the background
     * with errors swallowed. Unlike logout, the server is not called and topics are not left.
     */
    public void logoutAfterAuthenticationFailure() {
        app.clearSession();
        app.redirectToLogin();
        clearLocalFcmData().onErrorResumeNext(Observable.empty()).subscribe();
        dataUtil.clearData().onErrorResumeNext(Observable.empty()).subscribe();
    }

    /**
     * Shows the loading screen, runs the full logout and broadcasts completion on both success and
     * failure; the result only changes the log text.
     */
    public void logoutWithActivityLoading() {
        app.redirectToJustLoading();
        logout().subscribe(new SimpleEndObserver(result -> {
            logUtil.logNetworkDebug(TAG, "Logout finished %s", result ? "successfully" : "with failing");
            BroadcastUtil.sendLogoutFinishedBroadcast(app);
        }));
    }

    /**
     * The server logout is sent without waiting for it, and its outcome is only logged. The
     * returned observable unsubscribes from the topics first, then clears the session, the local FCM
     * data and the app data. A failure in any clearing step ends the chain with an error.
     */
    public Observable<Boolean> logout() {
        // Read once on the calling thread and captured, so the chain below uses this one id for
        // the server logout.
        final String deviceId = getDeviceId(app);
        // Unsubscribing from topics comes first, while the session is still in place: the list of
        // subscriptions is fetched from the server, so the server logout and the clearing below
        // wait until it has come back (or failed).
        return unSubscribeFromTopics().map(ignored -> deviceId).onErrorReturn(ignored -> deviceId)
                .doOnNext(ignored -> userService.logout(deviceId).subscribe(new EndObserver<Response>() {
                    @Override
                    public void onEnd(boolean isSuccessful) {
                        // Only logs; the chain above has moved on without waiting for this call.
                        logUtil.logNetworkDebug(TAG, "Logout finished %s", isSuccessful ? "successfully" : "with failing");
                    }
                }))
                .doOnNext(ignored -> app.clearSession())
                .flatMap(ignored -> clearLocalFcmData()).flatMap(ignored -> dataUtil.clearData())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * Trims only the username; the password is passed as typed. The returned subscription lets the
     * caller cancel the login.
     */
    public Subscription login(String username, String password, Observer<UserSession> observer) {
        User user = new User(username.trim(), password);
        return loginCachedRequest.subscribe(user, observer);
    }

    /**
     * Reads the current token and sends it, swallowing any error. If the token is null,
     * doFcmRegistration ignores it and nothing is registered.
     */
    public void registerFcm() {
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        String token = instance.getToken();
        sendFcmToken(token).onErrorResumeNext(Observable.empty()).subscribe();
    }

    /**
     * Registers only when Play services are available and the token differs from the saved one:
     * saved "abc" with token "abc" skips, while an empty saved value always registers. The token
     * is emitted in every case, so callers cannot tell whether registration happened.
     */
    public Observable<String> sendFcmToken(String token) {
        return RxUtil.<String>createErrorHandledObservable(subscriber -> {
            final String registrationId = getSavedToken();
            logUtil.logSystemDebug(TAG, "This device fcm token=%s", token);
            if (isPlayServicesAvailable(app)) {
                if (registrationId == null || registrationId.isEmpty() || !registrationId.equals(token)) {
                    doFcmRegistration(token);
                } else {
                    logUtil.logSystemDebug(TAG, "Fcm registration skipped. Existing token matches the one provided by FCM.");
                }
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(token);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the device and token pair to the service, then stores the token and version, then
     * starts joining topics, which completes asynchronously. A null token does nothing and returns
     * null.
     */
    public String doFcmRegistration(String token) {
        if (token != null) {
            final String deviceId = getDeviceId(app);
            userService.updateFcmRegistrationId(new UserAppDevice(deviceId, token));
            logUtil.logSystemDebug(TAG, "Registering fcm");
            fcmRegistrationId.set(token);
            registeredAppVersion.set(getAppVersion(app));
            subscribeToTopics();
        }
        return token;
    }

    /**
     * Deletes only the two FCM preferences, then emits one null item so the next flatMap in logout
     * runs.
     */
    private Observable<Void> clearLocalFcmData() {
        return RxUtil.<Void>createErrorHandledObservable(subscriber -> {
            fcmRegistrationId.delete();
            registeredAppVersion.delete();
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Logs when no token is stored and returns the empty value, which makes sendFcmToken register.
     */
    private String getSavedToken() {
        final String registrationId = fcmRegistrationId.get();
        if (registrationId.isEmpty()) {
            logUtil.logSystemDebug(TAG, "FCM Registration id not found.");
            return "";
        }
        return registrationId;
    }

    /**
     * The Android secure id serves as the device identity for FCM registration and server logout.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads this app's own version code; a missing package is rethrown as an unchecked exception.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Server-only update; unlike updateUser, the local DAO is not touched.
     */
    public Observable<User> updateSimple(User user) {
        return userService.updateSimple(user).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Local-only save; nothing is sent to the server.
     */
    public void updateUser(User user) {
        dao.save(user);
    }

    public Observable<Response> changePassword(PasswordChange passwordChange) {
        return userService.changePassword(passwordChange).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> validateEmail(String email) {
        return userService.validateEmail(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns false for any result other than success. A recoverable error posts FCM_ERROR with
     * the result code, moved to the main thread because sendFcmToken calls this on io; other
     * errors are only logged.
     */
    private boolean isPlayServicesAvailable(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                UiUtil.postToMainThread(() ->
                        eventBus.post(new UserActionEvent(FCM_ERROR, resultCode)));
            } else {
                logUtil.logSystemDebug(TAG, "This device is not supported for FCM.");
            }
            return false;
        }
        return true;
    }



    /**
     * Merges account names with profile email addresses, removes duplicates through a set and
     * returns a list. Set order replaces the primary-first order of the contacts query.
     */
    public Observable<List<String>> getUserEmails() {
        return Observable
                .merge(getUserAccountsEmails(), getUserContactsEmails())
                .reduce(new HashSet<String>(), (strings, email) -> {
                    strings.add(email);
                    return strings;
                })
                .<List<String>>map(ArrayList::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads every account on io, then emits each account's name as its own item.
     */
    public Observable<String> getUserAccountsEmails() {
        return RxUtil.<Account[]>createErrorHandledObservable(subscriber -> {
            AccountManager accountManager = (AccountManager) app.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = accountManager.getAccounts();
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(accounts);
                subscriber.onCompleted();
            }
        })
                .flatMap(accounts -> Observable.from((Account[]) accounts))
                .map(account -> ((Account) account).name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("InlinedApi")
    public Observable<String> getUserContactsEmails() {
        return RxUtil.<String>createErrorHandledObservable(subscriber -> {
            ContentResolver cr = app.getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                    ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

            // Select only email addresses.
            String[] projection = ProfileQuery.PROJECTION;
            String selection = ContactsContract.Contacts.Data.MIMETYPE + " = ?";
            String[] selectionArgs = {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};

            // Show primary email addresses first.
            String sortOrder = ContactsContract.Contacts.Data.IS_PRIMARY + " DESC";

            Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

            if (cursor != null) {
                // Checks unsubscription on each row, so reading stops early once the subscriber is
                // gone.
                while (cursor.moveToNext() && !subscriber.isUnsubscribed()) {
                    String email = cursor.getString(ProfileQuery.ADDRESS);
                    subscriber.onNext(email);
                }
                // Closed after the loop, whether it ran out of rows or stopped early.
                cursor.close();
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On success, clears the cache except chats and posts FRIEND_REMOVED with true and the server
     * response attached. On failure, runs the base error handling, then posts FRIEND_REMOVED with
     * false.
     */
    public void removeFriend(long friendId) {
        userService.removeFriend(friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {
                    @Override
                    public void onNext(Response responseFromServer) {
                        cacheDao.clearCacheExceptChats();
                        UserActionEvent userActionEvent = new UserActionEvent(FRIEND_REMOVED, true);
                        userActionEvent.setData(responseFromServer);
                        eventBus.post(userActionEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventBus.post(new UserActionEvent(FRIEND_REMOVED, false));
                    }
                });
    }

    public Observable<ProfileNumbers> getProfileNumbers(Long userId) {
        Observable<ProfileNumbers> profileNumbersObservable;

        // Takes the self endpoint when the ids match, for example session user 7 and userId 7; any
        // other id, including null, goes to the general endpoint, since Long.equals(null) is
        // false.
        if (userSession.getUserId().equals(userId)) {
            profileNumbersObservable = userService.getMyProfileNumbers(userId);
        } else {
            profileNumbersObservable = userService.getProfileNumbers(userId);
        }

        return profileNumbersObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reconciles FCM topics with the server's full list: subscribed entries join their group topic
     * and all other entries leave it.
     */
    public Subscription syncTopics() {
        return getAllNotificationSubscriptions()
                .subscribe(new EndlessObserver<List<UserNotificationSubscription>>() {
                    @Override
                    public void onNext(List<UserNotificationSubscription> userSubscriptions) {
                        logUtil.logSystemDebug(TAG, "Received all user notification subscriptions for FCM for subscribe: " + userSubscriptions.size());
                        for (UserNotificationSubscription userSubscription : userSubscriptions) {
                            if (userSubscription.isSubscribed()) {
                                FirebaseMessaging.getInstance().subscribeToTopic(
                                        NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS
                                                + userSubscription.getUserGroup().getId()
                                );
                            } else {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                        NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS
                                                + userSubscription.getUserGroup().getId()
                                );
                            }
                        }
                        logUtil.logSystemDebug(TAG, "FCM subscriptions sync complete!");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Joins topics for active subscriptions only and never leaves one; only syncTopics leaves
     * topics for subscriptions turned off.
     */
    public Subscription subscribeToTopics() {
        return getActiveNotificationSubscriptions()
                .subscribe(new EndlessObserver<List<UserNotificationSubscription>>() {
                    @Override
                    public void onNext(List<UserNotificationSubscription> userSubscriptions) {
                        logUtil.logSystemDebug(TAG, "Received active user notification subscriptions for FCM for subscribe: " + userSubscriptions.size());
                        for (UserNotificationSubscription userSubscription : userSubscriptions) {
                            FirebaseMessaging.getInstance().subscribeToTopic(
                                    NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS
                                            + userSubscription.getUserGroup().getId()
                            );
                        }
                        logUtil.logSystemDebug(TAG, "FCM active subscriptions sync complete!");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Returns without subscribing; the topics are left as a side effect once the caller
     * subscribes, as logout does. It uses the active list, so topics for subscriptions already
     * inactive on the server are not left.
     */
    public Observable<List<UserNotificationSubscription>> unSubscribeFromTopics() {
        return getActiveNotificationSubscriptions()
                .doOnNext(userSubscriptions -> {
                        logUtil.logSystemDebug(TAG, "Received user notification subscriptions for FCM for unsubscribe: " + userSubscriptions.size());
                        for (UserNotificationSubscription userSubscription : userSubscriptions) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                    NOTIFICATION_SUBSCRIPTION_PREFIX_FOR_GROUPS
                                            + userSubscription.getUserGroup().getId()
                            );
                        }
                        logUtil.logSystemDebug(TAG, "FCM unsubscribe complete!");
                })
                .doOnError(Throwable::printStackTrace);
    }

    // Maps a build type to the region used in topic names.
    private static String getRegionName(String buildType) {
        switch (buildType) {
            case "debug":
                return "test";
            case "stage":
                return "stage";
            default:
                return "live";
        }
    }

    /**
     * Results arrive on the main thread, where the topic loops above run.
     */
    private Observable<List<UserNotificationSubscription>> getActiveNotificationSubscriptions() {
        return userService.getActiveNotificationSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Full list including inactive subscriptions, used only by syncTopics.
     */
    private Observable<List<UserNotificationSubscription>> getAllNotificationSubscriptions() {
        return userService.getAllNotificationSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes an empty string as the second argument along with the group id.
     */
    public Observable<Response> subscribe(Long id) {
        return userService.subscribe(id, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> unSubscribe(Long id) {
        return userService.unSubscribe(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserNotificationSubscription> getUserGroupNotificationSubscription(Long id) {
        return userService.getUserGroupNotificationSubscription(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ADDRESS and IS_PRIMARY are indexes into PROJECTION, so reordering the projection without
     * updating them reads the wrong column.
     */
    private interface ProfileQuery {
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.Contacts.Data.IS_PRIMARY,
        };

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }

}
