/*
 * SQLite-mapped row of the notification_data table that gathers the notifications of one user for
 * one content selection and sub-selection. It keeps how many have arrived and their texts joined
 * into one message. Optional ids of a group, post, chat, parent post and like point at the content
 * concerned. The table and column names are public constants, so code that queries the table can
 * use the same strings as the annotations. appendMessage and increaseCount build up the row as
 * further notifications of the same kind come in.
 */
package com.elbefen.familyapp.data.model;

import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.enums.ContentSubSelection;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@SQLiteTable(names = NotificationData.TABLE)
public class NotificationData {

    public static final String TABLE = "notification_data";
    public static final String C_ID = "notification_data_id";
    public static final String C_USER_ID = "user_id";
    public static final String C_CONTENT_SELECTION = "content_selection";
    public static final String C_CONTENT_SUB_SELECTION = "content_sub_selection";
    public static final String C_COUNT = "count";
    public static final String C_MESSAGE = "message";
    public static final String C_GROUP_ID = "group_id";
    public static final String C_POST_ID = "post_id";
    public static final String C_CHAT_ID = "chat_id";
    public static final String C_PARENT_POST_ID = "parent_post_id";
    public static final String C_LIKE_ID = "like_id";


    /**
     * Integer key. The full constructor sets it from its int id argument rather than waiting for a
     * database-generated value.
     */
    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Integer notificationId;

    @SQLiteColumn(name = C_USER_ID)
    private Long userId;

    @SQLiteColumn(name = C_CONTENT_SELECTION)
    private ContentSelection contentSelection;

    @SQLiteColumn(name = C_CONTENT_SUB_SELECTION)
    private ContentSubSelection contentSubSelection;

    /**
     * Starts at 0 under both constructors; each increaseCount call adds one.
     */
    @SQLiteColumn(name = C_COUNT)
    private Integer count = 0;

    /**
     * Empty after the full constructor, null after the no-argument one until a value is loaded or
     * set.
     */
    @SQLiteColumn(name = C_MESSAGE)
    private String message;

    //Optional values
    @SQLiteColumn(name = C_GROUP_ID)
    private Long groupId;

    @SQLiteColumn(name = C_POST_ID)
    private Long postId;

    @SQLiteColumn(name = C_CHAT_ID)
    private Long chatId;

    @SQLiteColumn(name = C_PARENT_POST_ID)
    private Long parentPostId;

    @SQLiteColumn(name = C_LIKE_ID)
    private Long likeId;

    public NotificationData() { }

    /**
     * Count stays 0 and the message starts empty, so later appends build the text from nothing.
     * Any of the five trailing ids may be null.
     */
    public NotificationData(int id, Long userId, ContentSelection contentSelection, ContentSubSelection contentSubSelection, Long groupId, Long postId,
                            Long chatId, Long parentPostId, Long likeId) {
        this.userId = userId;
        this.contentSelection = contentSelection;
        this.contentSubSelection = contentSubSelection;
        notificationId = id;
        message = "";
        this.groupId = groupId;
        this.postId = postId;
        this.chatId = chatId;
        this.parentPostId = parentPostId;
        this.likeId = likeId;
    }

    public void appendMessage(final String message) {
        // Adds the text and a newline to the end: appending "a" and then "b" to "" gives "a\nb\n".
        this.message = String.format("%s%s\n", this.message, message);
    }

    public void increaseCount() {
        ++count;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public ContentSelection getContentSelection() {
        return contentSelection;
    }

    public void setContentSelection(ContentSelection contentSelection) {
        this.contentSelection = contentSelection;
    }

    public ContentSubSelection getContentSubSelection() {
        return contentSubSelection;
    }

    public void setContentSubSelection(ContentSubSelection contentSubSelection) {
        this.contentSubSelection = contentSubSelection;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Long getParentPostId() {
        return parentPostId;
    }

    public void setParentPostId(Long parentPostId) {
        this.parentPostId = parentPostId;
    }

    public Long getLikeId() {
        return likeId;
    }

    public void setLikeId(Long likeId) {
        this.likeId = likeId;
    }
}
