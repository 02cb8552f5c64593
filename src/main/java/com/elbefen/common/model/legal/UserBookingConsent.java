/*
 * Records a user's consent for one booking: which privacy policy and terms of service documents
 * applied, plus three Boolean answers on data processing, audio recording and data storage time.
 * It extends BaseEntity but keeps its own id field, which the overridden getId and setId read and
 * write.
 */
package com.elbefen.common.model.legal;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.schedule.Booking;

public class UserBookingConsent extends BaseEntity {

    /**
     * An explicit serialVersionUID keeps the serialized identity fixed across field changes.
     */
    private static final long serialVersionUID = 20180613L;

    /**
     * The overridden getId and setId below use only this field.
     */
    private Long id;
    private User user;
    private LegalDocument privacyPolicy;
    private LegalDocument termsOfService;
    private Booking booking;
    /**
     * These answers are Boolean objects, so each has three states: true, false, or null when never
     * set.
     */
    private Boolean dataProcessingAccepted;
    private Boolean audioRecordingAccepted;
    private Boolean dataStorageTimeAccepted;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public LegalDocument getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(LegalDocument privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public LegalDocument getTermsOfService() {
        return termsOfService;
    }

    public void setTermsOfService(LegalDocument termsOfService) {
        this.termsOfService = termsOfService;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public Boolean getDataProcessingAccepted() {
        return dataProcessingAccepted;
    }

    public void setDataProcessingAccepted(Boolean dataProcessingAccepted) {
        this.dataProcessingAccepted = dataProcessingAccepted;
    }

    public Boolean getAudioRecordingAccepted() {
        return audioRecordingAccepted;
    }

    public void setAudioRecordingAccepted(Boolean audioRecordingAccepted) {
        this.audioRecordingAccepted = audioRecordingAccepted;
    }

    public Boolean getDataStorageTimeAccepted() {
        return dataStorageTimeAccepted;
    }

    public void setDataStorageTimeAccepted(Boolean dataStorageTimeAccepted) {
        this.dataStorageTimeAccepted = dataStorageTimeAccepted;
    }
}
