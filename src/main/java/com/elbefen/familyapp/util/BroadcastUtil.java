package com.elbefen.familyapp.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app-internal broadcasts that FamilyApp's receivers listen for.
 */
public class BroadcastUtil {

    public static void sendLogoutFinishedBroadcast(Context context) {
        // The action strings must equal those the receivers register for; delivery is
        // asynchronous.
        context.sendBroadcast(new Intent("com.elbefen.familyapp.logout.finished"));
    }

    /**
     * Makes FamilyApp register the new FCM token with the server.
     */
    public static void sendFcmTokenUpdatedBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.elbefen.familyapp.fcm.update"));
    }
}
