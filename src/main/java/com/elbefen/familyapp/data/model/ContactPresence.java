package com.elbefen.familyapp.data.model;

/**
 * Presence of one contact as listed by the signaling server: the contact's user id and a status
 * string (AVAILABLE, BUSY, ONLINE or OFFLINE).
 */
public class ContactPresence {

    private Long remoteId;
    /**
     * Kept as a raw string, so a value outside the four listed ones passes through unchanged.
     */
    private String status;

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
