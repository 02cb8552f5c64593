package com.elbefen.common.model.keyboard;

import com.elbefen.common.model.BaseEntity;

/**
 * Characters that the keys of a keyboard layout produce.
 */
public class KeyCharacterMap extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
