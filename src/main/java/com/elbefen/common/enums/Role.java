package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * User role in Elbefen
 * 
 */
@Secret
public enum Role {
	/**
	 * Role names appear inside SQL, so renaming one also changes the queries built from them.
	 */
	ADMIN, // Elbefen Administrator
	PATIENT, // patient
	FAMILY, // family member
	TECHNICIAN, // Technician
	HOME_ADMIN, // care home admin access (lv1)
	HOME, // care home administrator
	USER, // User of the network (may not be a patient by its function)
	BOOKKEEPER, // book keeper
	GP_ADMIN, // admin of a GP account
	;

	// These fields are used to retrieve users based on their user roles
	public static final String SQL_INCLUDE_USER_ROLES = " (r.role = '" + FAMILY + "' OR r.role='" + PATIENT
			+ "' OR r.role='" + USER + "') ";
	/**
	 * Exact negation of SQL_INCLUDE_USER_ROLES; it expects the roles table to be aliased r.
	 */
	public static final String SQL_EXCLUDE_USER_ROLES = " (r.role <> '" + FAMILY + "' AND r.role <> '" + PATIENT
			+ "' AND r.role <> '" + USER + "') ";

	/**
	 * FAMILY, PATIENT and USER are the user roles, matching the SQL constants above.
	 */
	public static boolean isUserRole(Role role) {
		return role == FAMILY || role == PATIENT || role == Role.USER;
	}

	public static boolean isNotUserRole(Role role) {
		return role != FAMILY && role != PATIENT && role != Role.USER;
	}

	/**
	 * Gets Role for a User
	 * 
	 * @return the PATIENT role
	 */
	public static Role getUserRole() {
		// New users get PATIENT.
		return Role.PATIENT;
	}

	/**
	 * Gets Roles which grant admin rights
	 * 
	 * @return an array of roles with admin rights
	 */
	public static Role[] getAdminRoles() {
		return new Role[] {
				ADMIN,
				TECHNICIAN,
				HOME_ADMIN,
				BOOKKEEPER,
				GP_ADMIN
		};
	}

	/**
	 * Gets Roles which grant user rights
	 * 
	 * @return an array of roles with user rights
	 */
	public static Role[] getUserRoles() {
		// Includes HOME, which isUserRole does not treat as a user role.
		return new Role[] {
				PATIENT,
				FAMILY,
				HOME,
				Role.USER
		};
	}

	/**
	 * Get all possible roles
	 * 
	 * @return an array of all roles
	 */
	public static Role[] getAllRoles() {
		// A fresh array on every call.
		return Role.values();
	}
}
