/*
 * Activity for a locked user that offers only logout, behind a confirmation dialog and followed by
 * a loading dialog while the logout runs. A dialog counts as showing when its field is non-null.
 * These flags are saved with the instance state, and the dialogs are rebuilt when the activity is
 * recreated. A successful logout sends a broadcast, while a failure posts LOGOUT_FAILED, which
 * this same activity receives to close the loading dialog and notify the user. onCreate also asks
 * UserController to register for FCM.
 */
package com.elbefen.familyapp.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;

import butterknife.OnClick;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.BroadcastUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen shown to a locked user; it only offers logging out.
 */
public class UserLockedActivity extends BaseActivity {

    private static final String TAG = UserLockedActivity.class.getSimpleName();

    /**
     * Bundle keys recording whether the confirmation dialog and the loading dialog were open when
     * state was saved.
     */
    private static final String EXTRA_LOGOUT_CONFIRM_SHOWN = "logout_confirm_shown";
    private static final String EXTRA_LOGOUT_IN_ACTION_SHOWN = "logout_in_action_shown";

    @Inject
    protected UserController userController;

    @Inject
    protected Notifier notifier;

    /**
     * Non-null only while the confirmation is open. Every close path nulls it, so it also serves
     * as the saved-state flag.
     */
    private AlertDialog logoutConfirmDialog;

    /**
     * Set when logout starts and cleared on LOGOUT_FAILED or in onDestroy. A successful logout
     * leaves it showing.
     */
    private AlertDialog loggingOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so no dialogs are re-shown.
        restoreInstanceState(savedInstanceState);
        registerFcm();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_LOGOUT_CONFIRM_SHOWN, logoutConfirmDialog != null);
        outState.putBoolean(EXTRA_LOGOUT_IN_ACTION_SHOWN, loggingOutDialog != null);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(EXTRA_LOGOUT_CONFIRM_SHOWN, false)) {
                // Re-shows the confirmation by running the click handler itself, so the new dialog
                // gets the same buttons and listeners.
                onLogoutClick();
            }
            if (savedInstanceState.getBoolean(EXTRA_LOGOUT_IN_ACTION_SHOWN, false)) {
                // Only the loading dialog is restored here; the logout call is not started again.
                showLoggingOutDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog windows from outliving the activity.
        dismissLogoutConfirmDialog();
        dismissLoggingOutDialog();
    }

    /**
     * Makes sure the device is registered for fcm while the user is locked.
     */
    private void registerFcm() {
        // The registration result is not observed here.
        logUtil.logSystemDebug(TAG, "Checking fcm registration");
        // no callback here
        userController.registerFcm();
    }


    @OnClick(R.id.locked_logout_action)
    protected void onLogoutClick() {
        // The positive action shows the loading dialog before closing the confirmation, so one of
        // the two is always up, and then starts the logout. The negative action clears the field
        // and dismisses the dialog.
        AlertDialog.Builder builder = UiUtil.createLogoutDialog(this,
            (dialog, which) -> {
                showLoggingOutDialog();
                dismissLogoutConfirmDialog();
                logout();
            },
            (dialog, which) -> {
                markLogoutDialogDismissed();
                dialog.dismiss();
            }
        );
        // Back or an outside tap cancels without pressing either button, so this listener is
        // needed to clear the field as well.
        builder.setOnCancelListener(dialog -> markLogoutDialogDismissed());
        logoutConfirmDialog = builder.show();
    }

    private void logout() {
        // Handling the result on the main thread keeps the broadcast, the event post and the later
        // dialog dismissal on the UI thread.
        userController.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleEndObserver<>(success -> {
                if (success) {
                    BroadcastUtil.sendLogoutFinishedBroadcast(app);
                } else {
                    // on logout fail, we just rise logout fail event
                    eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.LOGOUT_FAILED));
                }
            }));
    }

    private void showLoggingOutDialog() {
        loggingOutDialog = UiUtil.showLoadingDialog(this, R.string.logout_in_action_title);
    }

    private void dismissLoggingOutDialog() {
        if (loggingOutDialog != null) {
            loggingOutDialog.dismiss();
            loggingOutDialog = null;
        }
    }

    /**
     * Only forgets the reference; it is called where the dialog is already closing or has just
     * been dismissed.
     */
    private void markLogoutDialogDismissed() {
        this.logoutConfirmDialog = null;
    }

    private void dismissLogoutConfirmDialog() {
        if (logoutConfirmDialog != null) {
            logoutConfirmDialog.dismiss();
            markLogoutDialogDismissed();
        }

    }


    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_user_locked_view);
    }

    @Override
    public void onUserActionEvent(UserActionEvent event) {
        super.onUserActionEvent(event);
        // Other event types are handled only by the base class.
        if (event.getActionEventType() == UserActionEvent.UserActionEventType.LOGOUT_FAILED) {
            dismissLoggingOutDialog();
            notifier.notify(R.string.logout_failed);
        }
    }

    @Override
    protected String getActionBarSubtitle() {
        return "";
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_locked;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.locked;
    }
}
