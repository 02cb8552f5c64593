/*
 * Lists operation names as enum constants; name() returns each exactly as spelled, starting
 * lowercase.
 */
package com.elbefen.rtc.signal.type;

public enum Op {
    ping,
    authenticate,
    requestCall,
    contactUpdate,
    acceptCall,
    declineCall,
    hangUpCall,
    rtcOffer,
    rtcAnswer,
    rtcIceCandidate,
    callAccepted,
    callEnded,
    rtcCustom
}
