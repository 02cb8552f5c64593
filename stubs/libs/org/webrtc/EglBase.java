/*
 * Stand-in for WebRTC's org.webrtc.EglBase (WebRTC's media engine is native Android code that
 * can't run on this host): an EGL context holder shared by renderers and codecs; no EGL is made.
 */
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
