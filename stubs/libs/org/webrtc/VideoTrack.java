/*
 * Stand-in for WebRTC's org.webrtc.VideoTrack (WebRTC's media engine is native Android code that
 * can't run on this host): a video track and the renderers it would draw into.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {

    private final List<SurfaceViewRenderer> sinks = new ArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    public void addSink(SurfaceViewRenderer sink) {
        // Keeps repeats, which WebRTC ignores.
        sinks.add(sink);
    }

    public void removeSink(SurfaceViewRenderer sink) {
        sinks.remove(sink);
    }
}
