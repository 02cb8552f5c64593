/*
 * Stand-in for WebRTC's org.webrtc.AudioTrack (WebRTC's media engine is native Android code that
 * can't run on this host): an audio track that can be enabled or muted.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    public AudioTrack(String id) {
        super(id);
    }
}
