package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declines the incoming call that is ringing; {"reason": …}, left out when null.
 */
public class DeclineCall extends OutboundMessage {

    private final String reason;

    public DeclineCall(String reason, ResponseListener listener) {
        super(Op.declineCall, listener);
        this.reason = reason;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null reason sends
        // "parameters":{}.
        return new JSONObject().put("reason", reason);
    }
}
