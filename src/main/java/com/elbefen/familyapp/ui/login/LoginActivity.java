/*
 * Runs the sign-in screen: it loads stored email addresses as suggestions for the email field,
 * checks the typed email and password, and sends them through UserController with a LoginObserver
 * that opens the loading or locked screen or shows errors. loginSubscription and isLoginInProgress
 * are shared state: a non-null subscription blocks new attempts, and the observer's onEnd clears
 * both. The progress flag is saved with the instance state, read back in onCreate to redraw the
 * spinner, and used in onRestoreInstanceState to send the login again. The two sign-up buttons
 * open the configured sign-up URL in an external viewer.
 */
package com.elbefen.familyapp.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.exception.NetworkException;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity;
import com.elbefen.familyapp.ui.main.AlertDialogFragment;
import com.elbefen.familyapp.ui.main.LoadingActivity;
import com.elbefen.familyapp.ui.main.UserLockedActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.StringUtil;
import com.elbefen.familyapp.util.UiUtil;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Subscription;

public class LoginActivity extends BaseActivity {

    /**
     * HTTP status 403 (Forbidden); a login failure carrying it is treated as an unverified account
     * and gets a dialog instead of a field error.
     */
    public static final int ACCOUNT_NOT_VERIFIED = 403;

    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final String EMAIL_NOT_VERIFIED_DIALOG_ID = "EMAIL_NOT_VERIFIED_DIALOG_ID";

    /**
     * Bundle key for isLoginInProgress, written in onSaveInstanceState and read in
     * recoverSavedInstanceState.
     */
    private final String IS_LOGIN_IN_PROGRESS_KEY = "is_login_in_progress";

    // UI references.
    @BindView(R.id.email)
    protected AutoCompleteTextView emailView;

    @BindView(R.id.password)
    protected EditText passwordView;

    @Inject
    protected UserController userController;

    @BindView(R.id.login_progress)
    protected View progressView;

    @BindView(R.id.login_form)
    protected View loginFormView;

    @Inject
    protected ConfigProvider configProvider;

    @Inject
    protected Notifier notifier;

    /**
     * Lets onDestroy stop the email suggestions stream; onCreate assigns it through
     * populateAutoComplete, so it is non-null from then on.
     */
    private Subscription emailsSubscription;
    /**
     * Non-null while a login request is pending; attemptLogin returns early in that case, and
     * LoginObserver.onEnd sets it back to null.
     */
    private Subscription loginSubscription;

