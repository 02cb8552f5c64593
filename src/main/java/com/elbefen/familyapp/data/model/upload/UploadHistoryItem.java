/*
 * Describes one row of the upload_history SQLite table through the sqlitehelper annotations: each
 * field is tied to a column named by one of the string constants, and id is marked as the primary
 * key. The constants are public, so other code can name these columns without repeating the
 * strings. A row carries the file and thumbnail paths, status, title, time added, post type,
 * orientation and a failure count. It also holds the group, post, album post, upload, chat and
 * chat user ids.
 */
package com.elbefen.familyapp.data.model.upload;

import com.elbefen.common.model.BaseEntity;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@SQLiteTable(names = UploadHistoryItem.TABLE)
public class UploadHistoryItem extends BaseEntity {
    /**
     * Each annotation below refers to these constants, so a column name is defined in one place
     * only.
     */
    public static final String TABLE = "upload_history";
    public static final String C_ID = "upload_history_id";
    public static final String C_PATH = "file_path";
    public static final String C_STATUS = "status";
    public static final String C_TITLE = "title";
    public static final String C_TIME = "time_added";
    public static final String C_POST_TYPE = "post_type";
    public static final String C_GROUP_ID = "group_id";
    public static final String C_POST_ID = "post_id";
    public static final String C_ALBUM_POST_ID = "album_post_id";
    public static final String C_ORIENTATION = "orientation";
    public static final String C_THUMBNAIL_PATH = "thumbnail_path";

    public static final String C_UPLOAD_ID = "upload_id";
    public static final String C_ALBUM_SUB_TYPE = "album_sub_type";

    public static final String C_FAIL_COUNT = "fail_count";

    public static final String C_CHAT_ID = "chat_id";
    public static final String C_CHAT_USER_ID = "chat_user_id";


    @SQLiteColumn(name = C_ID)
    @SQLitePK(type = String.class)
    private Long id;

    @SQLiteColumn(name = C_PATH)
    private String path;

    @SQLiteColumn(name = C_STATUS)
    private String status;

    @SQLiteColumn(name = C_TITLE)
    private String title;

    @SQLiteColumn(name = C_TIME)
    private Long time;

    @SQLiteColumn(name = C_POST_TYPE)
    private String postType;

    @SQLiteColumn(name = C_GROUP_ID)
    private Long groupId;

    @SQLiteColumn(name = C_POST_ID)
    private Long postId;

    @SQLiteColumn(name = C_ALBUM_POST_ID)
    private Long albumPostId;

    @SQLiteColumn(name = C_ORIENTATION)
    private Integer orientation;

    @SQLiteColumn(name = C_UPLOAD_ID)
    private Long uploadId;

    @SQLiteColumn(name = C_ALBUM_SUB_TYPE)
    private String albumSubType;

    /**
     * Starts at 0, so a new entry has a count even though neither constructor sets it.
     */
    @SQLiteColumn(name = C_FAIL_COUNT)
    private Long failCount = 0L;

    @SQLiteColumn(name = C_CHAT_ID)
    private Long chatId;

    @SQLiteColumn(name = C_CHAT_USER_ID)
    private Long chatUserId;

    @SQLiteColumn(name = C_THUMBNAIL_PATH)
    private String thumbnailPath;

    /**
     * Leaves every field null except failCount, for filling through the setters.
     */
    public UploadHistoryItem() {
    }

    /**
     * Sets the seven core fields only; albumPostId, orientation, postId, uploadId, albumSubType,
     * chatId, chatUserId and thumbnailPath stay null.
     */
    public UploadHistoryItem(Long id, String path, String status, String title, Long time, String postType, Long groupId) {
        this.id = id;
        this.path = path;
        this.status = status;
        this.title = title;
        this.time = time;
        this.postType = postType;
        this.groupId = groupId;
    }

    /**
     * Delegates the shared fields to the seven-argument constructor, then adds album, orientation,
     * upload and subtype data. The argument order differs: groupId comes after orientation here,
     * not last. postId, chatId, chatUserId and thumbnailPath still stay null.
     */
    public UploadHistoryItem(Long id, String path, String status, String title, Long time, String postType, Long albumPostId, Integer orientation, Long groupId,
                             Long uploadId, String albumSubType) {
        this(id, path, status, title, time, postType, groupId);
        this.albumPostId = albumPostId;
        this.orientation = orientation;
        this.uploadId = uploadId;
        this.albumSubType = albumSubType;
    }

    /**
     * Overrides the BaseEntity accessors so the base class reads and writes this mapped id field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Status is a free string, and this class puts no limit on its values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getAlbumPostId() {
        return albumPostId;
    }

    public void setAlbumPostId(Long albumPostId) {
        this.albumPostId = albumPostId;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getUploadId() {
        return uploadId;
    }

    public void setUploadId(Long uploadId) {
        this.uploadId = uploadId;
    }

    public String getAlbumSubType() {
        return albumSubType;
    }

    public void setAlbumSubType(String albumSubType) {
        this.albumSubType = albumSubType;
    }

    /**
     * The field is a boxed Long, so after setFailCount(null) this returns null despite the 0
     * default.
     */
    public Long getFailCount() {
        return failCount;
    }

    public void setFailCount(Long failCount) {
        this.failCount = failCount;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Long getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(Long chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
