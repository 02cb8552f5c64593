/*
 * Receives Firebase Cloud Messaging pushes and passes each message's data map to the injected
 * FcmManager. onCreate must inject it first, because onMessageReceived dereferences it without a
 * null check.
 */
package com.elbefen.familyapp.data.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.manager.FcmManager;

import javax.inject.Inject;

public class FcmListenerService extends FirebaseMessagingService {

    @Inject
    protected FcmManager fcmManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Tries the Application object first, then the application context. If neither is a
        // FamilyApp, fcmManager stays null.
        if(getApplication() instanceof FamilyApp)
            ((FamilyApp)getApplication()).inject(this);
        else if(getApplicationContext() instanceof FamilyApp)
            ((FamilyApp)getApplicationContext()).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        fcmManager.handleMessage(remoteMessage.getData());
    }
}
