/*
 * Holds one user's signalling identity as plain mutable data. The three shorter constructors chain
 * to the seven-argument one and pass null for whatever they omit. getFullName and toString derive
 * their text from the fields on each call.
 */
package com.elbefen.rtc.signal.type;

/**
 * The signalling identity of a user: id, names, endpoint (phone number), photo, presence and,
 * for the own user, the password used to authenticate.
 */
public class CallUser {

    /**
     * Presence as sent by the signalling server.
     */
    public enum Status {
        AVAILABLE,
        BUSY,
        ONLINE,
        OFFLINE
    }

    /**
     * The id is boxed, so it may be null. No constructor checks its arguments, so any field may be
     * null.
     */
    private Long userId;
    private String firstName;
    private String lastName;
    private String endpoint;
    private Status status;
    private String photoUrl;
    private String password;

    /**
     * Name-only form: endpoint, status, photo and password are all null.
     */
    public CallUser(Long userId, String firstName, String lastName) {
        this(userId, firstName, lastName, null, null, null, null);
    }

    public CallUser(Long userId, String firstName, String lastName, String endpoint, String photoUrl) {
        this(userId, firstName, lastName, endpoint, null, photoUrl, null);
    }

    /**
     * Leaves the password null; only the full constructor sets it.
     */
    public CallUser(Long userId, String firstName, String lastName, String endpoint, Status status, String photoUrl) {
        this(userId, firstName, lastName, endpoint, status, photoUrl, null);
    }

    public CallUser(Long userId, String firstName, String lastName, String endpoint, Status status, String photoUrl,
                    String password) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.endpoint = endpoint;
        this.status = status;
        this.photoUrl = photoUrl;
        this.password = password;
    }

    public Long getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * First and last name joined by a space; a null part is left out.
     */
    public String getFullName() {
        // Only null parts are dropped. ("Mart", null) gives "Mart" and (null, null) gives "".
        // ("Mart", "") gives "Mart " with a trailing space, because an empty string is kept.
        if (firstName == null) {
            return lastName == null ? "" : lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The password is left out of this text. Every other field is printed, and a null field
        // prints as "null".
        return "CallUser{userId=" + userId + ", firstName=" + firstName + ", lastName=" + lastName
                + ", endpoint=" + endpoint + ", status=" + status + ", photoUrl=" + photoUrl + "}";
    }
}
