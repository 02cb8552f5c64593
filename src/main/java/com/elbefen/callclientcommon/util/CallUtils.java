/*
 * Sends call commands (answer, hang up, make call) as broadcasts to a receiver in the same app
 * package, each intent carrying an action byte under EXTRA_ACTION. Every public method builds its
 * intent through createCallActionIntent, and makeCall adds the number, callee details and video
 * flags as extras. The shorter makeCall overloads fill in defaults and delegate to the full one.
 */
package com.elbefen.callclientcommon.util;

import android.content.Context;
import android.content.Intent;

public class CallUtils {


    /**
     * Custom receiver intent receiver defination
     */
    public static final String RECEIVER_NAME = "com.elbefen.callclient.receiver.CallServiceCommandsReceiver";

    /**
     * Intent extra name for the action type
     */
    public static final String EXTRA_ACTION = "extra_action";

    /**
     * Extra phone number defination
     */
    public static final String EXTRA_PHONE_NUMBER = "extra_phone_number";

    public static final String EXTRA_CALLEE_ID = "EXTRA_CALLEE_ID";
    public static final String EXTRA_CALLEE_FIRSTNAME = "EXTRA_CALLEE_FIRSTNAME";
    public static final String EXTRA_CALLEE_LASTNAME = "EXTRA_CALLEE_LASTNAME";
    public static final String EXTRA_CALLEE_PHOTOURL = "EXTRA_CALLEE_PHOTOURL";
    public static final String EXTRA_VIDEO_ENABLED = "EXTRA_VIDEO_ENABLED";
    public static final String EXTRA_IS_SENCHAT_CALL = "EXTRA_IS_SENCHAT_CALL";

    /**
     * Action codes the receiver reads from EXTRA_ACTION: answer is 0, make call 1, hang up 2.
     */
    public static final byte ACTION_MAKE_CALL = 1;
    public static final byte ACTION_ANSWER = 0;
    public static final byte ACTION_HANG_UP_CALL = 2;

    public static void answerCall(Context context) {
        context.sendBroadcast(createCallActionIntent(context, ACTION_ANSWER));
    }

    public static void hangUpCall(Context context) {
        context.sendBroadcast(createCallActionIntent(context, ACTION_HANG_UP_CALL));
    }

    public static void makeCall(Context context, String phoneOrConfNumber) {
        // Defaults to a video call with no callee details that is not a SenChat call.
        makeCall(context, phoneOrConfNumber, true, null, null, null, null);
    }

    public static void makeCall(Context context, String phoneOrConfNumber, boolean isVideoCall, Long calleeId, String calleeFirstName, String calleeLastName, String photoUrl) {
        CallUtils.makeCall(context, phoneOrConfNumber, isVideoCall, calleeId, calleeFirstName, calleeLastName, photoUrl, false);
    }

    public static void makeCall(Context context, String phoneOrConfNumber, boolean isVideoCall, Long calleeId, String calleeFirstName, String calleeLastName, String photoUrl, boolean isSenChatVideoCall) {
        Intent intent = CallUtils.createCallActionIntent(context, ACTION_MAKE_CALL);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneOrConfNumber);
        // calleeId is a Long, so this binds to the Serializable overload and a null id is stored
        // without unboxing.
        intent.putExtra(EXTRA_CALLEE_ID, calleeId);
        intent.putExtra(EXTRA_CALLEE_FIRSTNAME, calleeFirstName);
        intent.putExtra(EXTRA_CALLEE_LASTNAME, calleeLastName);
        intent.putExtra(EXTRA_CALLEE_PHOTOURL, photoUrl);
        intent.putExtra(EXTRA_VIDEO_ENABLED, isVideoCall);
        intent.putExtra(EXTRA_IS_SENCHAT_CALL, isSenChatVideoCall);
        context.sendBroadcast(intent);
    }


    /**
     * Creates a new Intent
     *
     * @param actionType
     * @return Creates a new Intent
     */
    private static Intent createCallActionIntent(Context context, byte actionType) {
        // Limited to this app's package, so only its own receiver gets the broadcast.
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(RECEIVER_NAME);
        // Stored as a byte, so the receiver has to read it as a byte extra.
        intent.putExtra(EXTRA_ACTION, actionType);
        return intent;
    }


}
