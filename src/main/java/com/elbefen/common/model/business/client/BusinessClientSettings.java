/*
 * Entity holding per-business-user settings: spending caps per worker per quarter and for all
 * workers per month, lists of allowed fields and e-mail domain names, and an invite-only flag. The
 * getters carry ApiComment text, and the two caps also carry Jackson's JsonInclude.ALWAYS. Every
 * value is stored and returned exactly as set, with no validation.
 */
package com.elbefen.common.model.business.client;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

import java.util.List;

public class BusinessClientSettings extends BaseEntity {

	private static final long serialVersionUID = 20170629;

	private Long id;
	private User businessUser;
	/**
	 * Double allows null, and the ALWAYS inclusion on its getter keeps that null in the JSON
	 * output.
	 */
	private Double employeeWalletMaxPerQuarter;
	/**
	 * Both lists are stored and returned by reference. A caller that modifies the list it passed
	 * in, or the list it received, also changes these settings.
	 */
	private List<BusinessClientAllowedField> allowedFields;
	private List<BusinessClientDomainName> domainNames;
	private Double totalMonthlyMax;
	/**
	 * Boxed Boolean, so it may be null as well as true or false; unboxing it while null throws
	 * NullPointerException.
	 */
	private Boolean addEmployeesWithInviteOnly;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * ALWAYS makes Jackson write this property even when it is null, for example
	 * "totalMonthlyMax": null. This overrides any NON_NULL inclusion set on the mapper or on the
	 * class.
	 */
	@JsonInclude(JsonInclude.Include.ALWAYS)
	@ApiComment(
		comment = "The total amount all workers of this business client can spend on services in a month."
	)
	public Double getTotalMonthlyMax() {
		return this.totalMonthlyMax;
	}

	public void setTotalMonthlyMax(Double totalMonthlyMax) {
		this.totalMonthlyMax = totalMonthlyMax;
	}

	public User getBusinessUser() {
		return businessUser;
	}

	public void setBusinessUser(User businessUser) {
		this.businessUser = businessUser;
	}

	@ApiComment(
		comment = "E-mail domain names for worker lookup. For example 'company.example' would link all validated users with @company.example e-mail as business client workers."
	)
	public List<BusinessClientDomainName> getDomainNames() {
		return this.domainNames;
	}

	public void setDomainNames(List<BusinessClientDomainName> domainNames) {
		this.domainNames = domainNames;
	}

	@ApiComment(
		comment = "Business fields allowed for the workers to select. If empty, then all is allowed."
	)
	public List<BusinessClientAllowedField> getAllowedFields() {
		return this.allowedFields;
	}

	public void setAllowedFields(List<BusinessClientAllowedField> allowedFields) {
		this.allowedFields = allowedFields;
	}

	/**
	 * The same ALWAYS rule as totalMonthlyMax applies, so JSON readers see this key even when no
	 * quarterly value is set.
	 */
	@JsonInclude(JsonInclude.Include.ALWAYS)
	@ApiComment(
		comment = "The maximum amount a worker of this business client can spend on services per quarter."
	)
	public Double getEmployeeWalletMaxPerQuarter() {
		return employeeWalletMaxPerQuarter;
	}

	public void setEmployeeWalletMaxPerQuarter(Double employeeWalletMaxPerQuarter) {
		this.employeeWalletMaxPerQuarter = employeeWalletMaxPerQuarter;
	}

	@ApiComment(
		comment = "If set to true, then workers are added to the client only with manual invites. Automatic email domain name based adding is disabled."
	)
	public Boolean getAddEmployeesWithInviteOnly() {
		return addEmployeesWithInviteOnly;
	}

	public void setAddEmployeesWithInviteOnly(Boolean addEmployeesWithInviteOnly) {
		this.addEmployeesWithInviteOnly = addEmployeesWithInviteOnly;
	}

}
