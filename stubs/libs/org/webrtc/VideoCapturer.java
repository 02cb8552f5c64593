/*
 * Stand-in for WebRTC's org.webrtc.VideoCapturer (WebRTC's media engine is native Android code
 * that can't run on this host): a source of camera or screen frames.
 */
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    boolean isScreencast();

    void dispose();
}
