/*
 * Stand-in for WebRTC's org.webrtc.CapturerObserver (WebRTC's media engine is native Android code
 * that can't run on this host): where a capturer would deliver frames; no frames exist here, so it
 * has no members.
 */
package org.webrtc;

public interface CapturerObserver {
}
