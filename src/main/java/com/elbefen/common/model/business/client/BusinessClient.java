/*
 * Groups a business owner's sign-up record, user account, business service and client settings
 * into one serializable holder with plain getters and setters. No field is checked or defaulted,
 * so each of the four stays null until it is set.
 */
package com.elbefen.common.model.business.client;

import com.elbefen.common.model.User;
import com.elbefen.common.model.business.BusinessOwnerSignUp;
import com.elbefen.common.model.business.BusinessService;

import java.io.Serializable;

public class BusinessClient implements Serializable {

	/**
	 * Changing this value makes BusinessClient instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 20171025;

	private BusinessOwnerSignUp signUp;
	private User user;
	private BusinessService service;
	private BusinessClientSettings settings;

	public BusinessOwnerSignUp getSignUp() {
		return signUp;
	}

	public void setSignUp(BusinessOwnerSignUp signUp) {
		this.signUp = signUp;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public BusinessService getService() {
		return service;
	}

	public void setService(BusinessService service) {
		this.service = service;
	}

	public BusinessClientSettings getSettings() {
		return settings;
	}

	public void setSettings(BusinessClientSettings settings) {
		this.settings = settings;
	}

}
