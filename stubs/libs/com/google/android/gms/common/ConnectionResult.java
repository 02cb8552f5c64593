/*
 * Stand-in for Google Play services' ConnectionResult (Google's on-device services can't run on
 * this host): the success code the stand-in GooglePlayServicesUtil reports.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
