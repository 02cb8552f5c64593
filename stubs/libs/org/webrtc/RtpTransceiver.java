/*
 * Stand-in for WebRTC's org.webrtc.RtpTransceiver (WebRTC's media engine is native Android code
 * that can't run on this host): only named in PeerConnection.Observer.onTrack, so it has no members.
 */
package org.webrtc;

public class RtpTransceiver {
}
