/*
 * Parses a post push into the author, the affected user, the post type and id, optional group
 * details, and optional comment, like and upload-count values. The user id, post type and post id
 * are required. The group fields and the three optional numbers stay null unless present, and
 * setters let callers change the non-final fields afterwards.
 */
package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;
import com.elbefen.common.enums.UserGroupType;

import java.util.Map;

/**
 * PostPushMessage class contains the post data found in push message
 * content key sent to android.
 */
public class PostPushMessage extends PushMessage {

    private final String userName;
    private final Long userId;
    private final String createdBy;
    private PostType postType;
    private Long postId;
    private Long commentPostId;
    private Long likeId;
    private Integer uploadCount;
    private String groupName;
    private Long groupId;
    private UserGroupType groupType;

    public PostPushMessage(Map<String, String> pushBundle) {
        super(pushBundle);

        // createdBy is read from AUTHOR and userName from USER_NAME; a missing or non-numeric user
        // id throws NumberFormatException.
        this.createdBy = pushBundle.get(UserAppPushNotificationExtraKeys.AUTHOR.value());
        this.userName = pushBundle.get(UserAppPushNotificationExtraKeys.USER_NAME.value());
        this.userId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.USER_ID.value()));

        // Group name and type are read only when a group id is present, so a post without a group
        // keeps all three null; the type is also left null when its own key is missing.
        String groupIdValue = pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_ID.value());
        if (groupIdValue != null) {
            this.groupId = Long.valueOf(groupIdValue);
            this.groupName = pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_NAME.value());
            String groupTypeValue = pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_TYPE.value());
            if (groupTypeValue != null) {
                // Unlike GroupPushMessage, the type goes through UserGroupType.from rather than
                // valueOf.
                this.groupType = UserGroupType.from(groupTypeValue);
            }
        }
        // Each of these three values stays null unless the map holds the matching key; a found but
        // non-numeric value throws NumberFormatException.
        if (pushBundle.containsKey(UserAppPushNotificationExtraKeys.COMMENT_POST_ID.name())) {
            this.commentPostId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.COMMENT_POST_ID.value()));
        }
        if (pushBundle.containsKey(UserAppPushNotificationExtraKeys.LIKE_ID.name())) {
            this.likeId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.LIKE_ID.value()));
        }
        if (pushBundle.containsKey(UserAppPushNotificationExtraKeys.UPLOAD_COUNT.name())) {
            this.uploadCount = Integer.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.UPLOAD_COUNT.value()));
        }
        // Post type and id are required: a missing type throws NullPointerException from valueOf,
        // an unknown one throws IllegalArgumentException, and a missing id throws
        // NumberFormatException, so the message is never built without them.
        this.postType = PostType.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.POST_TYPE.value()));
        this.postId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.POST_ID.value()));
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public PostType getPostType() {
        return postType;
    }

    public void setPostType(PostType postType) {
        this.postType = postType;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getCommentPostId() {
        return commentPostId;
    }

    public void setCommentPostId(Long commentPostId) {
        this.commentPostId = commentPostId;
    }

    public Long getLikeId() {
        return likeId;
    }

    public void setLikeId(Long likeId) {
        this.likeId = likeId;
    }

    public Integer getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(Integer uploadCount) {
        this.uploadCount = uploadCount;
    }

    public UserGroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(UserGroupType groupType) {
        this.groupType = groupType;
    }
}
