/*
 * Records a user's consent that is not tied to a booking: the privacy policy and terms of service
 * documents it refers to, plus Boolean answers on data sharing and data storage time. Its id is
 * held in this class's own field behind overridden getId and setId.
 */
package com.elbefen.common.model.legal;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

public class UserGeneralConsent extends BaseEntity {

    private static final long serialVersionUID = 20180613L;

    /**
     * The overridden getId and setId read and write this field.
     */
    private Long id;
    private User user;
    private LegalDocument privacyPolicy;
    private LegalDocument termsOfService;
    /**
     * A null answer means none was recorded, which is distinct from false.
     */
    private Boolean dataSharingAccepted;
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

    public Boolean getDataSharingAccepted() {
        return dataSharingAccepted;
    }

    public void setDataSharingAccepted(Boolean dataSharingAccepted) {
        this.dataSharingAccepted = dataSharingAccepted;
    }

    public Boolean getDataStorageTimeAccepted() {
        return dataStorageTimeAccepted;
    }

    public void setDataStorageTimeAccepted(Boolean dataStorageTimeAccepted) {
        this.dataStorageTimeAccepted = dataStorageTimeAccepted;
    }

}
