package com.elbefen.common.model;

/**
 * Category of a news feed.
 */
public class NewsCategory extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
