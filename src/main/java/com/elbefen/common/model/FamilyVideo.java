/*
 * Maps a family video onto the family_video SQLite table and supplies the file, thumbnail and
 * folder names used to transfer it to storage. When no content type or extension is set, the
 * getters fall back to video/mp4 and .mp4, and the thumbnail extension is fixed at .jpeg. Files
 * are named by uuid plus extension in a folder named after the patient's id, and thumbnails go in
 * a thumbnails folder under it. A patient must be set before any path method is called. Content
 * type, original file name and the new-video flag are kept only in memory; the flag drives the
 * notification text.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.HasUploadedFile;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotBlank;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;

/**
 * Single family video widget entry.
 */
@Secret
@SQLiteTable(names = FamilyVideo.TABLE)
public class FamilyVideo extends AmazonS3FileBaseEntity implements HasUploadedFile, FileData, WidgetNotificationData {

    private static final long serialVersionUID = 1L;

    public static final String TABLE = "family_video";

    /**
     * Evaluates to "family_video_id", the primary-key column name.
     */
    public static final String C_ID = TABLE + "_id";
    public static final String C_VIDEO_UUID = "video_uuid";
    public static final String C_SHARED = "shared";
    public static final String C_SIZE = "size";
    public static final String C_ROTATION = "rotation";
    public static final String C_FILE_EXTENSION = "file_extension";
    public static final String C_TITLE = "title";
    public static final String C_CHECKSUM = "checksum";
    public static final String C_CREATED = "created";
    public static final String C_DATE = "date";

    /**
     * Used as the maximum length that getTitle is validated against.
     */
    public static final int TITLE_MAX_LEN = 20;

    /**
     * Returned by getThumbnailExtension for every video, so thumbnails are always named with
     * .jpeg.
     */
    public static final String JPG_FILE_EXTENTION = ".jpeg";
    /**
     * Used when no extension has been stored, so a video read without one is still named ".mp4".
     */
    public static final String MP4_FILE_EXTENTION = ".mp4";
    
    /**
     * Used when no content type has been set.
     */
    public static final String MP4_CONTENT_TYPE = "video/mp4";

    public static final int THUMBNAIL_WIDTH = 220;
    public static final int THUMBNAIL_HEIGHT = 150;

    /**
     * The patient is joined through patient_id with saveRecursively set to false.
     */
    @SQLiteColumn(name = "patient_id")
    @SQLiteJoinColumn(saveRecursively = false)
    private Patient patient;

    @SQLiteColumn(name = "family_member_id")
    @SQLiteJoinColumn()
    private FamilyMember familyMember;

    @SQLitePK
    @SQLiteColumn(name = C_ID)
    private Long id;

    @SQLiteColumn(name = C_SIZE)
    private Long size;

    /**
     * A nullable Integer, so null means no rotation was recorded.
     */
    @SQLiteColumn(name = C_ROTATION)
    private Integer rotation;

    /**
     * Is used for ui widget that showes if there is new video pending.
     */
    private boolean isNewVideo = false;

    @SQLiteColumn(name = C_TITLE)
    private String title;

    @SQLiteColumn(name = C_DATE)
    private Date date;

    @SQLiteColumn(name = C_CHECKSUM)
    private String checksum;

    @SQLiteColumn(name = C_CREATED)
    private Date created;

   /**
    * unique name of the file, without the extension
    */
    @SQLiteColumn(name = C_VIDEO_UUID)
    private String uuid;

    /**
     * Has no column annotation, so the value is lost on reload and getContentType then falls back
     * to the MP4 type.
     */
    private String contentType;

    @SQLiteColumn(name = C_FILE_EXTENSION)
    private String fileExtension;

    /**
     * Has no column annotation, so the original file name is kept only in memory.
     */
    private String originalFileName;

    @SQLiteColumn(name = C_SHARED)
    private boolean shared;

    /*
     * **********************************************************************
     * Constructors
     * **********************************************************************
     */

    public FamilyVideo() {

    }

    /**
     * Leaves the uuid, patient and size null; a null extension is allowed because getFileExtension
     * falls back to ".mp4".
     */
    public FamilyVideo(Long id, String title, Date date, String fileExtension, boolean shared) {
        this.setId(id);
        this.title = title;
        this.date = date;
        this.fileExtension = fileExtension;
        this.shared = shared;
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

    @MaxLength(size = TITLE_MAX_LEN)
    @NotBlank
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getContentType() {
        // Returns "video/mp4" whenever no content type has been set.
        return contentType != null ? contentType : MP4_CONTENT_TYPE;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getFileExtension() {
        // The stored value is returned unchanged, so it must already include the leading dot for
        // getLocalFileName to produce "uuid.ext"; the ".mp4" fallback does.
        return fileExtension != null ? fileExtension : MP4_FILE_EXTENTION;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    @Override
    public Date getCreated() {
        return created;
    }

    @Override
    public void setCreated(Date created) {
        this.created = created;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    @Override
    public Database getOwningDatabase() {
        return Database.FAMILY;
    }

    @Override
    public String getSubFolder() {
        // Patient id 42 gives "42/"; a null patient throws NullPointerException.
        return getPatient().getId() + "/";
    }

    @Override
    public String getLocalServerSubFolder() {
        return getPatient().getId() + "/";
    }

    @Override
    public String getLocalFileName() {
        // Joins the uuid to the extension, so uuid "v1" with no stored extension gives "v1.mp4".
        return getUuid() + getFileExtension();
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        // Adds no trailing slash, giving for example "42/thumbnails".
        return getLocalServerSubFolder() + "thumbnails";
    }

    @Override
    public String getLocalThumbnailFileName() {
        // Always ends in ".jpeg", so uuid "v1" gives "v1.jpeg" whatever the video's own extension.
        return getUuid() + getThumbnailExtension();
    }

    /**
     * Is used for ui widget that showes if there is new video pending.
     */
    public boolean isNewVideo() {
        return isNewVideo;
    }

    /**
     * Is used for ui widget that showes if there is new video pending.
     */
    public void setNewVideo(boolean isNewVideo) {
        this.isNewVideo = isNewVideo;
    }

    /**
     * Notifications
     */
    @Override
    public String getNotificationText() {
        String txt = null;
        // Returns "#" only while the new-video flag is set and null otherwise, so the widget shows
        // a marker instead of a count.
        if (isNewVideo) {
            txt = "#";
        }
        return txt;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(
            Integer rotation) {
        this.rotation = rotation;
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
        // set.
        if (getPatient() != null) {
            return new User(getPatient().getId());
        } else {
            return null;
        }
    }

    @Override
    public String getOwningTableName() {
        return TABLE;
    }

    @Override
    public String getThumbnailExtension() {
        return JPG_FILE_EXTENTION;
    }

    @Override
    public boolean isTranscodingRequired() {
        // Returns true for every video.
        return true;
    }
}
