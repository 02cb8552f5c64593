/*
 * Stand-in for WebRTC's org.webrtc.MediaStreamTrack (WebRTC's media engine is native Android code
 * that can't run on this host): a track's id and whether it is enabled.
 */
package org.webrtc;

public class MediaStreamTrack {

    private final String id;
    private boolean enabled = true;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Always succeeds here, unlike WebRTC.
        return true;
    }

    public void dispose() {
    }
}
