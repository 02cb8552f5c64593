/*
 * Listens for the platform's phone-state broadcast and passes changes to one listener.
 * startReceiver registers this object with the given context. Each broadcast stores the new state
 * string in phoneState, and the two state checks pick which listener callback runs, if any.
 * stopReceiver unregisters the object and drops both the context and the listener.
 */
package com.elbefen.callclientcommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static String TAG = PhoneStateReceiver.class.getSimpleName();
    private Context context;
    private OnPhoneCallStateListener listener;
    /**
     * Starts as idle so both checks give an answer before any broadcast arrives.
     */
    private String phoneState = TelephonyManager.EXTRA_STATE_IDLE;

    public PhoneStateReceiver(Context context, OnPhoneCallStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        Log.d(TAG, "Phone state changed to " + state + this);
        // A missing "state" extra leaves phoneState null, which matches neither check, so no
        // callback runs.
        this.phoneState = state;
        if (isCallActive()) {
            listener.onPhoneCallAnswer();
        } else if (isPhoneIdle()) {
            listener.onPhoneCallEnd();

        }

    }

    public boolean isCallActive() {
        return TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState);
    }

    public boolean isPhoneIdle() {
        return TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState);
    }

    public void startReceiver() {
        Log.d(TAG, "startReceiver()");
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The receiver stays registered until stopReceiver runs; unregisterReceiver throws
        // IllegalArgumentException if this registration never happened.
        context.registerReceiver(this, filter);
    }

    public void stopReceiver() {
        context.unregisterReceiver(this);
        // Tie up loose ends
        context = null;
        listener = null;
    }

    public interface OnPhoneCallStateListener {
        void onPhoneCallAnswer();

        void onPhoneCallEnd();
    }
}
