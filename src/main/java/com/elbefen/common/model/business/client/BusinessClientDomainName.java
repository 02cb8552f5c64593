package com.elbefen.common.model.business.client;

import com.elbefen.common.model.BaseEntity;

/**
 * E-mail domain name of a business client.
 */
public class BusinessClientDomainName extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
