/*
 * @Secret entity pairing a country with a one-character temperature unit, with validation
 * annotations requiring both to be present.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class CountryTemperatureUnit extends BaseEntity {

    private static final long serialVersionUID = 20141218L;

    private String temperatureUnit;
    private Country country;

    @NotNull
    @MaxLength(size = 1)
    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Validation needs a country object whose id is set; the country's other fields may stay
     * empty.
     */
    @HasNotNullProperty(propertyName = "id")
    @NotNull
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

}
