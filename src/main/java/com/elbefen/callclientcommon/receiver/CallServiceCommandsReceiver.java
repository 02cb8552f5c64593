/*
 * Turns broadcast commands into calls on the listener supplied at construction. startReceiver must
 * run before any command can arrive. onReceive then reads a byte action from the extras, and for a
 * make-call command first builds a CallUser from the callee extras.
 */
package com.elbefen.callclientcommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.elbefen.callclientcommon.util.CallUtils;
import com.elbefen.rtc.signal.type.CallUser;

public class CallServiceCommandsReceiver extends BroadcastReceiver {

    private static final String TAG = CallServiceCommandsReceiver.class.getSimpleName();


    private final CallServiceCommandsListener listener;

    public CallServiceCommandsReceiver(CallServiceCommandsListener listener) {
        this.listener = listener;
    }

    public void startReceiver(Context ctx) {
        IntentFilter filter = new IntentFilter("com.elbefen.callclient.receiver.CallServiceCommandsReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            ctx.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding this app's signature permission reach the receiver.
            ctx.registerReceiver(this, filter, ctx.getPackageName() + ".permission.CALL_COMMANDS", null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras is dropped without calling the listener.
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // A missing action extra reads as 0, so it is handled as whichever command has that
            // value; values matching no case are ignored.
            byte action = extras.getByte(CallUtils.EXTRA_ACTION);
            Log.d(TAG, "Received call service command w/action=" + action);
            // 0 = answer, 1 = make call, 2 = hang up
            switch (action) {
                case CallUtils.ACTION_MAKE_CALL:
                    CallUser callee = getUserInformationFromIntent(extras);
                    // Both flags default to true when the sender omits them.
                    boolean videoEnabled = extras.getBoolean(CallUtils.EXTRA_VIDEO_ENABLED, true);
                    boolean callViaSenChat = extras.getBoolean(CallUtils.EXTRA_IS_SENCHAT_CALL, true);
                    // The endpoint passed is the one the built CallUser exposes, not a separate
                    // extra.
                    listener.makeVoiceCall(callee.getEndpoint(), videoEnabled, callee, callViaSenChat);

                    break;
                case CallUtils.ACTION_ANSWER:
                    listener.answerCall();
                    break;
                case CallUtils.ACTION_HANG_UP_CALL:
                    listener.hangUpCall();
                    break;
            }
        }
    }

    private CallUser getUserInformationFromIntent(Bundle extras) {
        String calleePhoneNumber = extras.getString(CallUtils.EXTRA_PHONE_NUMBER);
        // getLong yields 0 when the id extra is absent, so a missing id becomes callee 0 rather
        // than null.
        Long calleeId = extras.getLong(CallUtils.EXTRA_CALLEE_ID);
        String calleeFirstname = extras.getString(CallUtils.EXTRA_CALLEE_FIRSTNAME);
        String calleeLastName = extras.getString(CallUtils.EXTRA_CALLEE_LASTNAME);
        String calleePhotoUrl = extras.getString(CallUtils.EXTRA_CALLEE_PHOTOURL);

        CallUser callUser = new CallUser(calleeId, calleeFirstname, calleeLastName, calleePhoneNumber, calleePhotoUrl);
        return callUser;
    }

    /**
     * Because the receiver is registered without a handler, each method runs on the app's main
     * thread.
     */
    public interface CallServiceCommandsListener {
        void makeVoiceCall(String endpoint, boolean enableVideo, CallUser toUser, boolean withChat);
        void answerCall();
        void hangUpCall();
    }
}
