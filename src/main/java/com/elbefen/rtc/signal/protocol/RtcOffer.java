/*
 * Wraps a local WebRTC offer as an outbound rtcOffer message. It has the same shape as the answer
 * message but sits under the key offer, and is built from the held SessionDescription when
 * getParameters is called.
 */
package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Sends the local SDP offer: {"offer": {"type": lower-case type, "sdp": text}}.
 */
public class RtcOffer extends OutboundMessage {

    private final SessionDescription offer;

    public RtcOffer(SessionDescription offer, ResponseListener listener) {
        super(Op.rtcOffer, listener);
        this.offer = offer;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // canonicalForm turns the enum type into its wire name, here "offer". description carries
        // the full SDP text unchanged.
        return new JSONObject().put("offer", new JSONObject()
                .put("type", offer.type.canonicalForm())
                .put("sdp", offer.description));
    }
}
