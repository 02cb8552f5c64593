package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;
import com.elbefen.familyapp.data.model.UserSession;

import java.util.Map;

/**
 * FriendPushMessage class contains the friend user id found in push message
 * content key of push messages that are sent to android.
 */
public class FriendPushMessage extends PushMessage {

    private Long friendUserId;

    /**
     * Builds a message for the logged-in user, with -1 when the session has no user id.
     */
    public FriendPushMessage(UserSession userSession) {
        this.friendUserId = userSession.getUserId();
    }

    public FriendPushMessage(Map<String, String> pushBundle) {
        super(pushBundle);

        // Defaults to -1 when the bundle carries no patient id; a present but non-numeric id
        // throws.
        this.friendUserId = -1L;
        String patientId = pushBundle.get(UserAppPushNotificationExtraKeys.PATIENT_ID.value());
        if (patientId != null) {
            this.friendUserId = Long.valueOf(patientId);
        }
    }

    public Long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(Long friendUserId) {
        this.friendUserId = friendUserId;
    }
}
