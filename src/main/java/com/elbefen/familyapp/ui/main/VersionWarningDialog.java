/*
 * Dialog fragment that warns about the app version and offers either to open the store update page
 * through AppUtil or to cancel. The host activity must be an InjectorActivity, because
 * onActivityCreated casts to it in order to inject this fragment.
 */
package com.elbefen.familyapp.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.util.AppUtil;

public class VersionWarningDialog extends DialogFragment {

    /**
     * Tag string for this dialog, for callers that show it or look it up.
     */
    public static String DIALOG_ID = "VERSION_WARNING_ID";

    public static VersionWarningDialog newInstance() {
        return new VersionWarningDialog();
    }

    /**
     * Injection waits until the activity is created. A host that is not an InjectorActivity throws
     * ClassCastException here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog closes itself after either button is pressed, and Update also launches the
        // store activity from the host.
        return new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.version_warning_dialog_title))
            .setMessage(getString(R.string.version_warning_message))
            .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.dismiss())
            .setPositiveButton(getString(R.string.action_update), (dialog, which) -> AppUtil.showMarketUpdateActivity(getActivity()))
            .create();
    }
}
