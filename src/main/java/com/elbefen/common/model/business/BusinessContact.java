/*
 * Mutable contact record for a business: id, name, phone and postal address parts, a
 * BusinessService reference and a BusinessInfoStatus. Rules are declared as annotations on the
 * getters, while the setters store whatever they are given. The id accessors override those of
 * BaseEntity so the id lives in this class's own field.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.enums.business.BusinessInfoStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.LimitedUnicodeRangeOnly;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BusinessContact extends BaseEntity {
    private static final long serialVersionUID = 20170629L;
    /**
     * Because getId and setId are overridden, calls made through a BaseEntity reference also read
     * and write this field.
     */
    private Long id;
    private String name;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    /**
     * service and status carry no validation annotations, so either may be null.
     */
    private BusinessService service;
    private BusinessInfoStatus status;
    
    @Override
    public Long getId () {
        return id;
    }
    
    @Override
    public void setId (Long id) {
        this.id = id;
    }
    
    /**
     * Phone, address, city, state, country and zip code all carry the same pair of annotations,
     * MaxLength 64 and NotNull.
     */
    @MaxLength(size = 64)
    @NotNull
    public String getPhone () {
        return phone;
    }
    
    public void setPhone (String phone) {
        this.phone = phone;
    }
    
    @MaxLength(size = 64)
    @NotNull
    public String getAddress () {
        return address;
    }
    
    public void setAddress (String address) {
        this.address = address;
    }
    
    @MaxLength(size = 64)
    @NotNull
    public String getCity () {
        return city;
    }
    
    public void setCity (String city) {
        this.city = city;
    }
    
    @MaxLength(size = 64)
    @NotNull
    public String getState () {
        return state;
    }
    
    public void setState (String state) {
        this.state = state;
    }
    
    @MaxLength(size = 64)
    @NotNull
    public String getCountry () {
        return country;
    }
    
    public void setCountry (String country) {
        this.country = country;
    }
    
    @MaxLength(size = 64)
    @NotNull
    public String getZipCode () {
        return zipCode;
    }
    
    public void setZipCode (String zipCode) {
        this.zipCode = zipCode;
    }
    
    public BusinessService getService () {
        return service;
    }
    
    public void setService (BusinessService service) {
        this.service = service;
    }
    
    public BusinessInfoStatus getStatus () {
        return status;
    }
    
    public void setStatus (BusinessInfoStatus status) {
        this.status = status;
    }
    
    /**
     * Name alone adds LimitedUnicodeRangeOnly and allows 255 characters rather than the 64 used
     * for the address parts.
     */
    @LimitedUnicodeRangeOnly
    @MaxLength(size = 255)
    @NotNull
    public String getName () {
        return name;
    }
    
    public void setName (String name) {
        this.name = name;
    }
}
