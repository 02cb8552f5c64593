package com.elbefen.common.model;

/**
 * Device paired with a user's device.
 */
public class PairedDevice extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
