package com.elbefen.common.model.tv;

import com.elbefen.common.model.BaseEntity;

/**
 * Set-top box model controlled through a device's remote control settings.
 */
public class SetTopBox extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
