/*
 * Reads a group push into final fields holding the author, a user name and id, and the group's
 * name, id and type, on top of the friend id parsed by FriendPushMessage. Every value is read in
 * the constructor with no fallback. A payload lacking a numeric user id, a numeric group id or a
 * known group type therefore fails construction.
 */
package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;
import com.elbefen.common.enums.UserGroupType;

import java.util.Map;

/**
 * GroupPushMessage class contains the group data found in push message
 * content key sent to android.
 */
public class GroupPushMessage extends FriendPushMessage {

    private final String userName;
    private final Long userId;
    private final String groupName;
    private final Long groupId;
    private final String createdBy;
    private final UserGroupType groupType;

    public GroupPushMessage(Map<String, String> pushBundle) {
        super(pushBundle);

        // createdBy comes from the AUTHOR key; userName comes separately from USER_NAME.
        this.createdBy = pushBundle.get(UserAppPushNotificationExtraKeys.AUTHOR.value());
        this.userName = pushBundle.get(UserAppPushNotificationExtraKeys.USER_NAME.value());
        // A missing or non-numeric user id or group id throws NumberFormatException.
        this.userId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.USER_ID.value()));
        this.groupName = pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_NAME.value());
        this.groupId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_ID.value()));
        // valueOf needs the exact constant name: a missing type throws NullPointerException and an
        // unknown one IllegalArgumentException.
        this.groupType = UserGroupType.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.GROUP_TYPE.value()));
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

    public Long getGroupId() {
        return groupId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public UserGroupType getGroupType() {
        return this.groupType;
    }

    @Override
    public String toString() {
        return "GroupPushMessage{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", createdBy='" + createdBy + '\'' +
                ", groupType=" + groupType +
                '}';
    }
}
