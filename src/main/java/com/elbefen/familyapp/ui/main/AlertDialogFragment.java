/*
 * Builds a one-button alert dialog whose title and message travel in the fragment's argument
 * Bundle, written by newInstance and read back in onCreateDialog. Keeping them in the arguments
 * rather than in fields lets the fragment framework restore them when it recreates the dialog.
 */
package com.elbefen.familyapp.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;

/**
 * Implementation of dialog that shows an alert with a title and a message.
 */
public class AlertDialogFragment extends DialogFragment {

    //region: FIELDS
    public static String DIALOG_ID = "CALLS_DISABLED_ALERT";
    public static String DIALOG_TITLE = "DIALOG_TITLE";
    public static String DIALOG_MESSAGE = "DIALOG_MESSAGE";


    //endregion


    //region: STATIC CREATOR

    public static AlertDialogFragment newInstance(String dialogTitle, String dialogMessage){
        // Create instances through this factory only, because onCreateDialog throws when the
        // arguments Bundle is absent, as it is after a bare constructor call.
        AlertDialogFragment f = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, dialogTitle);
        args.putString(DIALOG_MESSAGE, dialogMessage);

        f.setArguments(args);
        return f;
    }

    //endregion


    //region: LIFECYCLE

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(getArguments() == null){
            throw new RuntimeException("init AlertDialogFragment with newInstance(String title, String message)!");
        }

        String title = getArguments().getString(DIALOG_TITLE);
        String message = getArguments().getString(DIALOG_MESSAGE);

        // The button handler is empty because clicking an AlertDialog button already dismisses the
        // dialog, and the title or message is null if newInstance received null.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getActivity().getString(R.string.done),
                        (dialog1, which) -> {
                        }
                )
                .create();
    }

    //endregion


}
