/*
 * Contract for a dialog that edits or uploads one content item: it saves typed data, shows itself,
 * exposes its file data and holds a callback that fills in its parameters.
 */
package com.elbefen.familyapp.ui.base.dialog;

import android.app.FragmentManager;

import com.elbefen.familyapp.data.model.ContentItemData;
import com.elbefen.familyapp.data.model.FileData;

public interface CallbackContentUploadEditDialog<T extends ContentItemData> {

    public void saveData(T data);

    void showDialog(FragmentManager fm);

    DialogParamsInitCallback getDialogParamsInitCallback();

    void setDialogParamsInitCallback(DialogParamsInitCallback dialogParamsInitCallback);

    FileData getFileData();

    public interface DialogParamsInitCallback {
        void oninitDialogParams(CallbackContentUploadEditDialog component, FileData fileData, boolean isSeparateFile);
    }
}
