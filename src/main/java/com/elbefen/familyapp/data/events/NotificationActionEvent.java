package com.elbefen.familyapp.data.events;

import com.elbefen.familyapp.data.enums.FileType;

/**
 * Immutable event pairing an action type, whose only value is UPLOAD_DONE, with a FileType and a
 * success flag. Every field is final and has only a getter.
 */
public class NotificationActionEvent extends ActionEvent {
    public enum NotificationActionEventType {
        UPLOAD_DONE
    }

    private final NotificationActionEventType actionEventType;
    private final FileType fileType;
    private final boolean isSuccessful;

    public NotificationActionEvent(final NotificationActionEventType actionEventType, final FileType fileType, final boolean isSuccessful) {
        this.actionEventType = actionEventType;
        this.fileType = fileType;
        this.isSuccessful = isSuccessful;
    }

    public NotificationActionEventType getActionEventType() {
        return actionEventType;
    }

    /**
     * Receivers can map this through FileType.getMimeType or getContentSelectionForType; the
     * latter yields FEED for every type.
     */
    public FileType getFileType() {
        return fileType;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }
}
