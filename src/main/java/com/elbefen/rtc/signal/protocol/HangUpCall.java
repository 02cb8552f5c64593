package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends the current call, or cancels an outgoing one before it is answered; {"reason": …}, left
 * out when null.
 */
public class HangUpCall extends OutboundMessage {

    private final String reason;

    public HangUpCall(String reason, ResponseListener listener) {
        super(Op.hangUpCall, listener);
        this.reason = reason;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null reason still sends an empty
        // "parameters" object.
        return new JSONObject().put("reason", reason);
    }
}
