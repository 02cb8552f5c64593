/*
 * Gates calling on the callsEnabled preference and on call permissions before it starts the call
 * service or opens the call-type chooser. initCallService starts the service when calls are
 * enabled and the permissions are already held, and otherwise switches the preference off.
 * handleCallUser needs a connection, remembers the user and shows the chooser once permissions are
 * present. The activity forwards permission results to onRequestPermissionsResult, which completes
 * the pending call or turns calling back on.
 */
package com.elbefen.familyapp.ui.base.components;

import android.support.v7.app.AppCompatActivity;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.ui.callclient.dialog.CallsDisabledWarningDialogFragment;
import com.elbefen.familyapp.ui.main.ChooseCallTypeDialogFragment;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;

/**
 * Handles web calling services.
 */
public class CallHandler {
    private static final String TAG = CallHandler.class.getSimpleName();

    /**
     * Read at each check, so a change made elsewhere takes effect on the next call.
     */
    private BooleanPreference callsEnabled;

    private AppCompatActivity activity;
    private Notifier notifier;
    private User user;
    private FamilyApp app;
    private LogUtil logUtil;

    public CallHandler(AppCompatActivity activity, Notifier notifier, FamilyApp app, User user,
                       LogUtil logUtil, BooleanPreference callsEnabled) {
        this.activity = activity;
        this.notifier = notifier;
        this.app = app;
        this.user = user;
        this.logUtil = logUtil;
        this.callsEnabled = callsEnabled;
    }

    public void initCallService() {
        if (isCallClientEnabled()) {
            // The activity must implement AppUtil.PermissionsRequester, or this cast throws
            // ClassCastException.
            if (AppUtil.checkOrRequestCallPermissions((AppUtil.PermissionsRequester) activity, false)) {
                startCallService();
            } else {    // preferences should be explicitly disabled
                callsEnabled.set(false);
            }
        }
    }

    public void handleCallUser(User user) {
        if(!app.isOnline()) {
            notifier.notify(R.string.no_connection);
        } else if (isCallClientEnabled()) {
            // Remembered so that a permission grant arriving later in onRequestPermissionsResult
            // can still call this user.
            this.user = user;
            if(AppUtil.checkOrRequestCallPermissions(((AppUtil.PermissionsRequester) activity), true)) {
                makeCall(user);
            } // exit if permissions not granted; the call is made once permissions are granted by user
        } else {
            // With calls disabled, the user sees a warning dialog instead of a call.
            final CallsDisabledWarningDialogFragment fragment = CallsDisabledWarningDialogFragment.newInstance();
            fragment.show(activity.getFragmentManager(), CallsDisabledWarningDialogFragment.DIALOG_ID);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denied results and unlisted request codes do nothing.
        if (AppUtil.arePermissionsGranted(grantResults)) {
            // 3: make call request; 4 and 7: camera requests for enabling calls
            if (requestCode == 3) {
                logUtil.logSystemDebug(TAG, "Request make call permission success");
                makeCall(user);
            } else if (requestCode == 4
                    || requestCode == 7) {
                logUtil.logSystemDebug(TAG, "Request camera call enable success");
                // Turns the preference back on, after initCallService turned it off while
                // permissions were missing.
                callsEnabled.set(true);
                startCallService();
            }
        }
    }

    private void makeCall(User user) {
        // A null user, for example a grant when no call is pending, shows nothing.
        if (user != null) {
            final ChooseCallTypeDialogFragment dialog =
                    ChooseCallTypeDialogFragment.newInstance(user.getPhoneNumber(),
                            user.getName(), user.getFileUrl());
            dialog.show(activity.getFragmentManager(), ChooseCallTypeDialogFragment.DIALOG_ID);
        }
    }

    private boolean isCallClientEnabled() {
        return callsEnabled.get();
    }

    private void startCallService() {
        CallService.startCallService(activity);
    }
}
