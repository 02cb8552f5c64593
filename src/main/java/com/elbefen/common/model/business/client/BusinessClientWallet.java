package com.elbefen.common.model.business.client;

import com.elbefen.common.model.BaseEntity;

/**
 * Balance of a business client, charged by bookings and transactions.
 */
public class BusinessClientWallet extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
