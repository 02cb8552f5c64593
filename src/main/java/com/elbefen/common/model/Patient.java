/*
 * Represents a user as a patient, stored in the patient table with its own id and a user_id link
 * to the user row. Name parts come from the linked User. Device flags live in the inherited
 * UserDeviceSettings: each getter returns null when no settings exist, while each setter first
 * creates an empty UserDeviceSettings so the value has somewhere to go. Calling any one setter
 * therefore changes what the other getters return, from null to whatever a fresh
 * UserDeviceSettings holds.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@Secret
@SQLiteTable(names = { Patient.TABLE })
public class Patient extends UserBlank {

    public static final String TABLE = "patient";
    public static final String C_ID = "patient_id";
    private static final long serialVersionUID = 20140210L;

    // Backs the overridden getId and setId, so the patient's id is held in this field and mapped
    // to the patient_id column.
    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    // Joined through user_id. Validation on getUser requires the user to be present, with its
    // first and last names set.
    @SQLiteColumn(name = "user_id")
    @SQLiteJoinColumn
    private User user;

    public Patient() {
    }

    public Patient(Long id) {
        this.setId(id);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the user
     */
    @HasNotNullProperty(propertyName = { "firstname", "lastname" })
    @NotNull
    public User getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    // Returns an empty string when no user is linked, whereas getFirstname and getLastname return
    // null in that case.
    @Override
    @JsonIgnore
    public String getName() {
        if (user != null) {
            return user.getName();
        }
        return "";
    }

    public Boolean isTextMessageEnabled() {
        if (this.getUserDeviceSettings() != null) {
            return this.getUserDeviceSettings().isTextMessageEnabled();
        }
        return null;
    }

    // Creates the settings on demand before writing. A null argument is passed through unchanged,
    // so this setter can also reset the flag to null.
    public void setTextMessageEnabled(Boolean textMessageEnabled) {

        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setTextMessageEnabled(textMessageEnabled);
    }

    public Boolean isVoiceMessageEnabled() {
        if (this.getUserDeviceSettings() != null) {
            return this.getUserDeviceSettings().isVoiceMessageEnabled();
        }
        return null;
    }

    public void setVoiceMessageEnabled(Boolean voiceMessageEnabled) {
        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setVoiceMessageEnabled(voiceMessageEnabled);
    }

    public Boolean isExtendedSystemLoggerEnabled() {
        if (this.getUserDeviceSettings() != null) {
            return this.getUserDeviceSettings().isExtendedSystemLoggerEnabled();
        }
        return null;
    }

    public void setExtendedSystemLoggerEnabled(Boolean extendedSystemLoggerEnabled) {
        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setExtendedSystemLoggerEnabled(extendedSystemLoggerEnabled);
    }

    public Boolean isTextToSpeechEnabled() {
        if (this.getUserDeviceSettings() != null) {
            return this.getUserDeviceSettings().isTextToSpeechEnabled();
        }
        return null;
    }

    public void setTextToSpeechEnabled(Boolean textToSpeechEnabled) {
        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setTextToSpeechEnabled(textToSpeechEnabled);
    }

    public DeviceRemoteControlSettings getCurrentDeviceRemoteControlSettings() {
        if (this.getUserDeviceSettings() != null) {
            return this.getUserDeviceSettings().getCurrentDeviceRemoteControlSettings();
        }
        return null;
    }

    public void setCurrentDeviceRemoteControlSettings(
            DeviceRemoteControlSettings currentDeviceRemoteControlSettings) {

        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setCurrentDeviceRemoteControlSettings(
                currentDeviceRemoteControlSettings);
    }

    // Unlike the Boolean getters above, this returns a primitive: it gives false when no settings
    // exist, so "not disabled" is the default.
    public boolean isStreamingDisabled() {
        return this.getUserDeviceSettings() != null
                && this.getUserDeviceSettings().isStreamingDisabled();
    }

    public void setStreamingDisabled(boolean streamingDisabled) {
        if (this.getUserDeviceSettings() == null) {
            this.setUserDeviceSettings(new UserDeviceSettings());
        }
        this.getUserDeviceSettings().setStreamingDisabled(streamingDisabled);
    }

    @Override
    public String getFirstname() {
        if (this.getUser() != null) {
            return this.getUser().getFirstname();
        } else {
            return null;
        }
    }

    @Override
    public String getLastname() {
        if (this.getUser() != null) {
            return this.getUser().getLastname();
        } else {
            return null;
        }
    }

    // Treats 0 as meaning the patient has no stored id. Any other value, including a negative one,
    // counts as existing.
    public static boolean exists(long id) {
        return id != 0;
    }
}
