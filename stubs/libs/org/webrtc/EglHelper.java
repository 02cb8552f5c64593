/*
 * Stand-in for org.webrtc.EglHelper, a helper the call code expects in package org.webrtc that no
 * WebRTC build has (WebRTC's media engine is native Android code that can't run on this host):
 * makes the root EglBase.
 */
package org.webrtc;

public class EglHelper {

    public static EglBase create() {
        return EglBase.create();
    }
}
