package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;

/**
 * Subscription of a business service.
 */
public class BusinessSubscription extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
