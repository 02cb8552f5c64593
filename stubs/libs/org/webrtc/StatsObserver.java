/*
 * Stand-in for WebRTC's org.webrtc.StatsObserver (WebRTC's media engine is native Android code
 * that can't run on this host): receives the reports asked for by PeerConnection.getStats.
 */
package org.webrtc;

public interface StatsObserver {

    void onComplete(StatsReport[] reports);
}
