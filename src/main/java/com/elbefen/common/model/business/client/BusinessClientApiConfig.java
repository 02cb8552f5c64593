/*
 * Entity that stores, per BusinessService, a query type, URL, authentication type, username and
 * password, a property name with a positive value string, and an active flag. Every value is
 * stored and returned exactly as set, with no validation or defaults.
 */
package com.elbefen.common.model.business.client;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;

public class BusinessClientApiConfig extends BaseEntity {

	private static final long serialVersionUID = 20200121;

	private Long id;

	/**
	 * The field is named client but holds a BusinessService, not a BusinessClient; callers reach
	 * it through getClient and setClient.
	 */
	private BusinessService client;
	private String queryType;
	private String queryUrl;
	private String queryAuthType;
	private String queryAuthUsername;
	private String queryAuthPassword;
	private String propertyName;
	private String propertyValuePositive;
	/**
	 * Boxed Boolean, so it can be null as well as true or false. Unboxing it, for example in an if
	 * test, throws NullPointerException when it is unset.
	 */
	private Boolean active;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public BusinessService getClient() {
		return client;
	}

	public void setClient(BusinessService client) {
		this.client = client;
	}
	
	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	
	public String getQueryUrl() {
		return queryUrl;
	}

	public void setQueryUrl(String queryUrl) {
		this.queryUrl = queryUrl;
	}
	
	public String getQueryAuthType() {
		return queryAuthType;
	}

	public void setQueryAuthType(String queryAuthType) {
		this.queryAuthType = queryAuthType;
	}
	
	public String getQueryAuthUsername() {
		return queryAuthUsername;
	}

	public void setQueryAuthUsername(String queryAuthUsername) {
		this.queryAuthUsername = queryAuthUsername;
	}
	
	/**
	 * Only this getter carries the project's Secret annotation; the setter and the other
	 * credential accessors have none.
	 */
	@Secret
	public String getQueryAuthPassword() {
		return queryAuthPassword;
	}

	public void setQueryAuthPassword(String queryAuthPassword) {
		this.queryAuthPassword = queryAuthPassword;
	}
	
	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	public String getPropertyValuePositive() {
		return propertyValuePositive;
	}

	public void setPropertyValuePositive(String propertyValuePositive) {
		this.propertyValuePositive = propertyValuePositive;
	}
	
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

}
