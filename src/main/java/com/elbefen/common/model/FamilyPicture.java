/*
 * Maps one picture onto the family_picture SQLite table and describes where its file and thumbnail
 * are kept for storage transfer. The picture holds no patient of its own: getPatient, getUser and
 * the folder methods all go through the album. An album with a patient and an id must therefore be
 * set before paths are built. Local file names join the uuid to the stored extension, adding a
 * leading dot when it is missing. Thumbnails reuse the same name and extension inside a thumbnails
 * folder under the album.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.HasUploadedFile;
import com.elbefen.common.validation.annotation.MaxLength;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

/**
 * Collects others bits of information related to a single picture.
 */
@Secret
@SQLiteTable(names = FamilyPicture.TABLE)
public class FamilyPicture extends AmazonS3FileBaseEntity implements HasUploadedFile, FileData {

    private static final long serialVersionUID = 20140210L;

    public static final String TABLE = "family_picture";

    public static final String C_ID = TABLE + "_id";
    public static final String C_FILE_NAME = "file_name";
    public static final String C_FILE_EXTENSION = "file_extension";
    public static final String C_PICTURE_UUID = "picture_uuid";
    public static final String C_TITLE = "title";
    public static final String C_SIZE = "size";

    public static final String C_CHECKSUM = "checksum";

    @SQLitePK
    @SQLiteColumn(name = C_ID)
    private Long id;

    @SQLiteColumn(name = C_FILE_NAME)
    private String fileName;

    /**
     * The album join column is "family_picture_album_id", the same name as the album table's own
     * key column.
     */
    @SQLiteJoinColumn(saveRecursively = false)
    @SQLiteColumn(name = FamilyPictureAlbum.TABLE + "_id")
    private FamilyPictureAlbum album;

    @SQLiteColumn(name = C_SIZE)
    private Long size;

    @SQLiteJoinColumn()
    @SQLiteColumn(name = "family_member_id")
    private FamilyMember familyMember = null;

    @SQLiteColumn(name = C_PICTURE_UUID)
    private String uuid;

    /**
     * May be stored with or without a leading dot; getLocalFileName and getLocalThumbnailFileName
     * add the dot when it is missing.
     */
    @SQLiteColumn(name = C_FILE_EXTENSION)
    private String fileExtension;

    @SQLiteColumn(name = C_TITLE)
    private String title;

    @SQLiteColumn(name = C_CHECKSUM)
    private String checksum;

    /**
     * Used as the maximum length that getTitle is validated against.
     */
    public static final int FILE_NAME_MAX_LEN = 30;// title

    public FamilyPicture() {
    }

    /**
     * Creates a picture with only its id set, and no album, so getPatient returns null.
     */
    public FamilyPicture(Long id) {
        setId(id);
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FamilyPictureAlbum getAlbum() {
        return album;
    }

    public void setAlbum(FamilyPictureAlbum album) {
        this.album = album;
    }

    @Override
    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public Patient getPatient() {
        // Derived from the album, so it is null when no album is set or the album has no patient.
        return (getAlbum() != null) ? getAlbum().getPatient() : null;
    }

    @Override
    public String getThumbnailExtension() {
        // Returns the picture's own extension, so thumbnails keep the original image format.
        return fileExtension;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @JsonIgnore
    public Long getAlbumId() {
        // JsonIgnore keeps this derived value out of JSON output; it returns null when the album
        // or its id is missing.
        return (getAlbum() != null && getAlbum().getId() != null) ? getAlbum().getId() : null;
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    @MaxLength(size = FamilyPicture.FILE_NAME_MAX_LEN)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Database getOwningDatabase() {
        return Database.FAMILY;
    }

    @Override
    public String getSubFolder() {
        // Patient id 42 gives "42/"; this throws NullPointerException when there is no album or
        // the album has no patient.
        return getPatient().getId() + "/";
    }

    @Override
    public String getLocalServerSubFolder() {
        // For patient 42 and album 7 this gives "42/albums/7/", so pictures are grouped by album
        // on the local server.
        return getPatient().getId() + "/albums/" + getAlbumId() + "/";
    }

    @Override
    public String getLocalFileName() {
        String fileExt = getFileExtension();
        // Ensures a dot between uuid and extension: "jpg" and ".jpg" both give "u1.jpg" for uuid
        // "u1"; a null extension throws NullPointerException here.
        if (!fileExt.startsWith(".")) {
            fileExt = "." + fileExt;
        }
        return getUuid() + fileExt;
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        // Adds no trailing slash, giving for example "42/albums/7/thumbnails".
        return getLocalServerSubFolder() + "thumbnails";
    }

    @Override
    public String getLocalThumbnailFileName() {
        String thumbExt = getThumbnailExtension();
        // Applies the same dot rule to the thumbnail extension; because that extension equals the
        // file extension, the thumbnail name equals the file name and only the folder differs.
        if (!thumbExt.startsWith(".")) {
            thumbExt = "." + thumbExt;
        }
        return getUuid() + thumbExt;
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
        // Reaches the patient through the album and returns null when it is missing, so a picture
        // without an album has no user.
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
    public boolean isTranscodingRequired() {
        // Returns true for every picture.
        return true;
    }
}