    /**
     * True from makeLogin until LoginObserver.onEnd; it drives the progress view and survives
     * recreation through the saved state.
     */
    private volatile boolean isLoginInProgress = false;

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_login_view);
    }

    @Override
    protected void onUserActionEvent(UserActionEvent userActionEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupUiState so that a restored in-progress flag shows the spinner at
        // once instead of the form.
        recoverSavedInstanceState(savedInstanceState);
        populateAutoComplete();
        setupFormActions();
        setupUiState();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the flag is saved; the email and password text come back through the views' own
        // saved state.
        savedInstanceState.putBoolean(IS_LOGIN_IN_PROGRESS_KEY, isLoginInProgress);
    }

    private void recoverSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The login itself is sent again in onRestoreInstanceState, once the fields hold their
            // restored text.
            isLoginInProgress = savedInstanceState.getBoolean(IS_LOGIN_IN_PROGRESS_KEY);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (isLoginInProgress) {
            // Runs after super has restored the field text, so getEmail and getPassword return
            // what was typed before recreation; the earlier request was unsubscribed in onDestroy,
            // so this starts a new one.
            loginSubscription = userController.login(getEmail(), getPassword(),
                    new LoginObserver());
        }
    }

    private void setupUiState() {
        showProgress(isLoginInProgress);
    }

    private void setupFormActions() {
        // Pressing the keyboard's login action, or Enter (which arrives as IME_NULL), in the
        // password field submits just like the sign-in button; returning true consumes the event.
        passwordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the application object that the login screen is in front while resumed; onPause
        // clears it.
        app.setLoginVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.setLoginVisible(false);
    }

    @Override
    protected void onDestroy() {
        // onCreate always assigns emailsSubscription, but the login subscription is null when no
        // request is pending.
        emailsSubscription.unsubscribe();
        if(loginSubscription != null) loginSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean isSessionChecked() {
        return false;
    }

    @OnClick(R.id.log_in_button)
    protected void clickSignIn() {
        attemptLogin();
    }

    @OnClick(R.id.recover_password_button)
    protected void clickRecoverPassword() {
        PasswordRecoveryActivity.startActivity(this);
    }

    @OnClick(R.id.sign_up_button)
    protected void clickSignUp() {
        signUp();
    }

    private void signUp() {
        // Opens the configured sign-up address with ACTION_VIEW; if no installed app can handle
        // it, the ActivityNotFoundException is caught and a notice is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(configProvider.getSignupUrl()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            notifier.notify(R.string.no_browser_found);
        }
    }

    @OnClick(R.id.title_signup)
    protected void clickTitleSignUp() {
        signUp();
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    public void showProgress(final boolean show) {
        showProgress(show, null);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    public void showProgress(final boolean show, final View focusView) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_longAnimTime);

        // Visibility is switched at once and set again when each fade ends, so an interrupted fade
        // still leaves the right view shown; with show true the form goes GONE and fades to 0
        // while the progress view becomes VISIBLE and fades to 1, and show false does the reverse.
        loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        loginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                // Focus moves only when the form is coming back, for example to the password field
                // after a rejected login; touch focus is enabled first so requestFocus also works
                // in touch mode.
                if (!show && focusView != null) {
                    focusView.setFocusableInTouchMode(true);
                    focusView.requestFocus();
                }
            }
        });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Does no validation or duplicate check itself; attemptLogin does both before calling it.
     */
    public void makeLogin(String email, String password) {
        isLoginInProgress = true;
        showProgress(isLoginInProgress);
        loginSubscription = userController.login(email, password, new LoginObserver());
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    public void attemptLogin() {
        // A pending request blocks a second one, for example a double tap on sign-in or the
        // keyboard action pressed during a request.
        if (loginSubscription != null) {
            return;
        }
        // When offline, nothing is validated and only the no-connection notice is shown.
        if (app.isOnline()) {
            // Reset errors.
            resetErrors();
            // Hide keyboard because the focus could remain on fields
            UiUtil.hideSoftKeyboard(this);

            // Store values at the time of the login attempt.
            String email = getEmail();
            String password = getPassword();

            if (isFormFieldsValidated(email, password)) {
                // Show a progress spinner, and kick off a background task to
                // perform the user login attempt.
                makeLogin(email, password);
            }

        } else {
            // No internet notification will be shown.
            notifier.notify(R.string.no_connection);
        }
    }

    /**
     * Both checks always run so that each field can get its error text; email is checked last, so
     * when both fail, focus goes to the email field.
     */
    private boolean isFormFieldsValidated(String email, String password) {
        View focusView = null;
        // Check for a valid password, if the user entered one.
        if (!isPasswordValidated(password)) {
            focusView = passwordView;
            logUtil.logSystemDebug(TAG, "Focus password request");
        }

        // Check for a valid email address.
        if (!isEmailValidated(email)) {
            focusView = emailView;
            logUtil.logSystemDebug(TAG, "Focus email request");
        }

        if (focusView != null) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Validates password
     *
     * @return   true if password is valid;
     *           false - in other case
     */
    private boolean isPasswordValidated(String password) {
        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_invalid_password));
            return false;
        }
        return true;
    }

    /**
     * Validates email
     *
     * @return   if email valid - returns true, in other case - false
     */
    private boolean isEmailValidated(String email) {
        String errorMessage = null;
        // Check if the user entered an email.
        if (TextUtils.isEmpty(email)) {
            errorMessage = getString(R.string.error_field_required);

            // Check for a valid email address.
        } else if (!StringUtil.isEmailValid(email)) {
            errorMessage = getString(R.string.error_invalid_email);
        }
        if (errorMessage != null) {
            emailView.setError(errorMessage);
            return false;
        }
        return true;
    }

    private void resetErrors() {
        // Reset previously set errors
        emailView.setError(null);
        passwordView.setError(null);
    }
    /**
     * Validation rules for password
     *
     * @param password password
     * @return return true if password is valid
     */
    private boolean isPasswordValid(String password) {
        // Checks length only: 255 characters passes and 256 fails, whatever the characters are.
        return password.length() <= 255;
    }

    /**
     * Subscribes to the user's stored email addresses and adds them to the
     * email field's suggestions.
     */
    private void populateAutoComplete() {
        // EndlessObserver keeps listening, so each list that is emitted replaces the adapter;
        // onDestroy stops the subscription.
        emailsSubscription = userController.getUserEmails().subscribe(new EndlessObserver<List<String>>() {
            @Override
            public void onNext(List<String> emailsList) {
                addEmailsToAutoComplete(emailsList);
            }
        });
    }

    private void addEmailsToAutoComplete(List<String> emailsList) {
        //Create adapter
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(LoginActivity.this,
                        android.R.layout.simple_dropdown_item_1line, emailsList);

        // Setting a new adapter drops the earlier suggestions instead of merging the lists.
        emailView.setAdapter(adapter);
    }

    private String getPassword() {
        return passwordView.getText().toString();
    }

    private String getEmail() {
        return emailView.getText().toString();
    }

    /**
     * Receives the outcome of userController.login; its onEnd resets the shared state that
     * attemptLogin checks.
     */
    private class LoginObserver extends EndObserver<UserSession> {
        @Override
        public void onNext(UserSession session) {
            Class activityClass = LoadingActivity.class;
            // An inactive user is sent to the locked screen instead of the loading screen; either
            // way, finish removes the login screen from the back stack.
            if (!session.isUserActive()) {
                logUtil.logSystemDebug(TAG, "Login returned user locked!");
                activityClass = UserLockedActivity.class;
            }
            Intent i = new Intent(LoginActivity.this, activityClass);
            startActivity(i);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // A network failure sets no field error and moves no focus; the views are simply
            // redrawn from the current isLoginInProgress value.
            if(throwable instanceof NetworkException) {
                showProgress(isLoginInProgress);
            } else {
                if (throwable instanceof RetrofitError) {
                    RetrofitError exception = (RetrofitError) throwable;
                    // A response with status 403 shows the unverified-email dialog; any other HTTP
                    // failure, or one with no response, is reported as wrong credentials on the
                    // password field.
                    if (exception.getResponse() != null && exception
                            .getResponse().getStatus() == ACCOUNT_NOT_VERIFIED) {
                        AlertDialogFragment.newInstance(
                                getString(R.string.error_email_not_verified_alert_title),
                                getString(R.string.error_email_not_verified_message))
                                .show(getFragmentManager(), EMAIL_NOT_VERIFIED_DIALOG_ID);
                    } else {
                        passwordView.setError(getString(R.string.error_incorrect_login));
                    }
                } else {
                    passwordView.setError(getString(R.string.error_incorrect_login));
                }

                // Passing passwordView lets showProgress focus it once the form is visible again.
                showProgress(isLoginInProgress, passwordView);
            }
        }

        @Override
        public void onEnd(boolean success) {
            // Clears the pending state so that attemptLogin accepts a new attempt; the success
            // flag is not read.
            isLoginInProgress = false;
            loginSubscription = null;
        }
    }
}
