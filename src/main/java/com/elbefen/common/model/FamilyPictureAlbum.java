/*
 * Maps a picture album onto the family_picture_album SQLite table, linking it to a patient and a
 * family member and naming one FamilyPicture as its cover thumbnail. FamilyPicture reads its
 * patient and folder paths through this album, so the patient and id set here decide where the
 * album's pictures are stored. The new-picture count is kept only in memory. It is turned into the
 * widget notification text, capped at "99+".
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotBlank;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;

/**
 * Collection of family pictures stored with some meta data.
 * 
 */
@Secret
@SQLiteTable(names = FamilyPictureAlbum.TABLE)
public class FamilyPictureAlbum extends BaseEntity implements WidgetNotificationData {

    private static final long serialVersionUID = 1L;

    public static final String TABLE = "family_picture_album";
    
    /**
     * Evaluates to "family_picture_album_id", which FamilyPicture also uses as its album join
     * column.
     */
    public static final String C_ID = TABLE + "_id";
    public static final String C_TITLE = "title";
    public static final String C_DATE = "date";
    public static final String C_CREATED = "created";
    public static final String C_MODIFIED = "modified";
    public static final String C_SHARED = "shared";

    /**
     * The patient is joined through patient_id with saveRecursively set to false, while the family
     * member and thumbnail joins below use the annotation defaults.
     */
    @SQLiteJoinColumn(saveRecursively = false)
    @SQLiteColumn(name = "patient_id")
    private Patient patient;

    @SQLiteColumn(name = "family_member_id")
    @SQLiteJoinColumn
    private FamilyMember familyMember;

    @SQLitePK
    @SQLiteColumn(name = C_ID)
    private Long id;

    @SQLiteColumn(name = C_TITLE)
    private String title;

    // date of pictures
    @SQLiteColumn(name = C_DATE)
    private Date dateOfPhotos;

    /**
     * The cover picture is joined through "family_picture_id", the same name as FamilyPicture's
     * key column.
     */
    @SQLiteJoinColumn
    @SQLiteColumn(name = FamilyPicture.TABLE + "_id")
    private FamilyPicture albumThumbnail;

    /**
     * The created and modified dates are stored as columns, but nothing in this class sets them;
     * they are assigned through the setters.
     */
    @SQLiteColumn(name = C_CREATED)
    private Date created;

    @SQLiteColumn(name = C_MODIFIED)
    private Date modified;

    /**
     * Defaults to false unless set by the five-argument constructor or the setter.
     */
    @SQLiteColumn(name = C_SHARED)
    private boolean shared;

    /**
     * Number of new pictures, shown as the notification text.
     */
    private int newPictureCount;

    /*
     * **********************************************************************
     * Constructors
     * **********************************************************************
     */

    public FamilyPictureAlbum() {

    }

    /**
     * Sets only the id and leaves the title null, so this instance fails the NotBlank rule on
     * getTitle if validated.
     */
    public FamilyPictureAlbum(Long id) {
        this.id = id;
    }

    public FamilyPictureAlbum(String title, Date dateOfPhotos) {
        // Delegates with a null id for an album that has not been saved yet.
        this(null, title, dateOfPhotos);
    }

    public FamilyPictureAlbum(Long id, String title, Date dateOfPhotos) {
        setId(id);
        this.title = title;
        this.dateOfPhotos = dateOfPhotos;
    }

    /**
     * Leaves the patient, family member and dates null, so they must be set before paths are built
     * for the album's pictures.
     */
    public FamilyPictureAlbum(Long id, String title, Date dateOfPhotos, FamilyPicture albumThumbnail, boolean shared) {
        this.title = title;
        this.dateOfPhotos = dateOfPhotos;
        setId(id);
        this.albumThumbnail = albumThumbnail;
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

    /**
     * When validated, the title must be non-blank and at most 20 characters long; the setter
     * accepts any value.
     */
    @MaxLength(size = 20)
    @NotBlank
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDateOfPhotos() {
        return dateOfPhotos;
    }

    public void setDateOfPhotos(Date dateOfPhotos) {
        this.dateOfPhotos = dateOfPhotos;
    }

    public FamilyPicture getAlbumThumbnail() {
        return albumThumbnail;
    }

    public void setAlbumThumbnail(FamilyPicture albumThumbnail) {
        this.albumThumbnail = albumThumbnail;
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
    public Date getModified() {
        return modified;
    }

    @Override
    public void setModified(Date modified) {
        this.modified = modified;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    
    /**
     * Has no column annotation, so the count must be filled in before the notification text is
     * read.
     */
    public int getNewPictureCount() {
        return newPictureCount;
    }

    public void setNewPictureCount(
            int newPictureCount
            ) {
        this.newPictureCount = newPictureCount;
    }

    @Override
    public String getNotificationText() {
        String txt = null;
        // A count of zero or less gives null, so no badge is shown; 5 gives "5", and 150 is capped
        // to "99+" to keep the badge to three characters.
        if (newPictureCount > 0) {
            if (newPictureCount > 99) {
                txt = "99+";
            } else {
                txt = Integer.toString(newPictureCount);
            }
        }
        return txt;
    }
}
