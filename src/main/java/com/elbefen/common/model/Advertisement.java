/*
 * Describes an advertisement with an active date range, time, day and age periods, targeting
 * fields and a picture stored as an S3 file. Its overrides set the storage details that
 * AmazonS3FileBaseEntity uses to build keys: the MAIN database, the "advertisement" table, empty
 * subfolders and a ".jpg" extension. Every thumbnail setting returns null.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.enums.Gender;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

@Secret
public class Advertisement extends AmazonS3FileBaseEntity {

    private static final long serialVersionUID = 20140210L;

    /**
     * getFileExtension returns the dotted form, so the base class adds no extra dot when it builds
     * the object key. The undotted form is the same extension without the dot.
     */
    public static final String IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION = ".jpg";
    public static final String IMAGE_EXTENSION = "jpg";

    private String name;
    private Date activeFrom;
    private Date activeTo;
    private Gender targetGender;
    private Country targetCountry;
    private County targetCounty;
    private City targetCity;
    private Period<Integer> activeTime;
    private Period<Integer> activeDay;
    private Period<Integer> age;
    private String pictureUuid;

    @MaxLength(size = 255)
    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both ends of the active date range are annotated NotNull.
     */
    @NotNull
    public Date getActiveFrom() {
        return activeFrom;
    }

    public void setActiveFrom(Date activeFrom) {
        this.activeFrom = activeFrom;
    }

    @NotNull
    public Date getActiveTo() {
        return activeTo;
    }

    public void setActiveTo(Date activeTo) {
        this.activeTo = activeTo;
    }

    public Gender getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(Gender targetGender) {
        this.targetGender = targetGender;
    }

    /**
     * Only the country must be set with an id. Gender, county, city and active day may stay null.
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

    @NotNull
    public Period<Integer> getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(Period<Integer> activeTime) {
        this.activeTime = activeTime;
    }

    public Period<Integer> getActiveDay() {
        return activeDay;
    }

    public void setActiveDay(Period<Integer> activeDay) {
        this.activeDay = activeDay;
    }

    @NotNull
    public Period<Integer> getAge() {
        return age;
    }

    public void setAge(Period<Integer> age) {
        this.age = age;
    }

    /**
     * Annotated NotNull because the local file name is built from it.
     */
    @NotNull
    public String getPictureUuid() {
        return pictureUuid;
    }

    public void setPictureUuid(String pictureUuid) {
        this.pictureUuid = pictureUuid;
    }

    @Override
    public Database getOwningDatabase() {
        return Database.MAIN;
    }

    @Override
    public String getLocalFileName() {
        // The local name comes from pictureUuid, while the S3 object key comes from
        // amazonS3ObjectKeyUUID. For example, pictureUuid "p1" gives "p1.jpg".
        return getPictureUuid() + getFileExtension();
    }

    @Override
    public String getFileExtension() {
        return Advertisement.IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION;
    }

    @Override
    public String getLocalServerSubFolder() {
        // An empty subfolder puts the local file directly in the server's base folder.
        return "";
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        // This and the other thumbnail methods return null because advertisements define no
        // thumbnail.
        return null;
    }

    @Override
    public String getLocalThumbnailFileName() {
        return null;
    }

    @Override
    public String getOwningTableName() {
        return "advertisement";
    }

    @Override
    public String getSubFolder() {
        // An empty subfolder makes getObjectKey return just amazonS3ObjectKeyUUID + ".jpg", with
        // no folder prefix.
        return "";
    }

    @Override
    public String getThumbnailExtension() {
        return null;
    }
}
