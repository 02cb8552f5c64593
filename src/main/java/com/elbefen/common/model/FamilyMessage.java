/*
 * Maps a message between a patient and a family member onto the family_message SQLite table, using
 * the column-name constants in the column annotations. It also describes the message's .wav file
 * for storage transfer: the file is named from the uuid plus that fixed extension and placed in a
 * folder named after the patient's id. The patient must therefore be set before any path method is
 * called. The family member, previous message, conversation start, content type and new-message
 * flag carry no column annotation and live only in memory. The new-message flag drives the widget
 * notification text.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.HasUploadedFile;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.validation.annotation.MaxLength;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;

/**
 * Private messages between family members and patient.
 */
@Secret
@SQLiteTable(names = FamilyMessage.TABLE)
public class FamilyMessage extends AmazonS3FileBaseEntity implements HasUploadedFile, FileData, WidgetNotificationData {

    private static final long serialVersionUID = 20140210L;

    public static final String WAV_FILE_EXTENTION = ".wav";

    public static final String TABLE = "family_message";
    
    /**
     * Evaluates to "family_message_id", the primary-key column name.
     */
    public static final String C_ID = TABLE + "_id";
    public static final String C_FROM_PATIENT = "from_patient";
    public static final String C_SUBJECT = "subject";
    public static final String C_CONTENT = "content";
    public static final String C_DATE = "date";

    public static final String C_REPLIED = "replied";

    public static final String C_CHECKSUM = "checksum";
    
    public static final String C_UUID = "uuid";

    public static final String C_SIZE = "size";

    @SQLitePK
    @SQLiteColumn(name = C_ID)
    private Long id;

    /**
     * The patient is joined through the patient_id column with saveRecursively set to false.
     */
    @SQLiteJoinColumn(saveRecursively = false)
    @SQLiteColumn(name = "patient_id")
    private Patient patient;

    /**
     * Has no column annotation, so the table mapping has no column for it and it must be set in
     * code.
     */
    private FamilyMember familyMember;

    /**
     * Defaults to false, so a new message counts as sent to the patient until it is marked
     * otherwise.
     */
    @SQLiteColumn(name = C_FROM_PATIENT)
    private boolean fromPatient = false;

    @SQLiteColumn(name = C_SUBJECT)
    private String subject;

    @SQLiteColumn(name = C_CONTENT)
    private String content;

    /**
     * Neither this link nor the conversation start below has a column annotation, so the thread
     * links are kept only in memory.
     */
    private FamilyMessage previous;

    private FamilyMessage firstInConversation;

    @SQLiteColumn(name = C_DATE)
    private Date created;

    @SQLiteColumn(name = C_REPLIED)
    private boolean replied;
    
    @SQLiteColumn(name = C_UUID)
    private String uuid;

    /**
     * The file size in bytes, returned through getSize for the file interfaces.
     */
    @SQLiteColumn(name = C_SIZE)
    private Long size;
    
    /**
     * Is used for ui widget that showes if there is new message pending.
     */
    private boolean isNewMessage = false;
    
    @SQLiteColumn(name = C_CHECKSUM)
    private String checksum;
    
    /**
     * Has no column annotation, so the content type is not stored with the row.
     */
    private String contentType;

    /*
     * **********************************************************************
     * Constructors
     * **********************************************************************
     */

    public FamilyMessage() {
    }

    /**
     * Sets only the text; every other field keeps its default, including a null patient, which
     * path methods need.
     */
    public FamilyMessage(String content) {
        this.content = content;
    }

    /*
     * **********************************************************************
     * Getters and setters
     * **********************************************************************
     */

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Date getCreated() {
        return created;
    }

    @Override
    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    public boolean isFromPatient() {
        return fromPatient;
    }

    public void setFromPatient(boolean fromPatient) {
        this.fromPatient = fromPatient;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The validation limit of 1024 sits on the getter, and the setter accepts any length, so
     * over-long text is caught only when the validator runs.
     */
    @MaxLength(size = 1024)
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FamilyMessage getPrevious() {
        return previous;
    }

    public void setPrevious(FamilyMessage previous) {
        this.previous = previous;
    }

    public FamilyMessage getFirstInConversation() {
        return firstInConversation;
    }

    public void setFirstInConversation(FamilyMessage firstInConversation) {
        this.firstInConversation = firstInConversation;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getUuid() {
        return uuid;
    }
    
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Long getSize() {
        return size;
    }
    
    public void setSize(Long size) {
        this.size = size;
    }

    /*
     * **********************************************************************
     * Transfer interface to S3
     * **********************************************************************
     */

    @Override
    public Database getOwningDatabase() {
        return Database.FAMILY;
    }

    @Override
    public String getSubFolder() {
        // Uses the patient's id as the folder, so patient id 42 gives "42/"; a null patient throws
        // NullPointerException.
        return getPatient().getId() + "/";
    }

    @Override
    public String getLocalServerSubFolder() {
        // Uses the same folder layout as getSubFolder, so the local-server and remote folders
        // match.
        return getPatient().getId() + "/";
    }

    @Override
    public String getLocalFileName() {
        // Appends the fixed extension to the uuid, so uuid "m1" gives "m1.wav".
        return getUuid() + getFileExtension();
    }
    
    /**
     * Is used for ui widget that showes if there is new message pending.
     */
    public boolean isNewMessage() {
        return isNewMessage;
    }
    
    /**
     * Is used for ui widget that showes if there is new message pending.
     */
    public void setNewMessage(boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    /**
     * Notifications
     */
    @Override
    public String getNotificationText() {
        // Returns "#" only while the new-message flag is set and null otherwise, so the widget
        // shows a marker instead of a count.
        String txt = null;
        if (isNewMessage) {
            txt = "#";
        }
        return txt;
    }
    
    @Override
    public String getChecksum() {
        return checksum;
    }

    @Override
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
    
    @Override
    public User getUser() {
        // Builds a new User carrying only the patient's id, and returns null when no patient is
        // set instead of throwing.
        if (getPatient() != null) {
            return new User(getPatient().getId());
        } else {
            return null;
        }
    }

    @Override
    public String getFileExtension() {
        // Constant whatever the content type, because messages are stored as .wav files.
        return WAV_FILE_EXTENTION;
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        // Messages have no thumbnail, so this method and the next two thumbnail methods return
        // null.
        return null;
    }

    @Override
    public String getLocalThumbnailFileName() {
        return null;
    }

    @Override
    public String getThumbnailExtension() {
        return null;
    }

    @Override
    public String getOwningTableName() {
        return TABLE;
    }
}
