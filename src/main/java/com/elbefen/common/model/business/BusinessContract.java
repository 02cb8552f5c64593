package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;

/**
 * Contract under which a business service is provided.
 */
public class BusinessContract extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
