package com.elbefen.familyapp.data.events;

/**
 * Message event carrying a type, a success flag and an untyped payload, all of which remain
 * mutable through setters after construction.
 */
public class MessageActionEvent extends ActionEvent {
    public enum MessageActionEventType {
        AUDIO_PLAYBACK, CANCEL_AUDIO_LOADING, UPLOADED_MESSAGE, NEW_MESSAGE_PUSH,
        LOCAL_DATA_SHOULD_BE_RELOADED, RESEND_MESSAGE_CONFIRM, RESEND_MESSAGE,
        MEDIA_UPLOAD_COMPLETE, MEDIA_UPLOAD_PROGRESS
    }

    private MessageActionEventType actionEventType;
    /**
     * Not final, so setSuccessful can change the outcome after construction.
     */
    private boolean isSuccessful;
    private Object data;

    public MessageActionEvent(final MessageActionEventType actionEventType) {
        this.actionEventType = actionEventType;
        this.isSuccessful = true;
    }

    public MessageActionEvent(final MessageActionEventType actionEventType, final boolean isSuccessful) {
        // Chains to the type-only constructor, which sets true, then replaces that with the given
        // flag.
        this(actionEventType);
        this.isSuccessful = isSuccessful;
    }

    /**
     * Unlike the other two constructors, this one leaves isSuccessful at its default of false. An
     * event built with data therefore reports failure unless setSuccessful(true) is called on it.
     */
    public MessageActionEvent(final MessageActionEventType actionEventType, final Object data) {
        this.actionEventType = actionEventType;
        this.data = data;
    }

    public MessageActionEventType getActionEventType() {
        return actionEventType;
    }

    public void setActionEventType(MessageActionEventType actionEventType) {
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
