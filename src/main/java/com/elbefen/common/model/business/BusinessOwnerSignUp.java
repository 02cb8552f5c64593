/*
 * Mutable record of a business owner sign-up: business and contact details, additional info, a
 * health-service-provider flag, the User recorded as creator, a processed flag and an origin
 * string. Setters store values unchecked, and NotNull and MaxLength annotations on the getters
 * declare the limits. Its id accessors override BaseEntity's so the id is kept in a local field.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BusinessOwnerSignUp extends BaseEntity {
    
    private static final long serialVersionUID    = 20170629L;
    
    /**
     * Because of the overrides, getId and setId called through a BaseEntity reference use this
     * field.
     */
    private Long              id;
    
    /**
     * The businessName, contactName and contactEmail getters are NotNull with MaxLength 256, while
     * contactPhone carries only a limit of 32 and may be null.
     */
    private String            businessName;
    private String            contactName;
    private String            contactPhone;
    private String            contactEmail;
    /**
     * The getter allows up to 1024 characters, and the field may be null.
     */
    private String            additionalInfo;
    private Boolean           healthServiceProvider;
    /**
     * Holds a reference to a whole User object rather than its id, with no annotations.
     */
    private User              createdUser;
    /**
     * Boxed Boolean that stays null until set, so it has three states, and unboxing it while null
     * throws NullPointerException.
     */
    private Boolean           processed;
    /**
     * The getter limits origin to 255 characters, one less than the 256 used for the name and
     * email fields.
     */
    private String            origin;
    
    @Override
    public Long getId () {
        return id;
    }
    
    @Override
    public void setId (Long id) {
        this.id = id;
    }
    
    @MaxLength (size = 256)
    @NotNull
    public String getBusinessName () {
        return businessName;
    }
    
    public void setBusinessName (String businessName) {
        this.businessName = businessName;
    }
    
    @MaxLength (size = 256)
    @NotNull
    public String getContactName () {
        return contactName;
    }
    
    public void setContactName (String contactName) {
        this.contactName = contactName;
    }
    
    @MaxLength (size = 32)
    public String getContactPhone () {
        return contactPhone;
    }
    
    public void setContactPhone (String contactPhone) {
        this.contactPhone = contactPhone;
    }
    
    @MaxLength (size = 256)
    @NotNull
    public String getContactEmail () {
        return contactEmail;
    }
    
    public void setContactEmail (String contactEmail) {
        this.contactEmail = contactEmail;
    }
    
    @MaxLength (size = 1024)
    public String getAdditionalInfo () {
        return additionalInfo;
    }
    
    public void setAdditionalInfo (String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
    
    public Boolean getHealthServiceProvider () {
        return healthServiceProvider;
    }
    
    public void setHealthServiceProvider (Boolean healthServiceProvider) {
        this.healthServiceProvider = healthServiceProvider;
    }
    
    public Boolean getProcessed () {
        return processed;
    }
    
    public void setProcessed (Boolean processed) {
        this.processed = processed;
    }
    
    public User getCreatedUser () {
        return createdUser;
    }
    
    public void setCreatedUser (User createdUser) {
        this.createdUser = createdUser;
    }
    
    @MaxLength(size = 255)
    public String getOrigin() {
        return origin;
    }
    
    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
