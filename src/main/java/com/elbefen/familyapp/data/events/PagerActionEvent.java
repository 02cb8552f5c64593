package com.elbefen.familyapp.data.events;

/**
 * Reports whether a pager's action mode was created or destroyed; the type is set once in the
 * constructor and has no setter.
 */
public class PagerActionEvent {
    public PagerActionEvent(PagerActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    public enum PagerActionEventType {
        ACTION_MODE_CREATED, ACTION_MODE_DESTROYED
    }

    private PagerActionEventType actionEventType;

    public PagerActionEventType getActionEventType() {
        return actionEventType;
    }
}
