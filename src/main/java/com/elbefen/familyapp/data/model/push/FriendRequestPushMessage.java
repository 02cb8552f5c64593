package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;

import java.util.Map;

/**
 * FriendRequestPushMessage class contains the friend request data found in push message
 * content key sent to android.
 */
public class FriendRequestPushMessage extends FriendPushMessage {

    private final String userName;

    private final Long userId;

    public FriendRequestPushMessage(Map<String, String> pushBundle) {
        super(pushBundle);

        this.userName = pushBundle.get(UserAppPushNotificationExtraKeys.AUTHOR.value());
        // User id is required; a missing or non-numeric value throws.
        this.userId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.USER_ID.value()));
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserId() {
        return userId;
    }
}
