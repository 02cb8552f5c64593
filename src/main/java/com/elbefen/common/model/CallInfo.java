/*
 * Serializable description of one party in a call: identity, endpoint, photo, relation, status,
 * call type, user code, booking and general consent records, and a password. The static factory
 * get fills the identity fields from a User and fixes status and relation to default strings. Call
 * type, consents and password are left for setters. The password getter is annotated as used only
 * for signal server sync and marked @Secret.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.legal.UserBookingConsent;
import com.elbefen.common.model.legal.UserGeneralConsent;

import java.io.Serializable;

public class CallInfo implements Serializable {

    private static final long serialVersionUID = 20170824L;

    private Long userId;
    private String firstName;
    private String lastName;
    private String endpoint;
    private String photoUrl;
    private String relation;
    private String status;

    private String callType;

    private String userCode;

    private UserBookingConsent bookingConsents;

    private UserGeneralConsent generalConsents;

    private String password;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Copies the user's id, names and file url, and uses the phone number as the endpoint. Status
     * becomes UNKNOWN and relation becomes CUSTOMER, while call type, consents and password stay
     * null. A null user throws NullPointerException at the first getter call.
     */
    public static CallInfo get(User user) {
        CallInfo info = new CallInfo();
        info.setUserId(user.getId());
        info.setEndpoint(user.getPhoneNumber());
        info.setFirstName(user.getFirstname());
        info.setLastName(user.getLastname());
        info.setStatus("UNKNOWN");
        info.setPhotoUrl(user.getFileUrl());
        info.setRelation("CUSTOMER");
        // Prefers the personal code and falls back to the user code only when getPersonalCode
        // returns null, so an empty personal code still wins over a set user code.
        info.setUserCode(user.getPersonalCode() != null ? user.getPersonalCode() : user.getUserCode());
        return info;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public UserBookingConsent getBookingConsents() {
        return bookingConsents;
    }

    public void setBookingConsents(UserBookingConsent bookingConsents) {
        this.bookingConsents = bookingConsents;
    }

    public UserGeneralConsent getGeneralConsents() {
        return generalConsents;
    }

    public void setGeneralConsents(UserGeneralConsent generalConsents) {
        this.generalConsents = generalConsents;
    }

    @ApiComment(comment = "Used for signal server sync only.")
    @Secret
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
