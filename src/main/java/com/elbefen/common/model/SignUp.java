/*
 * Holds the fields of a registration form. The validation annotations on the getters declare the
 * length, blank and email rules. It is a plain bean that neither extends BaseEntity nor carries
 * @Secret.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.Email;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.MinLength;
import com.elbefen.common.validation.annotation.NotBlank;
import com.elbefen.common.validation.annotation.NotNull;

public class SignUp {

	private String firstName;
	private String lastName;
	private String password;
	private String passConf;
	private String email;
	private String linkingCode;
	private String deviceLanguage;
	/**
	 * This is a Boolean wrapper, so it is null when the form leaves it out.
	 */
	private Boolean businessUser;
	private String origin;

	@MaxLength(size = 255)
	@NotBlank
	@NotNull
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@MaxLength(size = 255)
	@NotBlank
	@NotNull
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Email
	@MinLength(size = 6)
	@MaxLength(size = 255)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The password and its confirmation carry the same 8 to 255 rules. Nothing in this class
	 * checks that the two are equal.
	 */
	@NotNull
	@MinLength(size = 8)
	@MaxLength(size = 255)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@NotNull
	@MinLength(size = 8)
	@MaxLength(size = 255)
	public String getPassConf() {
		return passConf;
	}

	public void setPassConf(String passConf) {
		this.passConf = passConf;
	}

	@MinLength(size = 8)
	@MaxLength(size = 8)
	public String getLinkingCode() {
		return linkingCode;
	}

	public void setLinkingCode(String linkingCode) {
		this.linkingCode = linkingCode;
	}
	
	public String getDeviceLanguage() {
		return deviceLanguage;
	}

	public void setDeviceLanguage(String deviceLanguage) {
		this.deviceLanguage = deviceLanguage;
	}
	
	public Boolean getBusinessUser() {
		return businessUser;
	}

	public void setBusinessUser(Boolean businessUser) {
		this.businessUser = businessUser;
	}

	@MaxLength(size = 255)
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
