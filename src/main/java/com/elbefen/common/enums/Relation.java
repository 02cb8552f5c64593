package com.elbefen.common.enums;

/**
 * Family relation with the gender of the related person
 * 
 */
public enum Relation {
	MOTHER(Gender.F),
	FATHER(Gender.M),
	UNCLE(Gender.M),
	AUNT(Gender.F),
	HUSBAND(Gender.M),
	WIFE(Gender.F),
	SON(Gender.M),
	DAUGHTER(Gender.F),
	GRANDSON(Gender.M),
	GRANDDAUGHTER(Gender.F),
	BROTHER(Gender.M),
	SISTER(Gender.F);
	
	private Gender gender;
	
	/**
	 * Stores the gender of the related person, not of the user.
	 */
	private Relation(Gender relatedGender) {
		gender = relatedGender;
	}
	
	public Gender getGender() {
		return gender;
	}
	
	/**
	 * Provides the relation names, capitalized, in declaration order
	 * 
	 * @return an array of relation labels
	 */
	public static String[] toStringArray() {
		String [] AllRelationString = new String [values().length];
		for (int u=0; u<values().length; ++u){
		    // Lowercases the name and then capitalises the first letter, so MOTHER becomes
		    // "Mother".
		    AllRelationString[u] = values()[u].toString().toLowerCase();
		    AllRelationString[u] = AllRelationString[u].substring (0, 1).toUpperCase() + AllRelationString[u].substring(1);
		}
		return AllRelationString;
	}
}
