/*
 * Android service that owns one FamilyAppCallClient and exposes it to bound components through
 * CallServiceBinder. Each start runs onStartCommand, which creates the client lazily. When the
 * start intent names a caller, the service first goes foreground with an in-call notification.
 * Bound components install listeners and drive calls through the service, which forwards them to
 * the client. Unbinding detaches the video view, and destruction quits the client and drops it, so
 * a later start builds a fresh one.
 */
package com.elbefen.familyapp.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elbefen.familyapp.util.NotificationUtil;

public class CallService extends Service {

    private FamilyAppCallClient client;
    private final IBinder binder = new CallServiceBinder();

    public static void startCallService(Context context) {
        Intent intent = new Intent(context, CallService.class);
        context.startService(intent);
    }

    public static void stopCallService(Context context) {
        Intent intent = new Intent(context, CallService.class);
        context.stopService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, so the null check lets the service come back
        // and recreate the client without posting a notification.
        if (intent != null && intent.hasExtra(FamilyAppCallClient.CALLER_ENDPOINT)) {
            String id = getApplicationContext().getPackageName();
            Notification notification = NotificationUtil.buildInCallNotification(this, intent.getStringExtra(FamilyAppCallClient.CALLER_NAME), intent.getStringExtra(FamilyAppCallClient.CALLER_ENDPOINT), true, id).build();
            // This notification id is shared with FamilyAppCallClient.startForeground, so later
            // foreground calls replace this same notification.
            startForeground(2147483644, notification);
        }
        checkCallClient();
        return START_STICKY;
    }

    public FamilyAppCallClient getClient() {
        return client;
    }

    public void checkCallClient() {
        if (client == null) {
            Log.d("CallService", "onStartCommand(): initializing FamilyAppCallClient");
            client = new FamilyAppCallClient(this);
        }
    }

    public void setClientListener(FamilyAppCallClient.FamilyAppCallClientListener listener) {
        if (client != null) {
            client.setListener(listener);
        }
    }

    public void setTimerListener(FamilyAppCallClient.CallClientTimerListener listener) {
        if (client != null) {
            client.setTimerListener(listener);
        }
    }

    /**
     * Unlike the listener setters, this method and the call actions below dereference client
     * directly, so they need the service to have been started before they are called.
     */
    public int getCurrentCallState() {
        return client.getCurrentCallState();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (client != null) {
            client.getRtcClient().setViewForVideo(null);
        }
        // Returning true asks the system to call onRebind when a component binds again.
        return true;
    }

    public void answerCall() {
        client.answerCall();
    }

    public void makeCall(String endpoint, String calleeName, boolean isVideo) {
        client.makeVoiceCall(endpoint, isVideo, null);
        client.getCurrentCaller().setFirstName(calleeName);
    }

    public void hangUpCall() {
        client.hangUpCall();
    }

    public class CallServiceBinder extends Binder {

        public CallService getService() {
            return CallService.this;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("CallService", "onTaskRemoved()");
        if (client != null) {
            // Removing the task only drops the foreground state; the client and service keep
            // running.
            client.setServiceToForeground(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CallService", "onDestroy()");
        if (client != null) {
            client.quit();
            client = null;
        }
    }
}
