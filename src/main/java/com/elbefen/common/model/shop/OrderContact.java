/*
 * Holds the buyer's contact details, the type Order uses for its contact. It is a plain bean, and
 * the id accessors override those of BaseEntity. Every other getter is marked NotNull and capped
 * at 255 characters, except postalCode, which is capped at 32.
 */
package com.elbefen.common.model.shop;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class OrderContact extends BaseEntity{

	private static final long serialVersionUID = 20180907L;

	private Long id;

	/**
	 * The contact has no company field, unlike the shipping address in Order.
	 */
	private String firstName;
	private String lastName;
	private String streetAddress1;
	private String country;
	private String city;
	private String state;
	private String postalCode;
	private String email;
	private String phone1;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getStreetAddress1() {
		return streetAddress1;
	}

	public void setStreetAddress1(String streetAddress1) {
		this.streetAddress1 = streetAddress1;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * This is the same 32-character cap as Order's ship zip.
	 */
	@MaxLength(size = 32)
	@NotNull
	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * Only presence and length are annotated; no format rule is attached to the email.
	 */
	@MaxLength(size = 255)
	@NotNull
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}


}
