/*
 * Lets the user change the account password with three password fields, a toggle that shows or
 * masks them, and a save menu action. On save, the new password and its confirmation are checked
 * locally. A PasswordChange holding all three values is then sent through the user controller
 * while a loading dialog is shown. On success, an optional event type is posted on the bus, a
 * message is shown, and the screen closes if it is still running; on failure only a message is
 * shown. The event type is passed in by startActivity and kept across state saves.
 */
package com.elbefen.familyapp.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.model.PasswordChange;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;

public class ChangePasswordActivity extends BaseActivity {
    private static final String TAG = "ChangePasswordActivity";
    public static final String EXTRA_SUCCESS_EVENT = "EXTRA_SUCCESS_EVENT";

    @Inject
    protected UserController userController;
    @Inject
    protected Notifier notifier;
    @BindView(R.id.change_password_old_password)
    protected EditText oldPassword;
    @BindView(R.id.change_password_new_password)
    protected EditText newPassword;
    @BindView(R.id.change_password_password_confirmation)
    protected EditText confirmationPassword;
    @BindView(R.id.toggle_password_visibility_checkbox)
    protected CheckBox togglePasswordVisibilityCheckbox;
    /**
     * Event type to post after a successful change; when it is null, no event is posted.
     */
    private UserActionEvent.UserActionEventType successEvent;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.change_password_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.change_password_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the intent before super.onCreate runs. If the extra is absent, the field stays
        // null.
        if (getIntent().hasExtra(EXTRA_SUCCESS_EVENT)) {
            successEvent = (UserActionEvent.UserActionEventType) getIntent().getSerializableExtra(EXTRA_SUCCESS_EVENT);
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_content_clear);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the event type across recreation. onRestoreInstanceState then overwrites whatever
        // onCreate read from the intent.
        outState.putSerializable(EXTRA_SUCCESS_EVENT, successEvent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        successEvent = (UserActionEvent.UserActionEventType) savedInstanceState.getSerializable(EXTRA_SUCCESS_EVENT);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_change_password_view);
    }

    @OnClick(R.id.toggle_password_visibility)
    public void onTogglePasswordVisibility() {
        // The checkbox records the current state, and checked means plain text. A checked box
        // flips to unchecked and all three fields are masked; an unchecked box flips to checked
        // and the null transformation shows the raw text.
        if (togglePasswordVisibilityCheckbox.isChecked()) {
            togglePasswordVisibilityCheckbox.setChecked(false);
            PasswordTransformationMethod masked = PasswordTransformationMethod.getInstance();
            changePasswordTransformationMethod(oldPassword, masked);
            changePasswordTransformationMethod(newPassword, masked);
            changePasswordTransformationMethod(confirmationPassword, masked);
        } else {
            togglePasswordVisibilityCheckbox.setChecked(true);
            changePasswordTransformationMethod(oldPassword, null);
            changePasswordTransformationMethod(newPassword, null);
            changePasswordTransformationMethod(confirmationPassword, null);
        }

    }

    private void changePasswordTransformationMethod(EditText view, PasswordTransformationMethod method) {
        view.setTransformationMethod(method);
    }

    public Observable<Response> getUpdateObservable(PasswordChange passwordChange) {
        return userController.changePassword(passwordChange);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            //execute update
            UiUtil.hideSoftKeyboard(this);
            String oldPasswordString = oldPassword.getText().toString();
            String newPasswordString = newPassword.getText().toString();
            String passwordConfirmationString = confirmationPassword.getText().toString();
            // Invalid input still consumes the menu event by returning true, after the checks have
            // shown their messages; nothing is sent.
            if (isPasswordChangeInvalid(newPasswordString, passwordConfirmationString)) {
                return true;
            }
            PasswordChange passwordChange = new PasswordChange();
            passwordChange.setCurrentPassword(oldPasswordString);
            passwordChange.setNewPassword(newPasswordString);
            passwordChange.setNewPasswordConfirm(passwordConfirmationString);

            // This loading dialog is dismissed in both onNext and onError.
            final AlertDialog alertDialog = UiUtil.showLoadingDialog(this, R.string.sending);
            getUpdateObservable(passwordChange).subscribe(new EndlessObserver<Response>() {

                @Override
                public void onNext(Response response) {
                    logUtil.logSystemDebug(TAG, "Update successful");
                    alertDialog.dismiss();
                    // The event and the success message go out whether or not the activity is
                    // still running; only the navigation below depends on it.
                    if (successEvent != null) {
                        eventBus.post(new UserActionEvent(successEvent));
                    }
                    notifier.notify(R.string.saving_success);
                    if (isRunning()) {
                        // only navigate back while the activity is still running
                        onBackPressed();
                    }
                }

                // notify user of failure
                @Override
                public void onError(Throwable e) {
                    alertDialog.dismiss();
                    logUtil.logSystemDebug(TAG, "Update failed!");
                    notifier.notify(R.string.saving_failed);
                    e.printStackTrace();
                    // Forwards to EndlessObserver's own error handling after the local message and
                    // log.
                    super.onError(e);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isPasswordChangeInvalid(String newPasswordString, final String passwordConfirmationString) {
        // Both checks always run, so a single call can show two messages.
        boolean valid = true;

        // Example: "abcdefgh" with confirmation "abcdefgx" fails here with the mismatch message
        // but passes the length check, so the method returns true.
        if (newPasswordString.isEmpty() || !newPasswordString.equals(passwordConfirmationString)) {
            notifier.notify(R.string.change_password_new_password_mismatch);
            valid = false;
        }

        // Length is counted after trimming, so " abcdefg " counts as 7 and is reported as weak,
        // although the raw text is 9 characters. An empty password fails both checks.
        if (newPasswordString != null && newPasswordString.trim().length() < 8) {
            notifier.notify(R.string.change_password_new_password_weak);
            valid = false;
        }

        // The flag tracks validity, so negating it makes true mean invalid, as the method name
        // says.
        return !valid;
    }

    public static void startActivity(Context activity, UserActionEvent.UserActionEventType successEvent) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        // The extra is written even when successEvent is null. getSerializableExtra then returns
        // null, so onCreate leaves the field null.
        intent.putExtra(EXTRA_SUCCESS_EVENT, successEvent);
        activity.startActivity(intent);
    }
}
