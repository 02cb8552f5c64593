package com.elbefen.common.model;

/**
 * Tag that users and user groups are labelled with.
 */
public class Tag extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
