/*
 * Request wrapper carrying a list of family invitations and a home extension string whose getter
 * is marked @Secret.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import java.util.List;

/**
 * Entity class for sending multiple family invitations.
 */
public class FamilyInvitationRequest {

    private List<FamilyInvitation> familyInvitations;
    private String homeExtension;

    public FamilyInvitationRequest() {
    }

    /**
     * Stores the given list reference as is, and homeExtension stays null.
     */
    public FamilyInvitationRequest(List<FamilyInvitation> familyInvitations) {
        this.familyInvitations = familyInvitations;
    }

    public List<FamilyInvitation> getFamilyInvitations() {
        return familyInvitations;
    }

    public void setFamilyInvitations(List<FamilyInvitation> familyInvitations) {
        this.familyInvitations = familyInvitations;
    }

    @Secret
    public String getHomeExtension() {
        return homeExtension;
    }

    public void setHomeExtension(String homeExtension) {
        this.homeExtension = homeExtension;
    }
}
