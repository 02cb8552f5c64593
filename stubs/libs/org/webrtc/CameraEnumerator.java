/*
 * Stand-in for WebRTC's org.webrtc.CameraEnumerator (WebRTC's media engine is native Android code
 * that can't run on this host): lists cameras and makes a capturer for one.
 */
package org.webrtc;

public interface CameraEnumerator {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
