package com.elbefen.common.model;

/**
 * Media genre that a user likes.
 */
public class UserMediaGenre extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
