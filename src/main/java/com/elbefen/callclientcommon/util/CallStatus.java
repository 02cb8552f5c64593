/*
 * Names call, login, presence and media states as enum constants, and getEnum maps a string back
 * to one of them by matching names without regard to case.
 */
package com.elbefen.callclientcommon.util;

public enum CallStatus {

    START,
    CALLING,
    ENDED,
    RING,

    LOGIN,
    LOGOUT,
    ANSWERING,
    RINGING,

    ONLINE,
    OFFLINE,
    MICMUTED,
    MICUNMUTED,
    MICSTOPPED,
    MICSTARTED,
    CAMSTOPPED,
    CAMSTARTED,
    HOLDSTOPPED,
    HOLDSTARTED,
    APPSTARTED,
    APPSTOPPED,
    PIP,
    PREVIEWSTARTED,
    PREVIEWENDED;

    /**
     * Compares the value with each constant's name ignoring case, so "ringing" gives RINGING; null
     * or an unknown string throws.
     */
    public static CallStatus getEnum(final String value) throws IllegalArgumentException {
        for(CallStatus callStatus : values()) {
            if (callStatus.toString().equalsIgnoreCase(value))
                return callStatus;
        }
        throw new IllegalArgumentException();
    }
}
