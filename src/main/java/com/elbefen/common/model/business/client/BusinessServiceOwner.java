/*
 * Serializable holder of a business owner's sign-up record, user and business service. It has the
 * same three fields and accessors as BusinessClient, without its settings.
 */
package com.elbefen.common.model.business.client;

import com.elbefen.common.model.User;
import com.elbefen.common.model.business.BusinessOwnerSignUp;
import com.elbefen.common.model.business.BusinessService;

import java.io.Serializable;

public class BusinessServiceOwner implements Serializable {

	/**
	 * This matches BusinessClient's value, which is harmless because Java checks serialVersionUID
	 * per class.
	 */
	private static final long serialVersionUID = 20171025;

	private BusinessOwnerSignUp signUp;
	private User user;
	private BusinessService service;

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

}
