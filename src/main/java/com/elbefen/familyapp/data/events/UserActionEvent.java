package com.elbefen.familyapp.data.events;

/**
 * User action event. Its type comes from a large enum covering contacts, chats, groups, posts,
 * comments, media capture and logout. It also carries an optional success flag, payload, caller
 * string and list position, all settable after construction. Each constructor fills only its own
 * fields, so the rest stay false or null.
 */
public class UserActionEvent extends ActionEvent {
    public enum UserActionEventType {
        CONTACT_SELECTED, USER_SESSION_ACTIVITY_UPDATED, FRIEND_ACTIVITY_UPDATED, FCM_ERROR, LOGOUT_FAILED,
        FRIEND_REQUEST_SENT, FRIEND_REMOVED, FRIEND_REQUEST_ACCEPTED, FRIEND_REQUEST_DECLINED, FRIEND_REQUEST_CANCELLED,
        CHAT_SELECTED, CHAT_CLOSED, CONTACT_SELECTED_WITH_ACTION,
        USER_GROUP_JOIN_REQUEST_SENT, USER_GROUP_JOIN_REQUEST_CANCELLED, USER_GROUP_LEAVE,
        USER_GROUP_MEMBER_ACCEPTED, USER_GROUP_MEMBER_DECLINED, USER_GROUP_MEMBER_LIST_UPDATED,
        POST_EDIT_NEW_ALBUM_SUCCESS, POST_EDIT_ALBUM_SUCCESS, POST_EDIT_PICTURE_SUCCESS,
        POST_EDIT_VIDEO_SUCCESS, MESSAGE_SEND_ACTION, MESSAGE_RESEND, MY_CONTACTS_SELECTED, MY_GROUPS_SELECTED,
        MY_PROFILE_SELECTED, RELOAD_FEED, PROFILE_EDIT_SUCCESS, USER_GROUP_EDIT_SUCCESS, POST_EDIT_FROM_FEED_SUCCESS,
        MEDIA_CAPTURE_PICTURE, MEDIA_CAPTURE_VIDEO, UPLOAD_FAILED, USER_GROUP_MEMBER_INVITES_SENT,
        USER_GROUP_MEMBER_INVITES_REMOVED,
        POST_LIKE_TOGGLED, POST_REMOVED, POST_REMOVE_CONFIRMED,
        POST_COMMENTS_SELECTED, POST_LIKES_SELECTED, COMMENT_ADDED, COMMENT_REMOVED, COMMENT_EDIT_FOCUS, COMMENT_EDIT,
        POST_COMMENTS_COMMENTING_HIDE, POST_COMMENTS_COMMENTING_SHOW,
        POST_DETAILS_CLOSED, LOGOUT
    }

    private UserActionEventType actionEventType;
    private boolean isSuccessful;
    private Object data;
    /**
     * Integer rather than int, so null can mean that no position was given; only the four-argument
     * constructor or setPosition sets it.
     */
    private Integer position;
    /**
     * Free-form string that is null unless passed to the four-argument constructor or to
     * setCaller.
     */
    private String caller;

    /**
     * isSuccessful stays false here, unlike MessageActionEvent's type-only constructor, which sets
     * it to true.
     */
    public UserActionEvent(final UserActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    public UserActionEvent(final UserActionEventType actionEventType, final boolean isSuccessful) {
        this.actionEventType = actionEventType;
        this.isSuccessful = isSuccessful;
    }

    /**
     * The data constructors also leave isSuccessful false, so receivers checking it on such events
     * get false unless setSuccessful is called.
     */
    public UserActionEvent(final UserActionEventType actionEventType, final Object data) {
        this.actionEventType = actionEventType;
        this.data = data;
    }

    public UserActionEvent(final UserActionEventType actionEventType, final Object data, final String caller, final Integer position) {
        this.actionEventType = actionEventType;
        this.data = data;
        this.caller = caller;
        this.position = position;
    }

    /**
     * True only for a non-null CONTACT_SELECTED event that carries a payload;
     * CONTACT_SELECTED_WITH_ACTION returns false. The null test runs first, so a null event
     * returns false without a NullPointerException. isSuccessful is not consulted.
     */
    public static boolean isSuccessfulContactSelectionEvent(final UserActionEvent event) {
        return (event != null) && (event.getData() != null) && (event.getActionEventType() == UserActionEventType.CONTACT_SELECTED);
    }

    public UserActionEventType getActionEventType() {
        return actionEventType;
    }

    public void setActionEventType(UserActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }
}
