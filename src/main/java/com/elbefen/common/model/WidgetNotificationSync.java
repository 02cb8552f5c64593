/*
 * Carries seven new-item counters and a list of ContentSeen entries; it implements Serializable
 * directly instead of extending BaseEntity. The counters are primitive ints, so they read 0 rather
 * than null when never set, while the list stays null.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import java.io.Serializable;
import java.util.List;

@Secret
public class WidgetNotificationSync implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles; changing it
     * makes earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4571501645458496745L;

    private int newEventCount;
    private int newMessageCount;
    private int newFamilyPictureCount;
    private int newFamilyVideoCount;
    private int newElbefenPictureCount;
    private int newElbefenVideoCount;
    private int newFriendRequestCount;

    private List<ContentSeen> contentSeenList;

    /**
     * Leaves all counts at 0 and contentSeenList null.
     */
    public WidgetNotificationSync() {
    }

    /**
     * All seven counts are ints taken in the same positional order as the fields, so swapping two
     * arguments still compiles and stores each count in the wrong field. The list is kept as the
     * given reference.
     */
    public WidgetNotificationSync(final int newEventCount,
                                  final int newMessageCount,
                                  final int newFamilyPictureCount,
                                  final int newFamilyVideoCount,
                                  final int newElbefenPictureCount,
                                  final int newElbefenVideoCount,
                                  final int newFriendRequestCount,
                                  final List<ContentSeen> contentSeenList) {
        this.newEventCount = newEventCount;
        this.newMessageCount = newMessageCount;
        this.newFamilyPictureCount = newFamilyPictureCount;
        this.newFamilyVideoCount = newFamilyVideoCount;
        this.newElbefenPictureCount = newElbefenPictureCount;
        this.newElbefenVideoCount = newElbefenVideoCount;
        this.newFriendRequestCount = newFriendRequestCount;
        this.contentSeenList = contentSeenList;
    }

    public int getNewEventCount() {
        return newEventCount;
    }

    /**
     * Setters accept any int, including negative values; nothing here keeps counts non-negative.
     */
    public void setNewEventCount(int newEventCount) {
        this.newEventCount = newEventCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes affect this object.
     */
    public List<ContentSeen> getContentSeenList() {
        return contentSeenList;
    }

    public void setContentSeenList(List<ContentSeen> contentSeenList) {
        this.contentSeenList = contentSeenList;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public int getNewFamilyPictureCount() {
        return newFamilyPictureCount;
    }

    public void setNewFamilyPictureCount(int newFamilyPictureCount) {
        this.newFamilyPictureCount = newFamilyPictureCount;
    }

    public int getNewFamilyVideoCount() {
        return newFamilyVideoCount;
    }

    public void setNewFamilyVideoCount(int newFamilyVideoCount) {
        this.newFamilyVideoCount = newFamilyVideoCount;
    }

    public int getNewElbefenPictureCount() {
        return newElbefenPictureCount;
    }

    public void setNewElbefenPictureCount(int newElbefenPictureCount) {
        this.newElbefenPictureCount = newElbefenPictureCount;
    }

    public int getNewElbefenVideoCount() {
        return newElbefenVideoCount;
    }

    public void setNewElbefenVideoCount(int newElbefenVideoCount) {
        this.newElbefenVideoCount = newElbefenVideoCount;
    }

    public int getNewFriendRequestCount() {
        return newFriendRequestCount;
    }

    public void setNewFriendRequestCount(int newFriendRequestCount) {
        this.newFriendRequestCount = newFriendRequestCount;
    }
}
