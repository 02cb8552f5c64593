package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

/**
 * Accepts the incoming call that is ringing.
 */
public class AcceptCall extends OutboundMessage {

    /**
     * Sends no parameters; onSuccess gets the whole answer.
     */
    public AcceptCall(ResponseListener listener) {
        super(Op.acceptCall, listener);
    }
}
