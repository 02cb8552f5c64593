/*
 * Offers a choice between an audio and a video call to one contact and starts CallClientActivity
 * with the chosen type. newInstance stores the phone number, name and thumbnail URL in the
 * argument Bundle. onCreateDialog reads them back, uses the name in both the title and the
 * message, and passes all three unchanged to the call screen.
 */
package com.elbefen.familyapp.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.callclient.CallClientActivity;

public class ChooseCallTypeDialogFragment extends DialogFragment {

    //region: FIELDS
    public static String DIALOG_ID = "DIALOG_CHOOSE_CALL_TYPE";
    public static String DIALOG_PHONE_NUMBER = "DIALOG_PHONE_NUMBER";
    public static String DIALOG_FULL_NAME = "DIALOG_FULL_NAME";
    public static String DIALOG_THUMB_URL = "DIALOG_THUMB_URL";

    //endregion


    //region: STATIC CREATOR

    public static ChooseCallTypeDialogFragment newInstance(String phoneNumber, String fullName, String thumbnailUrl){
        // Use this factory, because onCreateDialog throws a RuntimeException when no arguments
        // were set.
        ChooseCallTypeDialogFragment f = new ChooseCallTypeDialogFragment();

        Bundle args = new Bundle();
        args.putString(DIALOG_PHONE_NUMBER, phoneNumber);
        args.putString(DIALOG_FULL_NAME, fullName);
        args.putString(DIALOG_THUMB_URL, thumbnailUrl);

        f.setArguments(args);
        return f;
    }

    //endregion


    //region: LIFECYCLE

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(getArguments() == null){
            throw new RuntimeException("init AlertDialogFragment with newInstance(String phoneNumber, String fullName, String thumbUrl)!");
        }

        // Any of these three values is null if null was passed to newInstance, and each is
        // forwarded as it is.
        final String phoneNumber = getArguments().getString(DIALOG_PHONE_NUMBER);
        final String fullName = getArguments().getString(DIALOG_FULL_NAME);
        final String thumbUrl = getArguments().getString(DIALOG_THUMB_URL);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.call_dialog_title, fullName))
                .setMessage(getString(R.string.call_dialog_message, fullName))
                .setNegativeButton(getString(R.string.call_dialog_type_audio),
                        (dialog1, which) -> {
                            // The negative button carries the audio label and passes true as the
                            // last argument, while the positive button below carries the video
                            // label and passes false.
                            CallClientActivity.startActivity(getActivity(), phoneNumber, fullName, thumbUrl, true);
                        }
                )
                .setPositiveButton(getString(R.string.call_dialog_type_video),
                        (dialog1, which) -> {
                            CallClientActivity.startActivity(getActivity(), phoneNumber, fullName, thumbUrl, false);
                        }
                )
                .create();
    }

    //endregion


}
