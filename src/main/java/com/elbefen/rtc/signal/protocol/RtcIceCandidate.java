/*
 * Wraps one locally gathered ICE candidate as an outbound rtcIceCandidate message. Its fields are
 * read into JSON only when getParameters runs.
 */
package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

/**
 * Sends one local ICE candidate: {"iceCandidate": {"sdpMid", "sdpMLineIndex", "candidate"}}.
 */
public class RtcIceCandidate extends OutboundMessage {

    private final IceCandidate iceCandidate;

    public RtcIceCandidate(IceCandidate iceCandidate, ResponseListener listener) {
        super(Op.rtcIceCandidate, listener);
        this.iceCandidate = iceCandidate;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // The candidate line is held in the IceCandidate field named sdp but goes out under the
        // key candidate. sdpMLineIndex is an int, so it is sent as a JSON number.
        return new JSONObject().put("iceCandidate", new JSONObject()
                .put("sdpMid", iceCandidate.sdpMid)
                .put("sdpMLineIndex", iceCandidate.sdpMLineIndex)
                .put("candidate", iceCandidate.sdp));
    }
}
