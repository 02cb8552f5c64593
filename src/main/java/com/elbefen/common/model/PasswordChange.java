package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.MaxLength;

/**
 * The three password fields from a password change form. This class only limits each one to 255
 * characters.
 */
public class PasswordChange {

    private String currentPassword;
    private String newPassword;
    /**
     * Nothing in this class checks that the confirmation matches the new password.
     */
    private String newPasswordConfirm;

    /**
     * @return the currentPassword
     */
    @MaxLength(size = 255)
    public String getCurrentPassword() {
        return currentPassword;
    }

    /**
     * @param currentPassword the currentPassword to set
     */
    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    /**
     * @return the newPassword
     */
    @MaxLength(size = 255)
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * @param newPassword the newPassword to set
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * @return the newPasswordConfirm
     */
    @MaxLength(size = 255)
    public String getNewPasswordConfirm() {
        return newPasswordConfirm;
    }

    /**
     * @param newPasswordConfirm the newPasswordConfirm to set
     */
    public void setNewPasswordConfirm(String newPasswordConfirm) {
        this.newPasswordConfirm = newPasswordConfirm;
    }

}
