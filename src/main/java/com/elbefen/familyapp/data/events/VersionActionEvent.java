package com.elbefen.familyapp.data.events;

/**
 * Immutable event whose type has the single value CHECK_VERSION, set once in the constructor.
 */
public class VersionActionEvent {
    public enum VersionEventType {
        CHECK_VERSION
    }

    private final VersionEventType eventType;

    public VersionActionEvent(final VersionEventType eventType) {
        this.eventType = eventType;
    }

    public VersionEventType getEventType() {
        return eventType;
    }
}
