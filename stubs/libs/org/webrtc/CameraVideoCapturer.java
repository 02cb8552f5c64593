/*
 * Stand-in for WebRTC's org.webrtc.CameraVideoCapturer (WebRTC's media engine is native Android
 * code that can't run on this host): a camera capturer that can switch to the next camera. The
 * callers pass no handlers, so the handler types have no members.
 */
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
