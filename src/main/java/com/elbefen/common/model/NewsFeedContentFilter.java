package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * One regular-expression filter that belongs to a news feed.
 */
@Secret
public class NewsFeedContentFilter extends BaseEntity {

    private static final long serialVersionUID = 20150327L;

    private NewsFeed newsFeed;
    /**
     * This is stored as a plain String. It is not compiled or checked in this class, so an invalid
     * pattern will only fail where it is used.
     */
    private String regExpFilter;

    /**
     * @return the newsFeed
     */
    public NewsFeed getNewsFeed() {
        return newsFeed;
    }

    /**
     * @param newsFeed the newsFeed to set
     */
    public void setNewsFeed(NewsFeed newsFeed) {
        this.newsFeed = newsFeed;
    }

    /**
     * @return the regExpFilter
     */
    public String getRegExpFilter() {
        return regExpFilter;
    }

    /**
     * @param regExpFilter the regExpFilter to set
     */
    public void setRegExpFilter(String regExpFilter) {
        this.regExpFilter = regExpFilter;
    }

}
