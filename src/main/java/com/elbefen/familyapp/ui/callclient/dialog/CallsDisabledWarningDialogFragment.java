/*
 * Shows an alert that calls are disabled. The settings button dismisses the dialog and then opens
 * SettingsActivity, and the done button only dismisses it.
 */
package com.elbefen.familyapp.ui.callclient.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.settings.SettingsActivity;

public class CallsDisabledWarningDialogFragment extends DialogFragment {

    /**
     * Tag string that callers can pass when showing this fragment; nothing inside the class reads
     * it.
     */
    public static String DIALOG_ID = "CALLS_DISABLED_DIALOG_ID";

    public CallsDisabledWarningDialogFragment() {
    }

    public static CallsDisabledWarningDialogFragment newInstance() {
        return new CallsDisabledWarningDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.call_dialog_calls_disabled_title))
                .setMessage(getString(R.string.call_dialog_calls_disabled_message))
                .setNegativeButton(getString(R.string.settings_title), (dialog, which) -> {
                    dialog.dismiss();
                    SettingsActivity.startActivity(getActivity());
                })
                .setPositiveButton(getString(R.string.done), (dialog, which) -> dialog.dismiss()).create();
    }
}
