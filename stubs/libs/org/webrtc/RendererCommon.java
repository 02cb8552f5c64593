/*
 * Stand-in for WebRTC's org.webrtc.RendererCommon (WebRTC's media engine is native Android code
 * that can't run on this host): how a renderer scales video; the callers pass no renderer events,
 * so that type has no members.
 */
package org.webrtc;

public class RendererCommon {

    public interface RendererEvents {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
