/*
 * Stand-in for WebRTC's org.webrtc.VideoSource (WebRTC's media engine is native Android code that
 * can't run on this host): the source a capturer feeds; no frames reach it, so none are scaled.
 */
package org.webrtc;

public class VideoSource {

    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
