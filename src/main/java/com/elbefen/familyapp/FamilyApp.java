/*
 * Application class that sets up analytics, the connectivity service and three broadcast
 * receivers. It then builds the Dagger object graph, injects its own fields, registers on the
 * event bus and asks the settings controller to check the app version. It holds the one
 * UserSession object, which is updated in place. Other code calls it to inject objects through the
 * shared graph, replace or clear the session, open the login or loading screens, and check network
 * state. Most of these calls use injected fields, so they work only after onCreate has run.
 */
package com.elbefen.familyapp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.controller.SettingsController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.main.LoadingActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class FamilyApp extends Application {
	private static final String TAG = "FamilyApp";

	/**
	 * Returns null until onCreate has called initGoogleAnalytics.
	 */
	public static Tracker getDefaultTracker() {
		return defaultTracker;
	}

	private static GoogleAnalytics analytics;
	private static Tracker defaultTracker;
	@Inject protected AppUtil appUtil;
	@Inject protected LogUtil logUtil;
	@Inject protected Notifier notifier;
	@Inject protected Cookies cookies;
	@Inject protected UserController userController;
	@Inject protected SettingsController settingsController;
	@Inject protected Bus eventBus;
	@Inject protected NotificationUtil notificationUtil;
	/**
	 * Created in buildObjectGraphAndInject and null before that, so inject and getObjectGraph need
	 * onCreate to have run.
	 */
	private ObjectGraph objectGraph;
	/**
	 * Final and never reassigned: new sessions are copied in with replaceUserSession and removed
	 * with clearSession, so a reference taken from getUserSession stays current.
	 */
	private final UserSession userSession = UserSession.getNewInvalidUserSession();
	/**
	 * volatile so a value written by setLoginVisible on one thread is seen by redirectToLogin on
	 * another.
	 */
	private volatile boolean isLoginVisible = false;
	private ConnectivityManager connectivityManager;

	/**
	 * Reference to ObjectGraph for injecting dependencies
	 *
	 * @return Application ObjectGraph
	 */
	public ObjectGraph getObjectGraph() {
		return objectGraph;
	}

	/**
	 * Gets the UserSession. It can be invalid, must not be null
	 *
	 * @return Reference to UserSession
	 */
	public UserSession getUserSession() {
		return userSession;
	}

	public void setLoginVisible(boolean loginVisible) {
		isLoginVisible = loginVisible;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files can be loaded by the time
		// onCreate starts.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initGoogleAnalytics();
		CookieSyncManager.createInstance(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The receivers are registered before injection, so FcmIdUpdatedReceiver may fire while
		// userController is still null; it checks for that.
		registerReceivers();
		buildObjectGraphAndInject();
		// Must come after buildObjectGraphAndInject, because eventBus is injected and is null
		// before that.
		eventBus.register(this);
		settingsController.checkAppVersion();
	}

	public void buildObjectGraphAndInject() {
		objectGraph = ObjectGraph.create(AppModules.list(this));
		// Fills this instance's @Inject fields. Calling the method again builds a new graph and
		// replaces every injected field.
		objectGraph.inject(this);
	}

	public void inject(Object object) {
		objectGraph.inject(object);
	}

	private void initGoogleAnalytics() {
		analytics = GoogleAnalytics.getInstance(this);
		// The period is in seconds, so locally stored hits are dispatched every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
        analytics.setDryRun(false);
		defaultTracker = analytics.newTracker("UA-XXXXXXXX-X");
		defaultTracker.enableExceptionReporting(true);
	}

	public static void updateScreenNameForGoogleAnalytics(String screenName) {
		// Does nothing when no name is given or before initGoogleAnalytics has set the tracker.
		if(screenName != null && defaultTracker != null) {
			defaultTracker.setScreenName(screenName);
			defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public void setAndValidateUserSession(UserSession newUserSession) {
		logUtil.logSystemDebug(TAG, "Updating user session to %s", newUserSession);
		// The session is replaced even when it is invalid. The check below then shows an
		// authentication error and logs the user out.
		userSession.replaceUserSession(newUserSession);
		if (!newUserSession.isValid()) {
			notifier.notify(R.string.authentication_error);
			logUtil.logSystemDebug(TAG, "Tried to set invalid user session, logging out");
			userController.logoutWithActivityLoading();
		}
	}

	public void logoutAfterAuthenticationFailure() {
		userController.logoutAfterAuthenticationFailure();
	}

	public void handleForbiddenNetworkResponse() {
		userController.handleForbiddenNetworkResponse();
	}

	public void redirectToLogin() {
		// Skips the launch while the login screen reports itself visible, so repeated logout
		// broadcasts open only one login activity.
		if (!isLoginVisible) {
			logUtil.logSystemDebug(TAG, "Showing login activity");
			// The flags ask Android to clear the current task, so the screens of the previous
			// session are not left on the back stack.
			appUtil.launchActivityFromAnywhere(this, LoginActivity.class, null,
					Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			logUtil.logSystemDebug(TAG, "Login activity already visible, not showing it");
		}
	}

	public void redirectToJustLoading() {
		logUtil.logSystemDebug(TAG, "Showing just loading activity");
		Bundle extras = new Bundle();
		// This extra is the only thing that sets this launch apart from redirectToLoading.
		extras.putBoolean("is_just_loading", true);
		appUtil.launchActivityFromAnywhere(this, LoadingActivity.class, extras,
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	public void redirectToLoading() {
		logUtil.logSystemDebug(TAG, "Showing loading activity");
		appUtil.launchActivityFromAnywhere(this, LoadingActivity.class, null,
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	public void clearSession() {
		logUtil.logSystemDebug(TAG, "Clearing user session");
		// Cookies and the session are cleared rather than replaced, so code that holds the session
		// object sees the cleared state.
		cookies.delete();
		userSession.clearSession();
		CallService.stopCallService(this);
	}

	public static FamilyApp get(Context context) {
		// Throws ClassCastException if the application context is not a FamilyApp.
		return (FamilyApp) context.getApplicationContext();
	}

	private void registerReceivers() {
		registerLogoutReceiver();
		registerNotificationActionReceiver();
		registerFcmIdReceiver();
	}

	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on each logout-finished broadcast; redirectToLogin skips the launch when login
			// is already shown.
			redirectToLogin();
		}

		public IntentFilter getReceivingIntent() {
			IntentFilter intentFilter = new IntentFilter("com.elbefen.familyapp.logout.finished");
			return intentFilter;
		}
	}

	private class FcmIdUpdatedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This can run before buildObjectGraphAndInject in onCreate, so userController may
			// still be null here. In that case the token is left for an activity to register.
			if (userController != null) {
				if (userSession != null && userSession.isValid()) {
					userController.registerFcm();
				} else {
					logUtil.logSystemDebug(TAG, "User not logged in. Not registering FCM token in server!");
				}
			} else {
				Log.d(TAG, "FCM token update not possible. UserController not initialized. App probably starting. Let activity handle token update.");
			}
		}

		public IntentFilter getReceivingIntent() {
			IntentFilter intentFilter = new IntentFilter("com.elbefen.familyapp.fcm.update");
			return intentFilter;
		}
	}

	private class NotificationActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("action");

			if (action != null) {
				// Only stop_message_recording is handled; a missing extra or any other action is
				// ignored.
				if (action.equals("stop_message_recording")) {
					ChatDetailedViewFragment.launchActivityWithRecordingStopAction(FamilyApp.this, appUtil);
				}
			}
		}

		public IntentFilter getReceivingIntent() {
			IntentFilter intentFilter = new IntentFilter("com.elbefen.familyapp.notification.action");
			return intentFilter;
		}
	}

	private void registerFcmIdReceiver() {
		FcmIdUpdatedReceiver receiver = new FcmIdUpdatedReceiver();
		registerReceiver(receiver, receiver.getReceivingIntent());
	}

	private void registerLogoutReceiver() {
		LogoutReceiver logoutReceiver = new LogoutReceiver();
		registerReceiver(logoutReceiver, logoutReceiver.getReceivingIntent());
	}

	private void registerNotificationActionReceiver() {
		NotificationActionReceiver receiver = new NotificationActionReceiver();
		registerReceiver(receiver, receiver.getReceivingIntent());
	}

	public boolean isOnline() {
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		// Reports offline when there is no active network or it is not connected.
		// connectivityManager is set in onCreate, so calling this earlier throws
		// NullPointerException.
		return netInfo != null && netInfo.isConnected();
	}
}
