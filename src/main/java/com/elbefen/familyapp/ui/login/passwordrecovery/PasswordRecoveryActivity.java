/*
 * Runs the password recovery screen as a three-step flow of input form, progress spinner and
 * confirmation, showing one fragment at a time in content_frame. The fragments never call the
 * activity directly; they post PasswordRecoveryActionEvent objects on the event bus, and
 * consumeBusEvents turns each event type into a swapFragment call or closes the activity.
 * swapFragment builds the next fragment from the event's payload, records the new ViewState and
 * commits a replace transaction. onBackPressed reads that recorded state to decide whether back is
 * allowed.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.fragment.LoadingFragment;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class PasswordRecoveryActivity extends BaseActivity {

    /**
     * Always matches the fragment last committed by swapFragment, which is the only code that
     * changes it after construction.
     */
    private ViewState viewState = ViewState.INPUT;

    @Inject
    protected Notifier notifier;

    public static void startActivity(Context context) {
        // No extras are added, so the screen always opens on an empty input form.
        Intent intent = new Intent(context, PasswordRecoveryActivity.class);
        context.startActivity(intent);
    }

    private enum ViewState {
        LOADING, INPUT, DONE
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_password_recovery;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected boolean isSessionChecked() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including recreation with a saved state, so the flow
        // restarts at a blank input form each time.
        swapFragment(ViewState.INPUT, null);
    }

    // Back is ignored while the recovery request is in progress.
    @Override
    public void onBackPressed() {
        if (viewState != ViewState.LOADING) {
            super.onBackPressed();
        }
    }

    private void swapFragment(ViewState state, PasswordRecoveryActionEvent event) {
        // A state without a case here would leave this null, so each new ViewState value needs its
        // own branch.
        Fragment fragmentToReplace = null;
        switch (state) {
            case LOADING:
                fragmentToReplace = getLoadingFragment(event);
                break;
            case INPUT:
                fragmentToReplace = getPasswordRecoveryInputFragment(event);
                break;
            case DONE:
                fragmentToReplace = getPasswordRecoveryDoneFragment(event);
                break;
        }
        // The state is recorded before the commit so that onBackPressed sees the new state as soon
        // as the swap is requested.
        viewState = state;
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentToReplace).commit();
    }

    private LoadingFragment getLoadingFragment(PasswordRecoveryActionEvent event) {
        // The input fragment posts an Integer string resource id as the message, for example
        // R.string.recover_password_sending_info, and that id is unboxed here and passed to the
        // loading fragment. With no event or no message, the default loading fragment is used.
        if (event != null) {
            Object message = event.getMessage();
            if (message != null) {
                return LoadingFragment.newInstance(((int) message));
            }
        }
        return LoadingFragment.newInstance();
    }

    private PasswordRecoveryDoneFragment getPasswordRecoveryDoneFragment(PasswordRecoveryActionEvent event) {
        // The message of a SWITCH_TO_DONE event is expected to hold the email address as a String.
        return PasswordRecoveryDoneFragment.newInstance((String) event.getMessage());
    }

    private PasswordRecoveryInputFragment getPasswordRecoveryInputFragment(PasswordRecoveryActionEvent event) {
        // A null event means a first display, so the form is blank; otherwise the event carries an
        // error resource id and possibly the email to restore.
        if (event != null) {
            return PasswordRecoveryInputFragment.newInstance(event);
        } else {
            return PasswordRecoveryInputFragment.newInstance();
        }
    }

    /**
     * Otto calls this for each PasswordRecoveryActionEvent posted while this activity is
     * registered. SWITCH_TO_LOADING, SWITCH_TO_INPUT_WITH_ERROR_MESSAGE and SWITCH_TO_DONE each
     * map to a ViewState, and FINISH closes the screen. Any type without a case here leaves the
     * screen unchanged.
     */
    @Subscribe
    public void consumeBusEvents(PasswordRecoveryActionEvent event) {
        PasswordRecoveryActionEvent.PasswordRecoveryType passwordRecoveryType = event.getEventType();
        switch (passwordRecoveryType) {
            case SWITCH_TO_LOADING:
                swapFragment(ViewState.LOADING, event);
                break;

            case SWITCH_TO_INPUT_WITH_ERROR_MESSAGE:
                swapFragment(ViewState.INPUT, event);
                break;

            case SWITCH_TO_DONE:
                swapFragment(ViewState.DONE, event);
                break;

            case FINISH:
                finish();
                break;
        }
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        // The analytics screen name comes from a string resource.
        return getApplicationContext().getResources().getString(R.string.google_analytics_password_recovery_view);
    }
}
