package com.elbefen.rtc.signal.protocol;

import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.type.Op;

/**
 * Keep-alive; the server answers with the same id.
 */
public class Ping extends OutboundMessage {

    /**
     * Overrides no getParameters, unlike the other outbound messages here.
     */
    public Ping(ResponseListener listener) {
        super(Op.ping, listener);
    }
}
