package com.elbefen.familyapp.data.model.push;

import android.util.Log;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;
import com.elbefen.common.enums.UserAppPushNotificationType;

import java.util.Map;

/**
 * PushMessage class contains the notification type found in push message
 * content key that is common to all other push messages that are sent
 * to android.
 */
public class PushMessage {

    private static final String TAG = PushMessage.class.getSimpleName();

    private final UserAppPushNotificationType type;

    /**
     * Falls back to NONE when the type key is missing or unknown instead of throwing, so callers
     * can switch on the result.
     */
    public static UserAppPushNotificationType getNotificationType(Map<String, String> pushBundle) {
        UserAppPushNotificationType notificationType = UserAppPushNotificationType.NONE;
        try {
            notificationType = UserAppPushNotificationType.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.TYPE.value()));
        } catch (Exception e) {
            Log.e(TAG, "Invalid push message type");
        }

        return notificationType;
    }

    public PushMessage(final Map<String, String> pushBundle) {
        // parse common notification data
        this.type = getNotificationType(pushBundle);
    }

    /**
     * For messages built locally rather than from a bundle; their type is always NONE.
     */
    protected PushMessage() {
        this.type = UserAppPushNotificationType.NONE;
    }

    public UserAppPushNotificationType getType() {
        return type;
    }
}
