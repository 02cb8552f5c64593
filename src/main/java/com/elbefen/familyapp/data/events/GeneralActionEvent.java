package com.elbefen.familyapp.data.events;

/**
 * Reports the outcome of a general action as a type and a success flag. INVITATIONS_SENT is the
 * only type the enum defines.
 */
public class GeneralActionEvent extends ActionEvent {
    public enum GeneralActionEventType {
        INVITATIONS_SENT
    }

    private GeneralActionEventType actionEventType;
    /**
     * Final and without a setter, unlike the type, so the outcome cannot change after
     * construction.
     */
    private final boolean isSuccessful;

    public GeneralActionEvent(final GeneralActionEventType actionEventType, final boolean isSuccessful) {
        this.actionEventType = actionEventType;
        this.isSuccessful = isSuccessful;
    }

    public GeneralActionEventType getActionEventType() {
        return actionEventType;
    }

    public void setActionEventType(GeneralActionEventType actionEventType) {
        this.actionEventType = actionEventType;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }
}
