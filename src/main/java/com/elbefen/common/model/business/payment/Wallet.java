/*
 * Bean adding only a serialization version to BaseEntity's inherited fields.
 */
package com.elbefen.common.model.business.payment;

import com.elbefen.common.model.BaseEntity;

/**
 * Balance of a user.
 */
public class Wallet extends BaseEntity {

    private static final long serialVersionUID = 1L;

}
