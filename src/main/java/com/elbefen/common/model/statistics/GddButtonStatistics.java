/*
 * Carries a button press in compact form: a numeric patient id, view and tab numbers, the button
 * text, a Long registration time, a fake flag and the device code. Unlike ButtonStatistics, it
 * does not extend BaseEntity and declares no serialVersionUID. The fake flag is a primitive and
 * defaults to false.
 */
package com.elbefen.common.model.statistics;

import com.elbefen.common.annotations.Secret;

@Secret
public class GddButtonStatistics {
	
	private Long patient;
	private Integer view;
	private Integer tab;
	private String btn;
	private Long registered;
	private boolean fake;
	private String gddDeviceCode;
	
	public Long getPatient() {
		return patient;
	}
	
	public void setPatient(Long patient) {
		this.patient = patient;
	}
	
	public Integer getView() {
		return view;
	}
	
	public void setView(Integer view) {
		this.view = view;
	}
	
	public Integer getTab() {
		return tab;
	}
	
	public void setTab(Integer tab) {
		this.tab = tab;
	}
	
	public String getBtn() {
		return btn;
	}
	
	public void setBtn(String btn) {
		this.btn = btn;
	}
	
	public Long getRegistered() {
		return registered;
	}
	
	public void setRegistered(Long registered) {
		this.registered = registered;
	}
	
	public boolean isFake() {
		return fake;
	}
	
	public void setFake(boolean fake) {
		this.fake = fake;
	}

	public String getGddDeviceCode() {
		return gddDeviceCode;
	}

	public void setGddDeviceCode(String gddDeviceCode) {
		this.gddDeviceCode = gddDeviceCode;
	}
}
