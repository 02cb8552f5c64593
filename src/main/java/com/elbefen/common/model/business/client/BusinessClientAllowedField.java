/*
 * Entity that holds one business user and one short field string, identified by an id exposed
 * through BaseEntity's overridden accessors. BusinessClientSettings keeps a list of these.
 */
package com.elbefen.common.model.business.client;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BusinessClientAllowedField extends BaseEntity {

	private static final long serialVersionUID = 20171023;

	private Long id;
	private User businessUser;
	private String field;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@NotNull
	public User getBusinessUser() {
		return businessUser;
	}

	public void setBusinessUser(User businessUser) {
		this.businessUser = businessUser;
	}

	/**
	 * The constraints annotate the getter only; the setter stores any string as given, including
	 * null or one longer than 32 characters.
	 */
	@MaxLength(
		size = 32
	)
	@NotNull
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

}
