/*
 * Holds one localized title, description and price disclaimer for a business service, together
 * with a reference back to that service. Accessors only read or write their fields, with length
 * and non-null limits declared on the getters and not checked by the setters.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BusinessServiceDescription extends BaseEntity {

    private static final long serialVersionUID = 20180329L;

    private Long id;
    private BusinessService service;
    private String language;
    private String description;
    private String title;
    private String priceDisclaimer;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declared NotNull, but BusinessService.setDescriptions does not fill it, so it must be set on
     * each instance.
     */
    @NotNull
    public BusinessService getService() {
        return service;
    }

    public void setService(BusinessService service) {
        this.service = service;
    }

    /**
     * Capped at five characters. All four text fields here and the service reference are declared
     * NotNull, so a valid entry needs each of them set.
     */
    @MaxLength(size=5)
    @NotNull
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Up to 1024 characters, far more than the 50 allowed for the title below.
     */
    @MaxLength(size=1024)
    @NotNull
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @MaxLength(size = 50)
    @NotNull
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @MaxLength(size = 200)
    @NotNull
    public String getPriceDisclaimer() {
        return priceDisclaimer;
    }

    public void setPriceDisclaimer(String priceDisclaimer) {
        this.priceDisclaimer = priceDisclaimer;
    }
}
