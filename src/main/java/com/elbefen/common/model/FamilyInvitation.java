/*
 * Plain holder of an invitee's name and address with no base class, so it carries no id or
 * timestamps; the no-argument constructor leaves both fields null.
 */
package com.elbefen.common.model;

/**
 * Name and e-mail address of a person invited by e-mail.
 */
public class FamilyInvitation {

    private String name;
    private String email;

    public FamilyInvitation() {
    }

    public FamilyInvitation(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
