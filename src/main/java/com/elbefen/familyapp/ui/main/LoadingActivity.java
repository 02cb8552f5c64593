/*
 * Chooses the first screen to open and launches it. onCreate injects dependencies through
 * FamilyApp and reads the intent: an is_just_loading flag, and an optional select_content extra
 * that either selects a chat or stores a number in the active content preference. On each
 * onResume, unless the flag was set, redirect maps valid cookies to MainActivity and invalid ones
 * to LoginActivity on an IO thread. It then swaps in UserLockedActivity for an inactive session,
 * or UserGuideActivity for LoginActivity while the guide is incomplete, and launches the result on
 * the main thread.
 */
package com.elbefen.familyapp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection;
import com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.main.userguide.UserGuideActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity loaded initially that determines whether the user should be redirected to the login activity, user guide, locked activity, or main activity.
 */
public class LoadingActivity extends Activity {

    //region: FIELDS

    private static final String TAG = LoadingActivity.class.getSimpleName();

    /**
     * When this extra is true, onResume skips redirect, so the activity only shows its loading
     * layout.
     */
    public static final String EXTRA_IS_JUST_LOADING = "is_just_loading";

    @Inject
    protected LogUtil logUtil;

    @Inject
    protected Cookies cookies;

    @Inject
    protected UserController userController;

    @Inject
    protected ChatController chatController;

    @ActiveContentSelection
    @Inject
    protected IntegerPreference activeContentSelection;

    @UserGuideCompletionStatus
    @Inject
    protected BooleanPreference isUserGuideCompleted;

    /**
     * Held so that onDestroy can unsubscribe and stop a pending result from launching another
     * activity after this one is gone.
     */
    private Subscription loadingSubscription;
    private boolean isJustLoading = false;

    //endregion


    //region: LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // Injection must run before extractStartingExtras, which uses logUtil, chatController and
        // activeContentSelection; if neither the application nor the application context is a
        // FamilyApp, no injection takes place.
        if (this.getApplication() instanceof FamilyApp) {
            ((FamilyApp) this.getApplication()).inject(this);
        } else if (this.getApplicationContext() instanceof FamilyApp) {
            ((FamilyApp) this.getApplicationContext()).inject(this);
        }

        extractStartingExtras(getIntent());
    }

    private void extractStartingExtras(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            isJustLoading = extras.getBoolean(EXTRA_IS_JUST_LOADING, false);
        }

        handleContentSelectionIfNecessary(intent);
    }

    private void handleContentSelectionIfNecessary(Intent intent) {
        ContentSelection contentSelection = (ContentSelection) intent.getSerializableExtra("select_content");
        if (contentSelection != null) {
            logUtil.logSystemDebug(TAG, "Selecting content from intent; %s", contentSelection);
            // The value is already held in contentSelection, so dropping the extra from the
            // activity's intent here does not affect the branches below.
            AppUtil.removeExtraFromActivityIntent("select_content", this.getIntent(), this);

            if (contentSelection.equals(ContentSelection.CHAT)) {
                // A missing user_id extra gives a User with id 0.
                chatController.selectChatByUser(this, new User(Long.valueOf(intent.getLongExtra("user_id", 0L))), null);
            } else if (contentSelection.equals(ContentSelection.CONTACTS)) {
                // Each listed type stores a fixed number, for example GROUPS stores 3 and PROFILE
                // stores 4, and any other type falls to the last branch and stores 0.
                activeContentSelection.set(Integer.valueOf(1));

            } else if (contentSelection.equals(ContentSelection.GROUPS)) {
                activeContentSelection.set(Integer.valueOf(3));

            } else if (contentSelection.equals(ContentSelection.EVENTS)) {
                activeContentSelection.set(Integer.valueOf(5));

            } else if (contentSelection.equals(ContentSelection.PROFILE)) {
                activeContentSelection.set(Integer.valueOf(4));

            } else {
                //default content selection
                activeContentSelection.set(Integer.valueOf(0));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first, so returning to this activity starts a
        // new redirect.
        if (!isJustLoading) {
            redirect();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingSubscription != null) {
            loadingSubscription.unsubscribe();
        }
        loadingSubscription = null;
    }

    //endregion


    //region: REDIRECT LOGIC

    private void redirect() {
        logUtil.logSystemDebug(TAG, "Redirecting.");

        // The two maps run in order on the IO thread. A result of MainActivity can become
        // UserLockedActivity, and only LoginActivity can become UserGuideActivity, so a locked
        // user never gets the guide. For example, invalid cookies with an incomplete guide give
        // UserGuideActivity, and valid cookies with an inactive session give UserLockedActivity.
        loadingSubscription = validateUserSessionId()
                .map(destination -> {
                    if (destination == MainActivity.class) {
                        // Reads the locally stored session, and doing this inside the chain keeps
                        // it off the main thread.
                        UserSession userSession = loadUserSession();
                        if (!userSession.isUserActive()) {
                            logUtil.logSystemDebug(TAG, "User locked!");
                            return UserLockedActivity.class;
                        }
                    }

                    return destination;
                })
                .map(destination -> {
                    if(destination == LoginActivity.class && !isUserGuideCompleted.get()){
                        logUtil.logSystemDebug(TAG, "Launch user guide");
                        return UserGuideActivity.class;
                    }

                    return destination;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Class<?>>() {
                    @Override
                    public void onNext(Class<?> activityToLaunch) {
                        logUtil.logSystemDebug(TAG, "Launching: " + activityToLaunch.getSimpleName());
                        // observeOn delivers this call on the main thread before the activity is
                        // launched.
                        AppUtil.launchActivity(LoadingActivity.this, activityToLaunch);
                    }
                });
    }

    private UserSession loadUserSession() {
        return userController.loadUserSessionLocally();
    }

    private Observable<Class<?>> validateUserSessionId() {
        return RxUtil.createErrorHandledObservable(subscriber -> {

            Class<?> redirectClass;

            // Cookie validity alone picks the first destination, and the user's active state is
            // checked later in redirect.
            if (cookies.isValid()) {
                logUtil.logSystemDebug(TAG, "Cookies valid. Continue to main activity.");
                redirectClass = MainActivity.class;
            } else {
                logUtil.logSystemDebug(TAG, "Cookies invalid. Continue to login activity.");
                redirectClass = LoginActivity.class;
            }

            // Checking isUnsubscribed before each emission keeps a subscriber that has
            // unsubscribed, for example after onDestroy, from receiving onNext or onCompleted.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(redirectClass);

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            } else {
                logUtil.logSystemDebug(TAG, "Validate session subscriber unsubscribed.");
            }
        }).subscribeOn(Schedulers.io());
    }

    //endregion


}
