package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;

/**
 * Language a business service is provided in.
 */
public class BusinessServiceLanguage extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
