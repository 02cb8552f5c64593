package com.elbefen.familyapp.data.events;

/**
 * Event without any payload; its class alone is the signal.
 */
public class LoadingEvent {
    public LoadingEvent() {
    }
}
