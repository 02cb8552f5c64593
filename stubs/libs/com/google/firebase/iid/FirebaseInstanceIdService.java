/*
 * Stand-in for Firebase's FirebaseInstanceIdService (Google's on-device services can't run on this
 * host): a token refresh is delivered the way the device would deliver it, by starting the service;
 * it calls onTokenRefresh (on the starting thread here) and stops itself.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
