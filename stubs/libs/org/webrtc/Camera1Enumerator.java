/*
 * Stand-in for WebRTC's org.webrtc.Camera1Enumerator (WebRTC's media engine is native Android code
 * that can't run on this host): offers one front and one back camera whose capturers only track
 * which camera is in use; no frames are produced.
 */
package org.webrtc;

import android.content.Context;

public class Camera1Enumerator implements CameraEnumerator {

    private static final String FRONT = "Camera 0, Facing front";
    private static final String BACK = "Camera 1, Facing back";

    @Override
    public String[] getDeviceNames() {
        // Fixed two names; WebRTC lists the device's cameras.
        return new String[]{FRONT, BACK};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return BACK.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(deviceName);
    }

    private static class Capturer implements CameraVideoCapturer {
        private String deviceName;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void dispose() {
        }

        @Override
        public void switchCamera(CameraSwitchHandler switchEventsHandler) {
            // The handler is never told, unlike WebRTC.
            deviceName = FRONT.equals(deviceName) ? BACK : FRONT;
        }
    }
}
