/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (Google's on-device services can't run
 * on this host): reports the services as available, since the stand-in Firebase push works.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Only SUCCESS is ever reported, and SUCCESS is no error the user could recover from.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
