package com.elbefen.common.model;

/**
 * Home that a user belongs to.
 */
public class UserHome extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
