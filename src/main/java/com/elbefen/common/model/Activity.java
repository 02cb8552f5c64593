/*
 * Describes a recurring activity by its name, description, time period and target audience
 * (gender, location and residential home). Validation annotations on the getters carry its rules.
 * Name, gender, country and time are annotated NotNull. Country must also have an id, and time
 * must have a start. County, city, description and home are optional.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Gender;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class Activity extends BaseRecurringEventSeries {

    private static final long serialVersionUID = 20140210L;
    private String name;
    private Gender targetGender;
    private Country targetCountry;
    private County targetCounty;
    private City targetCity;
    private Period<Integer> time;
    private String description;
    private ResidentialHome targetHome;

    /**
     * Annotated as required and limited to 255 characters, while the description allows up to
     * 1000.
     */
    @MaxLength(size = 255)
    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NotNull
    public Gender getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(Gender targetGender) {
        this.targetGender = targetGender;
    }

    /**
     * Beyond being present, the country must carry a non-null id. County and city have no such
     * constraint.
     */
    @HasNotNullProperty(propertyName = "id")
    @NotNull
    public Country getTargetCountry() {
        return targetCountry;
    }

    public void setTargetCountry(Country targetCountry) {
        this.targetCountry = targetCountry;
    }

    public County getTargetCounty() {
        return targetCounty;
    }

    public void setTargetCounty(County targetCounty) {
        this.targetCounty = targetCounty;
    }

    public City getTargetCity() {
        return targetCity;
    }

    public void setTargetCity(City targetCity) {
        this.targetCity = targetCity;
    }

    @MaxLength(size = 1000)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The time period needs a non-null start. Its end is not constrained here.
     */
    @HasNotNullProperty(propertyName = "start")
    @NotNull
    public Period<Integer> getTime() {
        return time;
    }

    public void setTime(Period<Integer> time) {
        this.time = time;
    }

    public ResidentialHome getTargetHome() {
        return targetHome;
    }

    public void setTargetHome(ResidentialHome targetHome) {
        this.targetHome = targetHome;
    }
}
