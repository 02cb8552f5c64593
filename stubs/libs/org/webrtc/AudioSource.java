/*
 * Stand-in for WebRTC's org.webrtc.AudioSource (WebRTC's media engine is native Android code that
 * can't run on this host): the microphone source of an audio track; nothing is recorded.
 */
package org.webrtc;

public class AudioSource {

    public void dispose() {
    }
}
