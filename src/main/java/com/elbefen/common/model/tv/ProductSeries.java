package com.elbefen.common.model.tv;

import com.elbefen.common.model.BaseEntity;

/**
 * Product series of a device model, such as a TV.
 */
public class ProductSeries extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
