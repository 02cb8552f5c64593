/*
 * Bean of a scheduled date, a count and a response text, with no logic of its own.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.annotations.Secret;

import java.io.Serializable;
import java.util.Date;

/**
 * Model used for statistic calculation.
 * This is the line of report
 */
@Secret
public class MedicationReportLine  implements Serializable{
	
	
	/**
	 * The class implements Serializable directly, so Java serialization checks this explicit
	 * value. Changing it makes previously serialized lines fail to deserialize.
	 */
	private static final long serialVersionUID = 20140307L;
	
	private Date sheduledDate;
	private Integer count;
	private String response;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	/**
	 * Returns the stored Date itself, so a caller that modifies it also changes this line.
	 */
	public Date getSheduledDate() {
		return sheduledDate;
	}

	public void setSheduledDate(Date sheduledDate) {
		this.sheduledDate = sheduledDate;
	}

	

}
