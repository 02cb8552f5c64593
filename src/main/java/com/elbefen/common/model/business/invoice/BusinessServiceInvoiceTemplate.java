package com.elbefen.common.model.business.invoice;

import com.elbefen.common.model.BaseEntity;

/**
 * Template that business service invoices are made from.
 */
public class BusinessServiceInvoiceTemplate extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
