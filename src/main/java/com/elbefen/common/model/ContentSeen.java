/*
 * SQLite-mapped entity recording that a user has seen one piece of content, identified by a
 * content id and an integer type code taken from the TYPE_ constants, with an optional content
 * size. The column name constants are shared by the field annotations. The patient id accessors
 * read and write userId rather than the patientId field. Boxed type and size are turned into
 * primitives on read, with fixed fallbacks for null.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;

/**
 * ContentSeen entity for tracking the seen and viewed family, friends and media content by users.
 */
@SQLiteTable(names = ContentSeen.TABLE)
@Secret
public class ContentSeen extends BaseEntity {

    /**
     * Codes 0 to 6 are stored in the type column; getType reports -1 for an unset type, which none
     * of these codes uses.
     */
    public static final int TYPE_FAMILY_PICTURE = 0;
    public static final int TYPE_FAMILY_VIDEO = 1;
    public static final int TYPE_FAMILY_MESSAGE = 2;
    public static final int TYPE_FAMILY_EVENT = 3;
    public static final int TYPE_MEDIA_PICTURE = 4;
    public static final int TYPE_MEDIA_VIDEO = 5;
    public static final int TYPE_FRIEND_REQUEST = 6;

    public static final String TABLE = "content_seen";

    public static final String C_ID = "content_seen_id";
    public static final String C_USER_ID = "user_id";
    public static final String C_PATIENT_ID = "patient_id";
    public static final String C_CONTENT_ID = "content_id";
    public static final String C_TYPE = "type";
    public static final String C_CONTENT_SIZE = "content_size";
    public static final String C_CREATED = "created";

    private static final long serialVersionUID = -6641187577748103671L;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = C_CREATED)
    private Date created;

    @SQLiteColumn(name = C_PATIENT_ID)
    private Long patientId;

    @SQLiteColumn(name = C_USER_ID)
    private Long userId;

    @SQLiteColumn(name = C_CONTENT_ID)
    private Long contentId;

    @SQLiteColumn(name = C_TYPE)
    private Integer type;

    @SQLiteColumn(name = C_CONTENT_SIZE)
    private Integer contentSize;

    /**
     * Content size starts at 0 here, the same value getContentSize reports for a null size.
     */
    public ContentSeen(Long userId, Long contentId, int type) {
        this.userId = userId;
        this.contentId = contentId;
        this.type = type;
        this.contentSize = 0;
    }

    public ContentSeen(Long userId, Long contentId, int type, int contentSize) {
        this.userId = userId;
        this.contentId = contentId;
        this.type = type;
        this.contentSize = contentSize;
    }

    /**
     * Leaves every field null, so getType returns -1 and getContentSize returns 0 until the
     * setters run.
     */
    public ContentSeen() {
    }

    /**
     * Delegates to userId, so after setUserId(5L) this returns 5, and setPatientId(7L) changes
     * getUserId to 7.
     */
    public Long getPatientId() {
        return getUserId();
    }

    public void setPatientId(Long patientId) {
        setUserId(patientId);
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    /**
     * The boxed type is unboxed with a fallback: null gives -1, and a stored 3 gives
     * TYPE_FAMILY_EVENT.
     */
    public int getType() {
        return type != null ? type : -1;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null size reads as 0, so callers never unbox a null here.
     */
    public int getContentSize() {
        return contentSize == null ? 0 : contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
