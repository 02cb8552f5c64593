/*
 * Records a single button press: which button, on which view and tab, from which device code and
 * user, and when. The time is kept twice, as a Date and as a Long timestamp. The two setters are
 * independent, so whoever fills the object must set both consistently.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.statistics.GddViewName;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

import java.util.Date;

/**
 * Here we are saving the pressed buttons
 */
@Secret
public class ButtonStatistics extends BaseEntity {

	private static final long serialVersionUID = 20140201L;
	private String button;
	private String gddDeviceCode;
	private Date registered;
	private Long registeredAsTimestamp;
	private Integer tabId;
	/**
	 * The view is an enum value, while the tab is a plain Integer.
	 */
	private GddViewName viewId;
	/**
	 * Holds the whole User object rather than just an id, unlike DailyStatisticsSummary, which
	 * stores userId.
	 */
	private User user;

	public GddViewName getViewId() {
		return viewId;
	}

	public void setViewId(GddViewName viewId) {
		this.viewId = viewId;
	}

	public Integer getTabId() {
		return tabId;
	}

	public void setTabId(Integer tabId) {
		this.tabId = tabId;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public Date getRegistered() {
		return registered;
	}

	public void setRegistered(Date registered) {
		this.registered = registered;
	}

	public String getGddDeviceCode() {
		return gddDeviceCode;
	}

	public void setGddDeviceCode(String gddDeviceCode) {
		this.gddDeviceCode = gddDeviceCode;
	}

	public Long getRegisteredAsTimestamp() {
		return registeredAsTimestamp;
	}

	public void setRegisteredAsTimestamp(Long registeredAsTimestamp) {
		this.registeredAsTimestamp = registeredAsTimestamp;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
