package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.exception.SignalException;
import com.elbefen.rtc.signal.type.Op;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the signalling server, written as {"id":…, "op":…, "parameters":{…}}. The server
 * answers with the same id; an answer holding {"error":{"code":…, "detail":…}} is a failure, any
 * other answer a success. The optional listener is told either way.
 */
public abstract class OutboundMessage {

    /**
     * Shared by all messages and atomic, so messages built on different threads never share an id;
     * the first is "1".
     */
    private static final AtomicLong lastId = new AtomicLong();

    /**
     * Fixed at construction, before the message is sent.
     */
    private final String id = String.valueOf(lastId.incrementAndGet());
    private final Op op;
    private final ResponseListener listener;

    protected OutboundMessage(Op op, ResponseListener listener) {
        this.op = op;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    /**
     * @return the parameters object, or null for a message without parameters
     */
    protected JSONObject getParameters() throws JSONException {
        return null;
    }

    /**
     * @return what the listener's onSuccess gets; the whole answer unless a message says otherwise
     */
    protected Object parseResponse(JSONObject json) throws JSONException {
        return json;
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(JSONObject json) {
        Object result = null;
        SignalException failure = null;
        try {
            JSONObject error = json.optJSONObject("error");
            if (error == null) {
                result = parseResponse(json);
            } else {
                // A missing code throws JSONException and an unknown one makes valueOf throw
                // IllegalArgumentException; both end as E_INTERNAL below.
                failure = new SignalException(SignalException.Code.valueOf(error.getString("code")),
                        error.optString("detail", null));
            }
        } catch (JSONException | IllegalArgumentException e) {
            // an answer this client can't read
            failure = new SignalException(SignalException.Code.E_INTERNAL, e.getMessage());
        }

        // Parsing has already run, so side effects such as Authenticate setting the call user
        // happen even without a listener.
        if (listener == null) return;
        if (failure == null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(failure);
        }
    }

    /**
     * Reports a failure without any answer to parse; nothing happens when there is no listener.
     */
    public void reportFailure(SignalException signalException) {
        if (listener != null) {
            listener.onFailure(signalException);
        }
    }

    @Override
    public String toString() {
        try {
            // The Op constant name is the op string on the wire.
            JSONObject json = new JSONObject().put("id", id).put("op", op.name());
            JSONObject parameters = getParameters();
            // A null parameters object leaves the key out entirely.
            if (parameters != null) {
                json.put("parameters", parameters);
            }
            return json.toString();
        } catch (JSONException e) {
            // org.json throws only for non-finite numbers, which no message holds
            throw new IllegalStateException(e);
        }
    }
}
