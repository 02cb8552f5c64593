package com.elbefen.familyapp.data.enums;

import com.elbefen.rtc.signal.type.CallResolution;

/**
 * Maps a server call end code of the form "RESOLUTION-REASON" to what the user sees, per call
 * direction. It also records whether the call was ever established.
 */
public enum CallEndCode {

    HUNG_UP_NORMAL_CLEARING(CallResolution.Code.HUNG_UP.name(), "NORMAL_CLEARING", CallUserDisplayedCode.CALL_ENDED, CallUserDisplayedCode.CALL_ENDED, false),
    HUNG_UP_PROGRESS_TIMEOUT(CallResolution.Code.HUNG_UP.name(), "PROGRESS_TIMEOUT", CallUserDisplayedCode.CALL_ENDED, CallUserDisplayedCode.CALL_ENDED, false),
    HUNG_UP_CONNECTION_LOST(CallResolution.Code.HUNG_UP.name(), "CONNECTION_LOST", CallUserDisplayedCode.CALL_ENDED, CallUserDisplayedCode.CALL_ENDED, false),
    HUNG_UP_ORIGINATOR_CANCEL(CallResolution.Code.HUNG_UP.name(), "ORIGINATOR_CANCEL", CallUserDisplayedCode.NO_ANSWER, CallUserDisplayedCode.MISSED_CALL, true),

    DECLINED_NORMAL_CLEARING(CallResolution.Code.DECLINED.name(), "NORMAL_CLEARING", CallUserDisplayedCode.BUSY, CallUserDisplayedCode.CALL_ENDED, true),
    DECLINED_PROGRESS_TIMEOUT(CallResolution.Code.DECLINED.name(), "PROGRESS_TIMEOUT", CallUserDisplayedCode.CALL_ENDED, CallUserDisplayedCode.CALL_ENDED, true),

    NO_ANSWER_UNAVAILABLE(CallResolution.Code.NO_ANSWER.name(), "UNAVAILABLE", CallUserDisplayedCode.NO_ANSWER, CallUserDisplayedCode.MISSED_CALL, true),
    /**
     * A null reason formats as the text "null", so this entry matches "NO_ANSWER-null".
     */
    NO_ANSWER_null(CallResolution.Code.NO_ANSWER.name(), "null", CallUserDisplayedCode.NO_ANSWER, CallUserDisplayedCode.MISSED_CALL, true);


    private static final String FULL_CODE_FORMAT = "%s-%s";

    private CallUserDisplayedCode incomingDisplayCode;
    private CallUserDisplayedCode outgoingDisplayCode;

    private String fullCode;
    private boolean isNoCallEstablishedCode;

    CallEndCode(String resolution,
                String reason,
                CallUserDisplayedCode outgoingDisplayCode,
                CallUserDisplayedCode incomingDisplayCode,
                boolean isNoCallEstablishedCode){
        this.incomingDisplayCode = incomingDisplayCode;
        this.outgoingDisplayCode = outgoingDisplayCode;
        // For example, HUNG_UP and NORMAL_CLEARING give "HUNG_UP-NORMAL_CLEARING".
        this.fullCode = String.format(FULL_CODE_FORMAT, resolution, reason);
        this.isNoCallEstablishedCode = isNoCallEstablishedCode;
    }

    /**
     * @param endCodeFromServer difference between code and displayCode is that code is just internal
     *                          representation of code provided by server in CDR & logs to create enum,
     *                          displayCode is then used to set text that will be presented to user.
     *
     *                          Example of data provided by server: "NO_ANSWER" & "UNAVAILABLE".
     *                          To obtain internal code value, simple string format is used: String.format("%s-%s", "NO_ANSWER", "UNAVAILABLE") =
     *                          "NO_ANSWER-UNAVAILABLE"
     *                          Internal code value is then matched with appropriate enum entry.
     *
     * @return calculated boolean value that indicates if no call was established.
     */
    public static boolean isNoCallEstablished(String endCodeFromServer){
        // An unknown or null code returns false, so it is treated as an established call.
        for (CallEndCode endCode : CallEndCode.values()) {
            if (endCode.fullCode.equals(endCodeFromServer)) {
                return endCode.isNoCallEstablishedCode;
            }
        }
        return false;
    }

    /**
     * @param endCodeFromServer see isNoCallEstablished
     * @return displayCode of CallEndCode with given endCode or null if CallEndCode with given endCode doesn't exist
     */
    public static CallUserDisplayedCode getDisplayCode(String endCodeFromServer, boolean isOriginator){
        // The originator gets the outgoing code and the other side the incoming one.
        // DECLINED-NORMAL_CLEARING shows BUSY to the caller and CALL_ENDED to the callee.
        for (CallEndCode endCode : CallEndCode.values()) {
            if (endCode.fullCode.equals(endCodeFromServer)) {
                if(isOriginator){
                    return endCode.outgoingDisplayCode;
                }else {
                    return endCode.incomingDisplayCode;
                }
            }
        }
        // Unknown or null codes give null, so callers must handle a missing display code.
        return null;
    }
}
