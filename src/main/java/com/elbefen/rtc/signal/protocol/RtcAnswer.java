/*
 * Wraps a local WebRTC answer as an outbound rtcAnswer message. getParameters reads the held
 * SessionDescription only when it is called, not in the constructor.
 */
package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Sends the local SDP answer: {"answer": {"type": lower-case type, "sdp": text}}.
 */
public class RtcAnswer extends OutboundMessage {

    private final SessionDescription answer;

    public RtcAnswer(SessionDescription answer, ResponseListener listener) {
        super(Op.rtcAnswer, listener);
        this.answer = answer;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // description holds the whole SDP text and is sent as is under the key sdp.
        return new JSONObject().put("answer", new JSONObject()
                .put("type", answer.type.canonicalForm())
                .put("sdp", answer.description));
    }
}
