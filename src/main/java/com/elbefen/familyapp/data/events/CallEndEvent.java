package com.elbefen.familyapp.data.events;

import com.elbefen.common.model.CallDataRecord;

/**
 * Holds the CallDataRecord of an ended call; the class exposes no accessor for it.
 */
public class CallEndEvent {


    private CallDataRecord cdr;

    public CallEndEvent(CallDataRecord cdr) {
        this.cdr = cdr;
    }
}
