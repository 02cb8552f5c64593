package com.elbefen.common.model.business.prescription;

import com.elbefen.common.model.BaseEntity;

/**
 * Drug that a prescription is requested for.
 */
public class Drug extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
