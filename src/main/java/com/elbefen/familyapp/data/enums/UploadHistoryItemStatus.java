package com.elbefen.familyapp.data.enums;

/**
 * Status values for an upload history entry, from PENDING to FATAL.
 */
public enum UploadHistoryItemStatus {
    PENDING, IN_PROGRESS, FAILED, COMPLETED, CANCELLED, FATAL;
}
