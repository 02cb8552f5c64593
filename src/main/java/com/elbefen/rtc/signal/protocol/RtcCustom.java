/*
 * Sends one arbitrary key-value pair to the peer under op rtcCustom. The pair is stored as given
 * and becomes a one-entry JSON object only when getParameters is called.
 */
package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends custom data to the peer as {customKey: customValue}.
 */
public class RtcCustom extends OutboundMessage {

    private final String customKey;
    private final Object customValue;

    public RtcCustom(String customKey, Object customValue, ResponseListener listener) {
        super(Op.rtcCustom, listener);
        this.customKey = customKey;
        this.customValue = customValue;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // Under org.json, a null customValue removes the key, so the body is then an empty object.
        return new JSONObject().put(customKey, customValue);
    }
}
