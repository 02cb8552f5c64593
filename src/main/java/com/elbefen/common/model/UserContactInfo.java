package com.elbefen.common.model;

/**
 * Contact details of a user.
 */
public class UserContactInfo extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
