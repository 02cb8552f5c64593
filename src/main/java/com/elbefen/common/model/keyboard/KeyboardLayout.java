package com.elbefen.common.model.keyboard;

import com.elbefen.common.model.BaseEntity;

/**
 * Layout of an on-screen keyboard.
 */
public class KeyboardLayout extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
