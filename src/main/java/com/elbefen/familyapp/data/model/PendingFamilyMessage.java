/*
 * A FamilyMessage waiting to be sent, kept in the local pending_family_message table with an error
 * flag. It is built from text, from a recorded file whose absolute path becomes the file URL, or
 * from a MessageItemData, in which case it starts flagged as an error. save inserts a row and
 * keeps the new row id. updateToNoError then clears the flag in memory and in the row, and
 * saveError sets it and rewrites the whole row. Both updates match the row on the
 * family_message_id column against getId, so they need the id that save or the item supplied.
 */
package com.elbefen.familyapp.data.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elbefen.common.model.FamilyMessage;
import com.elbefen.common.model.Patient;

import ee.zalnoren.sqlitehelper.SQLiteHelper;
import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.File;
import java.util.Calendar;

@SQLiteTable(names = PendingFamilyMessage.TABLE)
public class PendingFamilyMessage extends FamilyMessage {

    public static final String TABLE = "pending_family_message";
    public static final String C_ERROR = "error";

    @SQLiteColumn(name = C_ERROR)
    private boolean error;

    public PendingFamilyMessage(Long patientId, String message) {
        setPatientId(patientId);
        setCreated(Calendar.getInstance().getTime());
        setContent(message);
    }

    public PendingFamilyMessage(Long patientId, File messageFile) {
        setPatientId(patientId);
        setCreated(Calendar.getInstance().getTime());
        setFileUrl(messageFile.getAbsolutePath());
    }

    /**
     * Unlike the other constructors, this one sets no created date. It copies either the content
     * or the file URL, depending on isTextMessage.
     */
    public PendingFamilyMessage(Long patientId, MessageItemData messageItemData) {
        error = true;
        setId(messageItemData.getId());
        setPatientId(patientId);
        if (messageItemData.isTextMessage()) {
            setContent(messageItemData.getContent());
        } else {
            setFileUrl(messageItemData.getFileUrl());
        }
    }

    public boolean isError() {
        return error;
    }

    private void setPatientId(final Long patientId) {
        setPatient(new Patient(patientId));
    }

    public void updateToNoError(final SQLiteDatabase db) {
        error = false;
        final ContentValues cv = new ContentValues();
        cv.put(PendingFamilyMessage.C_ERROR, false);
        // Only the error column is changed.
        db.update(
                PendingFamilyMessage.TABLE,
                cv,
                String.format("%s=%s", "family_message_id", getId()),
                null
        );
    }

    public void save(final SQLiteDatabase db) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // this message's id.
        setId(db.insert(
                PendingFamilyMessage.TABLE,
                null,
                SQLiteHelper.getContentValuesForObject(this)
        ));
    }

    public void saveError(final SQLiteDatabase db) {
        error = true;
        // Every mapped column is rewritten, not just error.
        db.update(
                PendingFamilyMessage.TABLE,
                SQLiteHelper.getContentValuesForObject(this),
                String.format("%s=%s", "family_message_id", getId()),
                null
        );
    }

    @Override
    public String toString() {
        return "PendingFamilyMessage{" +
                "id=" + getId() +
                '}';
    }
}
