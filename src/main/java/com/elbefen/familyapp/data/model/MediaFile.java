/*
 * Maps device media to the media_file table through the SQLite helper, with each column name held
 * as a constant shared by the annotations and any query text. Reads and writes go through plain
 * accessors with no checks.
 */
package com.elbefen.familyapp.data.model;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.familyapp.data.enums.MediaFileSource;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

/**
 * A picture or video on the device, found through the MediaStore or the app's own media scan. One
 * row per file path, since url is the primary key. The selected flag is picker state only and is
 * not stored.
 */
@SQLiteTable(names = MediaFile.TABLE)
public class MediaFile extends BaseEntity {
    public static final String TABLE = "media_file";

    public static final String C_URL = "url";
    public static final String C_THUMBNAIL_URL = "thumbnail_url";
    public static final String C_CHECKSUM = "checksum";
    public static final String C_TYPE = "type";
    public static final String C_ORIENTATION = "orientation";
    public static final String C_SOURCE = "source";
    public static final String C_TIME = "time_created";

    /**
     * The key is a String, not the inherited Long id, so BaseEntity's id plays no part in the row;
     * two files with the same path collide on one key.
     */
    @SQLitePK(type = String.class)
    @SQLiteColumn(name = C_URL)
    private String fileUrl;

    @SQLiteColumn(name = C_THUMBNAIL_URL)
    private String thumbnailUrl;

    /**
     * Stored as text beside the path; nothing here computes it, so it holds whatever the caller
     * set.
     */
    @SQLiteColumn(name = C_CHECKSUM)
    private String checksum;

    @SQLiteColumn(name = C_TYPE)
    private PostType type;

    /**
     * Boxed Integer, so a file with no known orientation can be stored as null rather than 0.
     */
    @SQLiteColumn(name = C_ORIENTATION)
    private Integer orientation;

    @SQLiteColumn(name = C_SOURCE)
    private MediaFileSource source;

    /**
     * Boxed Long, so a missing creation time stays null instead of 0.
     */
    @SQLiteColumn(name = C_TIME)
    private Long time;

    /**
     * A newly constructed MediaFile starts unselected, since the primitive defaults to false.
     */
    private boolean selected;

    /**
     * Empty no-argument constructor; every field starts null except selected.
     */
    public MediaFile() {
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public PostType getType() {
        return type;
    }

    public void setType(PostType type) {
        this.type = type;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public MediaFileSource getSource() {
        return source;
    }

    public void setSource(MediaFileSource source) {
        this.source = source;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
