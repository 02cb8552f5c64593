/*
 * Links an owner user to a friend user. It can also hold a family member and a patient reference,
 * a relation text and a count. Every field is a plain value set through its setter, and nothing
 * here derives one field from another.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.MaxLength;

public class Friend extends BaseEntity {
	private static final long serialVersionUID = 20140210L;
	
	private FamilyMember familyMember;
	private Patient patient;
	private String relation;
	private User owner; 
	private User friend;
	/**
	 * This is a boxed Long and stays null until setFriendCount is called.
	 */
	private Long friendCount;

	@Secret
	public FamilyMember getFamilyMember() {
		return familyMember;
	}

	public void setFamilyMember(FamilyMember familyMember) {
		this.familyMember = familyMember;
	}

	@Secret
	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}
	
	/**
	 * The 64-character limit is declared on the getter for the validation annotation. The setter
	 * itself accepts text of any length.
	 */
	@MaxLength(size=64)	
	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public User getOwner() {
		return owner;
	}

	/**
	 * The parameter is named user, but it sets owner, not friend.
	 */
	public void setOwner(User user) {
		this.owner = user;
	}

	public User getFriend() {
		return friend;
	}

	public void setFriend(User friend) {
		this.friend = friend;
	}

	@Secret
	public Long getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(Long friendCount) {
		this.friendCount = friendCount;
	}
}
