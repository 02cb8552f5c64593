package com.elbefen.common.model.legal;

import com.elbefen.common.model.BaseEntity;

/**
 * Legal document, such as a privacy policy or terms of service, that users consent to.
 */
public class LegalDocument extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
