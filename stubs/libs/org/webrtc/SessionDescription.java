/*
 * Stand-in for WebRTC's org.webrtc.SessionDescription (WebRTC's media engine is native Android
 * code that can't run on this host): an SDP offer or answer, its type and text.
 */
package org.webrtc;

public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
