package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.List;

/**
 * A news source with its feed URL, its category, and the settings used to extract and filter
 * article content.
 */
@Secret
public class NewsFeed extends BaseEntity {

    private static final long serialVersionUID = 20140210L;

    private NewsCategory category;
    private Country country;
    private String url;
    private String name;
    private String publisher;
    private boolean active;
    /**
     * The date is kept as a String and is not parsed anywhere in this class, so its format depends
     * on whatever code writes it.
     */
    private String lastPublishedDate;
    /**
     * The length limit of 255 is checked through the getter annotation. The selector text itself
     * is not validated here.
     */
    private String contentHtmlSelector;
    private boolean followLinkActive;
    private boolean automaticallyValid;
    private String language;
    /**
     * A null list and an empty list are both possible. Callers should handle either.
     */
    private List<NewsFeedContentFilter> contentFilters;

    public NewsFeed() {
    }

    /**
     * @return the category
     */
    @HasNotNullProperty(propertyName = "id")
    @NotNull
    public NewsCategory getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(NewsCategory category) {
        this.category = category;
    }

    /**
     * @return the url
     */
    @MaxLength(size = 255)
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the country
     */
    public Country getCountry() {
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * @return the name
     */
    @MaxLength(size = 100)
    @NotNull
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the publisher
     */
    @MaxLength(size = 100)
    @NotNull
    public String getPublisher() {
        return publisher;
    }

    /**
     * @param publisher the publisher to set
     */
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * @return the active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return the lastPublishedDate
     */
    public String getLastPublishedDate() {
        return lastPublishedDate;
    }

    /**
     * @param lastPublishedDate the lastPublishedDate to set
     */
    public void setLastPublishedDate(String lastPublishedDate) {
        this.lastPublishedDate = lastPublishedDate;
    }

    /**
     * @return the contentHtmlSelector
     */
    @MaxLength(size = 255)
    public String getContentHtmlSelector() {
        return contentHtmlSelector;
    }

    /**
     * @param contentHtmlSelector the contentHtmlSelector to set
     */
    public void setContentHtmlSelector(String contentHtmlSelector) {
        this.contentHtmlSelector = contentHtmlSelector;
    }

    /**
     * @return the followLinkActive
     */
    public boolean isFollowLinkActive() {
        return followLinkActive;
    }

    /**
     * @param followLinkActive the followLinkActive to set
     */
    public void setFollowLinkActive(boolean followLinkActive) {
        this.followLinkActive = followLinkActive;
    }

    /**
     * @return the automaticallyValid
     */
    public boolean isAutomaticallyValid() {
        return automaticallyValid;
    }

    /**
     * @param automaticallyValid the automaticallyValid to set
     */
    public void setAutomaticallyValid(boolean automaticallyValid) {
        this.automaticallyValid = automaticallyValid;
    }

    /**
     * @return the contentFilters
     */
    public List<NewsFeedContentFilter> getContentFilters() {
        return contentFilters;
    }

    /**
     * @param contentFilters the contentFilters to set
     */
    public void setContentFilters(List<NewsFeedContentFilter> contentFilters) {
        this.contentFilters = contentFilters;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
