/*
 * Shows the email address that a recovery message was sent to, along with a finish button. The
 * address reaches the fragment as an argument set by newInstance and is read back in processArgs
 * before the view is bound. The finish button posts a FINISH event, which the hosting activity
 * handles by closing itself.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.PasswordRecoveryActionEvent;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;

public class PasswordRecoveryDoneFragment extends BaseRegularFragment {

    /**
     * This single key is used both to write the email in newInstance and to read it back in
     * processArgs.
     */
    private static final String EXTRA_EMAIL = "email";

    @BindView(R.id.recover_password_email)
    protected TextView emailView;

    private String email;

    public static PasswordRecoveryDoneFragment newInstance(String email) {
        PasswordRecoveryDoneFragment fragment = new PasswordRecoveryDoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void processArgs(Bundle args) {
        super.processArgs(args);
        // A missing key yields null, and setText then shows an empty label.
        email = args.getString(EXTRA_EMAIL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on processArgs having stored email before the view exists.
        emailView.setText(email);
    }

    @OnClick(R.id.recover_password_action_finish)
    protected void onFinishClick() {
        // The activity handles FINISH by calling finish().
        getEventBus().post(new PasswordRecoveryActionEvent(PasswordRecoveryActionEvent.PasswordRecoveryType.FINISH));
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_password_recovery_done;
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
