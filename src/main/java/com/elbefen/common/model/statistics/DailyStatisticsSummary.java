/*
 * Summarises one day of view usage for a user: a view number with its GddViewName, a statistics
 * group, the time spent and the registration date. It is a plain bean with no derivation. View and
 * viewName are set separately, and nothing here checks that they match.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.statistics.GddViewName;
import com.elbefen.common.enums.statistics.GddViewStatisticsGroup;
import com.elbefen.common.model.BaseEntity;

import java.util.Date;

@Secret
public class DailyStatisticsSummary extends BaseEntity{

	private static final long serialVersionUID = 20140313L;
	
	private Integer view;
	/**
	 * This is a boxed Long, so null can stand apart from a zero time.
	 */
	private Long timeSpent;
	private Date registrationDate;
	private GddViewName viewName;
	private GddViewStatisticsGroup statisticsGroup;
	/**
	 * Refers to the user by id only, not by a User object.
	 */
	private Long userId;

	public Integer getView() {
		return view;
	}

	public void setView(Integer view) {
		this.view = view;
	}

	public Long getTimeSpent() {
		return timeSpent;
	}

	public void setTimeSpent(Long timeSpent) {
		this.timeSpent = timeSpent;
	}

	public Date getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}

	public GddViewName getViewName() {
		return viewName;
	}

	public void setViewName(GddViewName viewName) {
		this.viewName = viewName;
	}

	public GddViewStatisticsGroup getStatisticsGroup() {
		return statisticsGroup;
	}

	public void setStatisticsGroup(GddViewStatisticsGroup statisticsGroup) {
		this.statisticsGroup = statisticsGroup;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
