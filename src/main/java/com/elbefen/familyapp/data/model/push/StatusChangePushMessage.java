package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;

import java.util.Map;

/**
 * StatusChangePushMessage class contains the activity status found in push message
 * content key sent to android.
 * See also {@link PushMessage}
 */
public class StatusChangePushMessage extends FriendPushMessage {

    private final boolean isActive;

    public StatusChangePushMessage(final Map<String, String> pushBundle) {
        super(pushBundle);

        // Missing or unrecognised values parse as false, i.e. inactive.
        this.isActive = Boolean.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.IS_ACTIVE.value()));
    }

    public boolean isActive() {
        return isActive;
    }
}
