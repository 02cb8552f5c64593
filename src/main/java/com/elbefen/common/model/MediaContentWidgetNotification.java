/*
 * Carries two counts for a widget notification: new pictures and new videos. The no-argument
 * constructor leaves both at 0. The two-argument constructor sets them directly without rejecting
 * negative values.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class MediaContentWidgetNotification extends BaseEntity {
    private static final long serialVersionUID = -3319032094140167868L;
    /**
     * These are primitive ints, so an unset count reads as 0 rather than null.
     */
    private int newPictureCount = 0;
    private int newVideoCount = 0;

    public MediaContentWidgetNotification() {

    }

    public MediaContentWidgetNotification(int newPictureCount, int newVideoCount) {
        this.newPictureCount = newPictureCount;
        this.newVideoCount = newVideoCount;
    }

    public int getNewPictureCount() {
        return newPictureCount;
    }

    public void setNewPictureCount(int newPictureCount) {
        this.newPictureCount = newPictureCount;
    }

    public int getNewVideoCount() {
        return newVideoCount;
    }

    public void setNewVideoCount(int newVideoCount) {
        this.newVideoCount = newVideoCount;
    }
}
