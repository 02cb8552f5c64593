/*
 * Logs each refreshed FCM token and passes the change on as an app broadcast instead of handling
 * it here; the logger it uses is injected in onCreate.
 */
package com.elbefen.familyapp.data.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.util.BroadcastUtil;
import com.elbefen.familyapp.util.LogUtil;

import javax.inject.Inject;

/**
 * Tells the app that the FCM token changed; FamilyApp then registers the new token with the server.
 */
public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {
    private static final String TAG = FcmInstanceIDListenerService.class.getSimpleName();

    @Inject
    protected LogUtil logUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills logUtil, which onTokenRefresh reads; without this, that call would fail on a null
        // field.
        FamilyApp.get(this).inject(this);
    }

    @Override
    public void onTokenRefresh() {
        logUtil.logSystemDebug(TAG, "FCM token refreshed: %s", FirebaseInstanceId.getInstance().getToken());
        BroadcastUtil.sendFcmTokenUpdatedBroadcast(this);
    }
}
