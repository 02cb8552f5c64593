package com.elbefen.common.model;

/**
 * One time of day at which a medication is taken.
 */
public class MedicationTime extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
