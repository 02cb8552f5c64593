package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the user with the given endpoint: {"endpoint", "audioOnly", "custom"}, the mirror of the
 * requestCall push the callee gets. A null custom is left out.
 */
public class RequestCall extends OutboundMessage {

    private final String endpoint;
    private final boolean audioOnly;
    private final String custom;

    public RequestCall(String endpoint, boolean audioOnly, String custom, ResponseListener listener) {
        super(Op.requestCall, listener);
        this.endpoint = endpoint;
        this.audioOnly = audioOnly;
        this.custom = custom;
    }

    @Override
    protected JSONObject getParameters() throws JSONException {
        // org.json's put with a null value removes the key, so a null custom is left out, and a
        // null endpoint would be too; audioOnly is always present.
        return new JSONObject()
                .put("endpoint", endpoint)
                .put("audioOnly", audioOnly)
                .put("custom", custom);
    }
}
