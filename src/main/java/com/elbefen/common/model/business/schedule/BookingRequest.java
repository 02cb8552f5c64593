/*
 * Holds a contact's request for a business service: names, email, phone, an optional comment and a
 * notified flag, as getters and setters without logic. Constraint annotations on the getters mark
 * the four contact fields and the service as required. They cap each contact field at 255
 * characters and the comment at 1024.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class BookingRequest extends BaseEntity {

	private static final long serialVersionUID = 20190102L;

	private Long id;
	private String firstname;
	private String lastname;
	private String email;
	private String phone;
	private String comment;
	/**
	 * Boolean wrapper, so an unset flag reads as null rather than false.
	 */
	private Boolean notified;
	private BusinessService businessService;

	public BookingRequest() {
		super();
	}

	/**
	 * Sets only the key; the constraints on the getters are not checked at construction, so an
	 * instance made this way fails them until the required fields are filled.
	 */
	public BookingRequest(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@NotNull
	@MaxLength(size = 255)
	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@NotNull
	@MaxLength(size = 255)
	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	@NotNull
	@MaxLength(size = 255)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@NotNull
	@MaxLength(size = 255)
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@MaxLength(size = 1024)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Boolean getNotified() {
		return notified;
	}

	public void setNotified(Boolean notified) {
		this.notified = notified;
	}

	@NotNull
	public BusinessService getBusinessService() {
		return businessService;
	}

	public void setBusinessService(BusinessService businessService) {
		this.businessService = businessService;
	}

}
