/*
 * Tells the user that the upload of a named file failed and offers to drop it or resume uploading.
 * newInstance stores the file name and the upload history id in the arguments. onActivityCreated
 * injects the DAO through the host activity. onCreateDialog reads the arguments back to build the
 * dialog, whose buttons act on that id.
 */
package com.elbefen.familyapp.ui.upload.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.services.UploadService;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;

import javax.inject.Inject;

public class UploadFailedDialogFragment extends DialogFragment {

    public static String DIALOG_ID = "UPLOAD_FAILED_DIALOG";
    public static String DIALOG_FILE_NAME = "DIALOG_FILE_NAME";
    public static String DIALOG_UPLOAD_HISTORY_ITEM_ID = "DIALOG_UPLOAD_HISTORY_ITEM_ID";

    @Inject
    protected UploadHistoryDao uploadHistoryDao;

    public UploadFailedDialogFragment() {
    }


    public static UploadFailedDialogFragment newInstance(String fileNameForView, Long id) {
        UploadFailedDialogFragment f = new UploadFailedDialogFragment();

        Bundle args = new Bundle();
        args.putString(DIALOG_FILE_NAME, fileNameForView);
        // id must not be null, because putLong unboxes it.
        args.putLong(DIALOG_UPLOAD_HISTORY_ITEM_ID, id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment created through the bare constructor has no arguments and fails here. An
        // absent id key would read back as 0.
        if (getArguments() == null)
            throw new RuntimeException("init AlertDialogFragment with newInstance(String userName, Long userId)!");

        String fileNameForView = getArguments().getString(DIALOG_FILE_NAME);
        Long uploadHistoryId = getArguments().getLong(DIALOG_UPLOAD_HISTORY_ITEM_ID);


        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.upload_failed_dialog_title))
                .setMessage(getString(R.string.upload_failed_dialog_text, fileNameForView))
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                    // Cancel removes this item's history entry by id. Resume leaves the entry in
                    // place and starts the upload service from the host activity.
                    dialog.dismiss();
                    uploadHistoryDao.deleteById(uploadHistoryId);
                })
                .setPositiveButton(getString(R.string.action_resume), (dialog, which) -> {
                    UploadService.startUploadService(getActivity());
                })
                .create();
    }
}
