/*
 * Wraps one feed entry as a type tag plus an untyped data object. Two view flags record whether
 * its action menu is shown and whether its full description is expanded.
 */
package com.elbefen.familyapp.data.model;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.familyapp.data.enums.FeedItemType;

public class FeedItem extends BaseEntity {
    private FeedItemType type;
    /**
     * Nothing here ties the object's class to type; the two are set independently.
     */
    private Object data;
    private boolean actionMenuVisible;
    private boolean fullDescription;

    public FeedItem(FeedItemType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public FeedItemType getType() {
        return type;
    }

    public void setType(FeedItemType type) {
        this.type = type;
    }

    public boolean isActionMenuVisible() {
        return actionMenuVisible;
    }

    public void setActionMenuVisible(boolean actionMenuVisible) {
        this.actionMenuVisible = actionMenuVisible;
    }

    public boolean isFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(boolean fullDescription) {
        this.fullDescription = fullDescription;
    }
}
