/*
 * Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory (WebRTC's media engine is native
 * Android code that can't run on this host): no decoders exist, so it has no members.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory {

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
