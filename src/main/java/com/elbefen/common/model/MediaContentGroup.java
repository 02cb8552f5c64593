package com.elbefen.common.model;

/**
 * Group that media contents are sorted into.
 */
public class MediaContentGroup extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
