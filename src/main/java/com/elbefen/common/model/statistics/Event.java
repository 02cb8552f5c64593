/*
 * Describes one tracked event as a category, an action, an optional value and optional extra text,
 * plus a flag for system events. Each constructor fills only the fields it takes. Forms without
 * the flag leave isSystemEvent false, and forms without a value leave it null. None sets extra,
 * which can only be filled through setExtra.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.model.BaseEntity;

public class Event extends BaseEntity {

    public Event(boolean isSystemEvent, String category, String action, String value) {
        super();
        this.isSystemEvent = isSystemEvent;
        this.category = category;
        this.action = action;
        this.value = value;
    }

    public Event(boolean isSystemEvent, String category, String action) {
        super();
        this.isSystemEvent = isSystemEvent;
        this.category = category;
        this.action = action;
    }

    /**
     * Example: new Event("menu", "open", "3") gives isSystemEvent false, value "3" and extra null.
     */
    public Event(String category, String action, String value) {
        super();
        this.category = category;
        this.action = action;
        this.value = value;
    }

    public Event(String category, String action) {
        super();
        this.category = category;
        this.action = action;
    }

    /**
     * The no-argument form leaves every field at its default.
     */
    public Event() {
        super();
    }

    private static final long serialVersionUID = 20160910L;

    /**
     * This is a primitive boolean, so it is false unless set. Its accessors are named
     * isSystemEvent and setSystemEvent.
     */
    private boolean isSystemEvent;
    private String category;
    private String action;
    private String value;
    private String extra;

    public boolean isSystemEvent() {
        return isSystemEvent;
    }
    public void setSystemEvent(boolean isSystemEvent) {
        this.isSystemEvent = isSystemEvent;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
    
}
