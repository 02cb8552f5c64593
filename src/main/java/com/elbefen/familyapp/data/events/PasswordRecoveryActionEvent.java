package com.elbefen.familyapp.data.events;

/**
 * Tells the password recovery flow which state to switch to, optionally with a message object or
 * an error string resource id attached.
 */
public class PasswordRecoveryActionEvent {
    public enum PasswordRecoveryType {
        FINISH, SWITCH_TO_LOADING, SWITCH_TO_INPUT_WITH_ERROR_MESSAGE, SWITCH_TO_DONE;
    }

    private PasswordRecoveryType eventType;
    /**
     * Untyped, so receivers must check its runtime type before use; it stays null when the
     * type-only constructor is used.
     */
    private Object message;
    private int errorMsgResId;

    public PasswordRecoveryActionEvent(final PasswordRecoveryType eventType) {
        // Explicitly zero, which is also the int default. The two-argument constructor leaves it
        // at 0 too, so 0 means no error resource has been set and only setErrorMsgResId changes
        // it.
        this.errorMsgResId = 0;
        this.eventType = eventType;
    }

    public PasswordRecoveryActionEvent(final PasswordRecoveryType eventType, final Object message) {
        this.eventType = eventType;
        this.message = message;
    }

    public PasswordRecoveryType getEventType() {
        return eventType;
    }

    public void setEventType(PasswordRecoveryType eventType) {
        this.eventType = eventType;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getErrorMsgResId() {
        return errorMsgResId;
    }

    public void setErrorMsgResId(int errorMsgResId) {
        this.errorMsgResId = errorMsgResId;
    }
}
