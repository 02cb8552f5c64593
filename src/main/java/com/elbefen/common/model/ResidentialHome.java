/*
 * Describes one residential home and maps it to the local SQLite table "home" through the
 * sqlitehelper annotations. The C_ constants name the columns and are reused in the field
 * annotations, so each column name is defined once. Country, county and city are join columns, and
 * the time zone is stored through a pair of named conversion methods. The validation annotations
 * sit on the getters and set length, range and not-null rules. hasMissingLocationOrTimezone is the
 * only method that combines fields.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.MaxSize;
import com.elbefen.common.validation.annotation.MinSize;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.TimeZone;

@SQLiteTable(names = ResidentialHome.TABLE)
@Secret
public class ResidentialHome extends BaseEntity { // LOCAL TABLE (= TABLE IN THE SQLITE DATABASE OF THE TABLET)

	private static final long serialVersionUID = 20140210L;
	
	// Table
	public static final String TABLE = "home";
	
	// Column names
	public static final String C_ID = "home_id";
	public static final String C_REGISTRATION_CODE = "registration_code";
	public static final String C_NAME = "name";
	public static final String C_STREET = "street";
	public static final String C_ZIP = "zip";
	public static final String C_LATITUDE = "latitude";
	public static final String C_LONGITUDE = "longitude";
	public static final String C_TEMP_UNIT = "tempUnit";
	public static final String C_TIMEZONE = "timezone";
	public static final String C_TV_CONFIG = "tvConfig";
    public static final String C_TV_ZAPPER = "tvZapper";
    public static final String C_TV_FILE_SEGMENT_LEN = "fileSegmentLength";
	
	/**
	 * The primary key column uses the same id that getId and setId expose as the BaseEntity id.
	 */
	@SQLiteColumn(name = C_ID)
	@SQLitePK
	private Long id;
	
	@SQLiteColumn(name = C_REGISTRATION_CODE)
	private String registrationCode;
	
	/**
	 * The column holds the zone's ID string, which is written with TimeZone.getID and read back
	 * with TimeZone.getTimeZone. For example, "Europe/Berlin" round-trips, while an ID that Java
	 * does not know is read back as GMT.
	 */
	@SQLiteColumn(name = C_TIMEZONE,
	setWith = "getTimeZone",
	getWith = "getID")
	private TimeZone timeZone;

	@SQLiteColumn(name = C_TEMP_UNIT)
	private String temperatureUnit;
	
	@SQLiteColumn(name = C_TV_CONFIG)
	private String tvConfig;
	
    @SQLiteColumn(name = C_TV_ZAPPER)
    private String tvZapper;

    @SQLiteColumn(name = C_TV_FILE_SEGMENT_LEN)
    private Integer tvFileSegmentLengthInSeconds;

	@SQLiteColumn(name = C_NAME)
	private String name;

	@SQLiteColumn(name = C_STREET)
	private String street;

	@SQLiteColumn(name = C_ZIP)
	private String zip;

	@SQLiteColumn(name = C_LATITUDE)
	private Double latitude;

	@SQLiteColumn(name = C_LONGITUDE)
	private Double longitude;
	
	/**
	 * These three join columns use literal column names rather than C_ constants.
	 */
	@SQLiteColumn(name = "country_id")
	@SQLiteJoinColumn()
	private Country country;
	
	@SQLiteColumn(name = "county_id")
	@SQLiteJoinColumn()
	private County county;
	
	@SQLiteColumn(name = "city_id")
	@SQLiteJoinColumn()
	private City city;
	
	private Boolean individual;

	private Boolean dementiaSystem;

	/*
	 * Getters and setters
	 */

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the Boolean wrapper, so it can be null; using it directly in an if statement throws
	 * NullPointerException when the value is unset.
	 */
	public Boolean isIndividual() {
		return individual;
	}

	public void setIndividual(Boolean individual) {
		this.individual = individual;
	}

	public Boolean isDementiaSystem() {
		return dementiaSystem;
	}

	public void setDementiaSystem(Boolean dementiaSystem) {
		this.dementiaSystem = dementiaSystem;
	}
	
	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

    /**
     * The unit must be present and at most one character long.
     */
    @MaxLength(size=1)
    @NotNull
	public String getTemperatureUnit() {
		return temperatureUnit;
	}

	public void setTemperatureUnit(String temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@MaxLength(size = 45)
	public String getRegistrationCode() {
		return registrationCode;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * It is not enough for the country object to exist: its id must also be set, because the
	 * country_id join column stores that id. The same rule applies to city and county.
	 */
	@NotNull
	@HasNotNullProperty(propertyName="id")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	@NotNull
	@HasNotNullProperty(propertyName="id")
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	@NotNull
	@HasNotNullProperty(propertyName="id")
	public County getCounty() {
		return county;
	}

	public void setCounty(County county) {
		this.county = county;
	}

	/**
	 * Latitude and longitude are required and bounded by the annotation values -1000000000 and
	 * 1000000000.
	 */
	@NotNull
	@MaxSize(size = 1000000000)
	@MinSize(size = -1000000000)
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	@NotNull
	@MaxSize(size = 1000000000)
	@MinSize(size = -1000000000)
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	
	@MaxLength(size = 65535)
	public String getTvConfig() {
		return tvConfig;
	}
	public void setTvConfig(String tvConfig) {
		this.tvConfig = tvConfig;
	}
	
	/**
	 * The zapper value is limited to four characters.
	 */
	@MaxLength(size = 4)
	public String getTvZapper() {
		return tvZapper;
	}
	public void setTvZapper(String tvZapper) {
		this.tvZapper = tvZapper;
	}

    /**
     * The segment length is capped at 999 seconds and may be null.
     */
    @MaxSize(size = 999)
    public Integer getTvFileSegmentLengthInSeconds() {
        return tvFileSegmentLengthInSeconds;
    }

	public void setTvFileSegmentLengthInSeconds(Integer fileSegmentLengthInSeconds) {
		tvFileSegmentLengthInSeconds = fileSegmentLengthInSeconds;
	}

	@JsonIgnore
	public boolean hasMissingLocationOrTimezone() {
		return latitude == null || longitude == null || timeZone == null;
	}
}
