/*
 * Stand-in for WebRTC's org.webrtc.RtpReceiver (WebRTC's media engine is native Android code that
 * can't run on this host): only named in PeerConnection.Observer.onAddTrack, so it has no members.
 */
package org.webrtc;

public class RtpReceiver {
}
