/*
 * Immutable key built from either a home id or a country and city pair.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class WeatherKey {

    private Long homeId;
    private String country;
    private String city;

    public WeatherKey(Long homeId, String country, String city) {
        this.homeId = homeId;
        this.country = country;
        this.city = city;
    }

    /**
     * A non-null homeId takes precedence and the location is ignored: homeId 42 gives "42".
     * Otherwise country and city are joined with no separator, so "DE" and "Berlin" give
     * "DEBerlin", and a null part becomes the text null.
     */
    public String getKey() {
        if (homeId != null) {
            return homeId.toString();
        }
        else {
            return country + city;
        }
    }

    public Long getHomeId() {
        return homeId;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
