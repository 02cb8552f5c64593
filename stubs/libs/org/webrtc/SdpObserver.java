/*
 * Stand-in for WebRTC's org.webrtc.SdpObserver (WebRTC's media engine is native Android code that
 * can't run on this host): the outcome of creating or setting a session description.
 */
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
