/*
 * Mutable on-demand pricing settings for a business: a price with a time-per-price value and a
 * currency, the category path it applies to, an enabled flag, and start and end hours.
 * Requirements are expressed as NotNull and MaxLength annotations on the getters. Jackson's
 * JsonInclude ALWAYS on the price getter makes that property appear in JSON even when it is null.
 * This class declares no id of its own.
 */
package com.elbefen.common.model.business;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.elbefen.common.enums.Currency;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BusinessOnDemandSettings extends BaseEntity {
    private static final long serialVersionUID = 20170629L;
    /**
     * price and timePerPrice are plain Integers, and no unit conversion or range check happens in
     * this class, so zero or negative values are stored as given.
     */
    private Integer price;
    private Integer timePerPrice;
    private Currency currency;
    
    /**
     * The category and subcategory getters are NotNull with MaxLength 32, while furtherSubcategory
     * has only the length limit, so the third level may be null.
     */
    private String category;
    private String subcategory;
    private String furtherSubcategory;
    
    private Boolean enabled;
    
    /**
     * Start and end hours carry no annotations and are stored as given, with no range or ordering
     * check in this class.
     */
    private Integer startTimeInHours;
    private Integer endTimeInHours;
    
    /**
     * JsonInclude ALWAYS takes precedence over any broader inclusion setting, so the price key is
     * written even when its value is null.
     */
    @JsonInclude (JsonInclude.Include.ALWAYS)
    @NotNull
    public Integer getPrice () {
        return price;
    }
    
    public void setPrice (Integer price) {
        this.price = price;
    }
    
    @NotNull
    public Integer getTimePerPrice () {
        return timePerPrice;
    }
    
    public void setTimePerPrice (Integer timePerPrice) {
        this.timePerPrice = timePerPrice;
    }
    
    @NotNull
    public Currency getCurrency () {
        return currency;
    }
    
    public void setCurrency (Currency currency) {
        this.currency = currency;
    }
    
    @MaxLength (size = 32)
    @NotNull
    public String getCategory () {
        return category;
    }
    
    public void setCategory (String category) {
        this.category = category;
    }
    
    @MaxLength (size = 32)
    @NotNull
    public String getSubcategory () {
        return subcategory;
    }
    
    public void setSubcategory (String subcategory) {
        this.subcategory = subcategory;
    }
    
    @MaxLength (size = 32)
    public String getFurtherSubcategory () {
        return furtherSubcategory;
    }
    
    public void setFurtherSubcategory (String furtherSubcategory) {
        this.furtherSubcategory = furtherSubcategory;
    }
    
    public Boolean getEnabled () {
        return enabled;
    }
    
    public void setEnabled (Boolean enabled) {
        this.enabled = enabled;
    }
    
    public Integer getStartTimeInHours () {
        return startTimeInHours;
    }
    
    public void setStartTimeInHours (Integer startTimeInHours) {
        this.startTimeInHours = startTimeInHours;
    }
    
    public Integer getEndTimeInHours () {
        return endTimeInHours;
    }
    
    public void setEndTimeInHours (Integer endTimeInHours) {
        this.endTimeInHours = endTimeInHours;
    }
}
