package com.elbefen.familyapp.data.events;

/**
 * Video event with a type, a success flag and a payload. Both constructors start isSuccessful at
 * true before any override.
 */
public class VideoActionEvent extends ActionEvent {
    public enum VideoActionEventType {
        UPLOADED_VIDEO
    }

    private VideoActionEventType actionEventType;
    private boolean isSuccessful;
    /**
     * No constructor sets this, so it stays null until setData is called.
     */
    private Object data;

    public VideoActionEvent(final VideoActionEventType actionEventType) {
        this.actionEventType = actionEventType;
        this.isSuccessful = true;
    }

    public VideoActionEvent(final VideoActionEventType actionEventType, final boolean isSuccessful) {
        // Chaining to the one-argument constructor sets true first, then the given flag replaces
        // it.
        this(actionEventType);
        this.isSuccessful = isSuccessful;
    }

    public VideoActionEventType getActionEventType() {
        return actionEventType;
    }

    public void setActionEventType(VideoActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
