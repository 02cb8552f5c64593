/*
 * Collects an email address for password recovery and starts the request. The arguments can carry
 * an error message resource id and an email to restore; processArgs stores them, and onViewCreated
 * applies them to the input field once, then clears them. On a tap of the recover button, the
 * fragment checks connectivity and the email format, posts a SWITCH_TO_LOADING event so that the
 * activity shows progress, and then asks UserController to send the recovery email. The cancel
 * button posts FINISH.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.elbefen.familyapp.util.StringUtil;
import com.elbefen.familyapp.util.UiUtil;

import javax.inject.Inject;

public class PasswordRecoveryInputFragment extends BaseRegularFragment {

    /**
     * Shared by newInstance and processArgs to pass the error id and the email through the
     * arguments Bundle.
     */
    private static final String EXTRA_ERROR_MESSAGE_RES_ID = "error_msg_res_id";
    private static final String EXTRA_EMAIL = "email";

    /**
     * A value of 0 means no error is pending.
     */
    private int errorMsgResId = 0;
    private String email;

    @BindView(R.id.recovery_email_input)
    protected EditText emailInputView;

    @Inject
    protected FamilyApp app;
    @Inject
    protected UserController userController;

    public static PasswordRecoveryInputFragment newInstance() {
        return new PasswordRecoveryInputFragment();
    }

    public static PasswordRecoveryInputFragment newInstance(PasswordRecoveryActionEvent event) {
        PasswordRecoveryInputFragment fragment = new PasswordRecoveryInputFragment();
        Bundle args = new Bundle();
        // The error id is always written, even when it is 0, but the email key is added only when
        // the event has a message.
        args.putInt(EXTRA_ERROR_MESSAGE_RES_ID, event.getErrorMsgResId());

        Object message = event.getMessage();
        if (message != null) {
            args.putString(EXTRA_EMAIL, (String) message);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void processArgs(Bundle args) {
        super.processArgs(args);
        // A missing key reads as 0, and only a nonzero id replaces the stored value.
        int msgResId = args.getInt(EXTRA_ERROR_MESSAGE_RES_ID, 0);
        if (msgResId != 0) {
            errorMsgResId = msgResId;
        }
        email = args.getString(EXTRA_EMAIL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (errorMsgResId != 0) {
            emailInputView.setError(getString(errorMsgResId));
            // Clearing the value after showing it means a later view creation on this same
            // instance does not show the error again.
            errorMsgResId = 0;
        }

        if (email != null) {
            emailInputView.setText(email);
            // The email is cleared for the same reason, so the field is filled in only once.
            email = null;
        }
    }

    @OnClick(R.id.recover_password_action_button)
    protected void onRecoverPasswordClick() {
        // When offline, only a no_connection notice is shown and nothing is posted or sent.
        if (app.isOnline()) {
            String email = emailInputView.getText().toString();
            if (isEmailValid(email)) {
                UiUtil.hideSoftKeyboard(getActivity());
                // The loading event is posted before the request, so progress appears at once. Its
                // Integer message is the string id that the activity unboxes for the loading
                // fragment.
                PasswordRecoveryActionEvent event = new PasswordRecoveryActionEvent(PasswordRecoveryActionEvent.PasswordRecoveryType.SWITCH_TO_LOADING, Integer.valueOf(R.string.recover_password_sending_info));
                getEventBus().post(event);
                // This fragment posts nothing else. The activity leaves LOADING only on a later
                // SWITCH_TO_INPUT_WITH_ERROR_MESSAGE, SWITCH_TO_DONE or FINISH event.
                userController.sendPasswordRecoveryEmail(email);
            }
        } else {
            notifier.notify(R.string.no_connection);
        }
    }

    private boolean isEmailValid(String email) {
        // An empty string fails before the format check runs. On failure the error is shown on the
        // field and the click does nothing more.
        if (TextUtils.isEmpty(email) || !StringUtil.isEmailValid(email)) {
            emailInputView.setError(getString(R.string.error_invalid_email));
            return false;
        }
        return true;
    }

    @OnClick(R.id.recover_password_cancel_button)
    protected void onCancelClick() {
        // The activity closes on FINISH, and it handles this the same way as the finish button on
        // the done screen.
        getEventBus().post(new PasswordRecoveryActionEvent(PasswordRecoveryActionEvent.PasswordRecoveryType.FINISH));
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_password_recovery_input;
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }
}
