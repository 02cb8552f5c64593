/*
 * Parses an incoming call push into the caller's first name, last name and endpoint, plus the time
 * the call was created.
 */
package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class IncomingCallPushMessage extends PushMessage {
    private String callerFirstName;
    private String callerLastName;
    private String callerEndpoint;
    private Date created;

    public IncomingCallPushMessage(Map<String, String> pushBundle) {
        super(pushBundle);
        this.callerFirstName = pushBundle.get(UserAppPushNotificationExtraKeys.CALL_FIRSTNAME.value());
        this.callerLastName = pushBundle.get(UserAppPushNotificationExtraKeys.CALL_LASTNAME.value());
        this.callerEndpoint = pushBundle.get(UserAppPushNotificationExtraKeys.CALL_ENDPOINT.value());
        final String createValue = pushBundle.get(UserAppPushNotificationExtraKeys.CREATED.value());
        // created stays null when the payload has no creation value. A value that does not match
        // the pattern is replaced by the current time after the stack trace is printed.
        if (createValue != null) {
            // The trailing Z is matched as literal text, so the time is read in the device's
            // default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                this.created = df.parse(createValue);
            } catch(Exception e) {
                e.printStackTrace();
                this.created = Calendar.getInstance().getTime();
            }
        }
    }

    public String getCallerEndpoint() {
        return callerEndpoint;
    }

    public String getCallerFirstName() {
        return callerFirstName;
    }

    public String getCallerLastName() {
        return callerLastName;
    }
}
