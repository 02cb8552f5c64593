package com.elbefen.common.model.shop;

import com.elbefen.common.model.BaseEntity;

/**
 * One item of a shop order.
 */
public class OrderItem extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
