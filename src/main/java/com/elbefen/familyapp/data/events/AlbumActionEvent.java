/*
 * Carries an album action type, a success flag and an untyped payload. The two-argument
 * constructor assumes success.
 */
package com.elbefen.familyapp.data.events;

public class AlbumActionEvent extends ActionEvent {
    public enum AlbumActionEventType {
        DELETED_PHOTO, SAVED_PHOTO, UPDATED_PHOTO, GOT_IMAGE
    }

    private AlbumActionEventType actionEventType;
    /**
     * Final, so success is fixed at construction, while the type and the data can still be
     * replaced through setters.
     */
    private final boolean isSuccessful;
    /**
     * Untyped payload; receivers must cast it to whatever the event type implies.
     */
    private Object data;

    public AlbumActionEvent(final AlbumActionEventType actionEventType, final boolean isSuccessful, final Object data) {
        this.actionEventType = actionEventType;
        this.isSuccessful = isSuccessful;
        this.data = data;
    }

    public AlbumActionEvent(final AlbumActionEventType actionEventType, final Object data) {
        // ActionEvent.SUCCESS is a Boolean and is unboxed to true here.
        this(actionEventType, ActionEvent.SUCCESS, data);
    }

    public AlbumActionEventType getActionEventType() {
        return actionEventType;
    }

    public void setActionEventType(AlbumActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
