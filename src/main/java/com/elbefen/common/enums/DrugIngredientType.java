package com.elbefen.common.enums;

/**
 * Enumeration for different drug ingredient types
 * 
 */
public enum DrugIngredientType {
	/**
	 * Grouping of drug ingredients.
	 */
	ANTIBACTERIAL,
	ANTIFUNGAL,
	ANTIVIRAL,
	CONTRACEPTIVES,
	ERECTILE,
	HYPERTENSION,
	NEUROLOGICAL,
	PSYCHOTROPIC,
	STATINS
}
