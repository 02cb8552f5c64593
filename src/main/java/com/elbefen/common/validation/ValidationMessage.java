package com.elbefen.common.validation;

import java.io.Serializable;

/**
 * Validation error returned by the server for a change it rejected.
 */
public class ValidationMessage implements Serializable {

	/**
	 * Changing this value breaks deserializing messages serialized with the old value.
	 */
	private static final long serialVersionUID = 1L;

}
