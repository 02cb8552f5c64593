/*
 * Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper (WebRTC's media engine is native Android
 * code that can't run on this host): the texture a camera would capture into; none is made.
 */
package org.webrtc;

public class SurfaceTextureHelper {

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
