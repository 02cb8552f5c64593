/*
 * Counts unseen items per content type and stores one row per type in the new_content table. The
 * type column holds one of the string constants below. contentSize is adjusted through
 * incrementContentSize, which never lets the count drop below zero.
 */
package com.elbefen.common.model;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;

@SQLiteTable(names = { NewContent.TABLE })
public class NewContent implements Serializable {

    private static final long serialVersionUID = -1994635626690544727L;

    public static final String TABLE = "new_content";
    public static final String C_ID = "new_content_id";
    public static final String C_TYPE = "type";
    public static final String C_CONTENT_SIZE = "content_size";

    // family new contents
    public static final String FAMILY_EVENTS = "FAMILY_EVENTS";
    public static final String FAMILY_MESSAGES = "FAMILY_MESSAGES";
    public static final String FAMILY_PICTURES = "FAMILY_PICTURES";
    public static final String FAMILY_VIDEOS = "FAMILY_VIDEOS";

    // These types go into the same type column as the family types above.
    public static final String MEDIA_PICTURES = "MEDIA_PICTURES";
    public static final String MEDIA_VIDEOS = "MEDIA_VIDEOS";

    public static final String MISSED_CALLS = "MISSED_CALLS";
    public static final String MISSED_SENCHAT_FRIEND_CALLS = "MISSED_SENCHAT_FRIEND_CALLS";
    public static final String FRIEND_REQUESTS = "FRIEND_REQUESTS";

    @SQLitePK
    @SQLiteColumn(name = C_ID)
    private Long id;

    @SQLiteColumn(name = C_TYPE)
    private String type;
    @SQLiteColumn(name = C_CONTENT_SIZE)
    private Integer contentSize;

    public NewContent() {

    }

    // contentSize is boxed from an int, so an object built here never starts with a null count.
    public NewContent(String type, int contentSize) {
        this.type = type;
        this.contentSize = contentSize;
    }

    /**
     * Content type
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Number of new contents of this type.
     */
    public Integer getContentSize() {
        return contentSize;
    }

    public void setContentSize(Integer contentSize) {
        this.contentSize = contentSize;
    }

    // Adds a signed amount and clamps the result at zero: with contentSize 3, an amount of -5
    // gives 0 and an amount of 2 gives 5. contentSize must be set first, because the no-argument
    // constructor leaves it null and unboxing null throws NullPointerException.
    public void incrementContentSize(int amount) {
        this.contentSize = Math.max(0, this.contentSize + amount);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
