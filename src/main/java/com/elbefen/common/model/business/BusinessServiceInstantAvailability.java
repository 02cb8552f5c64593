/*
 * Records whether a business service is available right now for a subcategory and further
 * subcategory, together with when it was last active. The fields are independent: setting
 * available does not touch lastActive, so callers update both.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;

import java.util.Date;

public class BusinessServiceInstantAvailability extends BaseEntity {

    private static final long serialVersionUID = 20190314L;

    private Long id;
    private String subcategory;
    private String furtherSubcategory;
    private BusinessService businessService;
    private Date lastActive;
    private Boolean available;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Same 32-character cap as BusinessService's subcategory, but without NotNull, so a record may
     * leave it null.
     */
    @MaxLength(size = 32)
    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    @MaxLength(size=32)
    public String getFurtherSubcategory() {
        return furtherSubcategory;
    }

    public void setFurtherSubcategory(String furtherSubcategory) {
        this.furtherSubcategory = furtherSubcategory;
    }

    /**
     * Refers to the full BusinessService, whose own subcategory fields are separate from the ones
     * stored here.
     */
    public BusinessService getBusinessService() {
        return businessService;
    }

    public void setBusinessService(BusinessService businessService) {
        this.businessService = businessService;
    }

    public Date getLastActive() {
        return lastActive;
    }

    public void setLastActive(Date lastActive) {
        this.lastActive = lastActive;
    }

    /**
     * Boxed, so null is possible besides true and false.
     */
    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }
}
