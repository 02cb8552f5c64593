/*
 * Holds an invitation from an employer to a person identified by first name, last name and email,
 * and records its outcome. Acceptance and refusal are kept in two Boolean fields, and worker can
 * refer to the BusinessUserWorker that links the employer to a user. Origin and errorMessage carry
 * extra information about where the invite came from and what went wrong. As in the other
 * entities, constraints sit on the getters and setters store values unchecked.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

/**
 * Can be either business client or service owner invitation
 */
@ApiComment(comment = "Can be either business client or service owner invitation")
public class BusinessUserWorkerInvitation extends BaseEntity {

    private static final long serialVersionUID = 20170629L;

    private Long id;
    /**
     * The same employer User type as in BusinessUserWorker, but stored separately from the
     * worker's own employer.
     */
    private User employer;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Has no declared length or non-null limit, unlike the name and email fields.
     */
    private String personalCode;
    /**
     * Accepted and declined are set independently and each can be null, so an invitation's state
     * has to be read from both. Neither setter changes the other.
     */
    private Boolean accepted;
    private Boolean declined;
    /**
     * Null until set. Setting it does not change accepted or declined.
     */
    private BusinessUserWorker worker;
    private String origin;
    private String errorMessage;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getEmployer() {
        return employer;
    }

    public void setEmployer(User employer) {
        this.employer = employer;
    }

    /**
     * First name, last name and email are each NotNull and capped at 255 characters. For example,
     * an email of 256 characters is stored by setEmail but fails the declared limit.
     */
    @MaxLength(size = 255)
    @NotNull
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @MaxLength(size = 255)
    @NotNull
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @MaxLength(size = 255)
    @NotNull
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    public BusinessUserWorker getWorker() {
        return worker;
    }

    public void setWorker(BusinessUserWorker worker) {
        this.worker = worker;
    }

    /**
     * Only the length is limited. Null is allowed.
     */
    @MaxLength(size = 255)
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPersonalCode() {
        return personalCode;
    }

    public void setPersonalCode(String personalCode) {
        this.personalCode = personalCode;
    }

    @ApiComment(comment = "Intended only for importing invites using CSV and reporting failures.")
    @Secret
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getDeclined() {
        return declined;
    }

    public void setDeclined(Boolean declined) {
        this.declined = declined;
    }
}
