package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * Counts of new family pictures, videos and events for a widget.
 */
@Secret
public class FamilyContentWidgetNotification extends BaseEntity {

    private static final long serialVersionUID = -1582832546752999538L;

    private int newPictureCount;
    private int newEventCount;
    private int newVideoCount;

    /**
     * All counts start at 0.
     */
    public FamilyContentWidgetNotification() {
        this.newEventCount = 0;
        this.newPictureCount = 0;
        this.newVideoCount = 0;
    }

    /**
     * Argument order is picture, video, event, unlike the field declaration order.
     */
    public FamilyContentWidgetNotification(int newPictureCount, int newVideoCount, int newEventCount) {
        this.newPictureCount = newPictureCount;
        this.newVideoCount = newVideoCount;
        this.newEventCount = newEventCount;
    }

    public int getNewPictureCount() {
        return newPictureCount;
    }

    /**
     * Returns <code>null</code> if count is less than or equal to 0.
     */
    public String getNewPictureCountAsString() {
        return newPictureCount > 0 ? Integer.toString(newPictureCount) : null;
    }

    public void setNewPictureCount(int newPictureCount) {
        this.newPictureCount = newPictureCount;
    }

    public int getNewVideoCount() {
        return newVideoCount;
    }

    /**
     * Returns <code>null</code> if count is less than or equal to 0.
     */
    public String getNewVideoCountAsString() {
        return newVideoCount > 0 ? Integer.toString(newVideoCount) : null;
    }

    public void setNewVideoCount(int newVideoCount) {
        this.newVideoCount = newVideoCount;
    }

    public int getNewEventCount() {
        return newEventCount;
    }

    /**
     * Returns <code>null</code> if count is less than or equal to 0.
     */
    public String getNewEventCountAsString() {
        return newEventCount > 0 ? Integer.toString(newEventCount) : null;
    }

    public void setNewEventCount(int newEventCount) {
        this.newEventCount = newEventCount;
    }
}
