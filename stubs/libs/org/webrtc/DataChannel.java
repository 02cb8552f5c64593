/*
 * Stand-in for WebRTC's org.webrtc.DataChannel (WebRTC's media engine is native Android code that
 * can't run on this host): a named data channel; the stand-in never opens one.
 */
package org.webrtc;

public class DataChannel {

    private final String label;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
