package com.elbefen.familyapp.data.model;

/**
 * Body of the status reply sent to the signaling server for this client's endpoint.
 */
public class CallUserStatus {

    /**
     * This is the only field, so the reply body carries just the endpoint.
     */
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
