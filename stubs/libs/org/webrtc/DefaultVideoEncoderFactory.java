/*
 * Stand-in for WebRTC's org.webrtc.DefaultVideoEncoderFactory (WebRTC's media engine is native
 * Android code that can't run on this host): no encoders exist, so it only holds its settings.
 */
package org.webrtc;

public class DefaultVideoEncoderFactory {

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
    }
}
