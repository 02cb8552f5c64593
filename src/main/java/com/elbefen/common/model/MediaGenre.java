package com.elbefen.common.model;

/**
 * Genre of media content.
 */
public class MediaGenre extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
