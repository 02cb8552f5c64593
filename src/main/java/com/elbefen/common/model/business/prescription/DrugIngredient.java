package com.elbefen.common.model.business.prescription;

import com.elbefen.common.model.BaseEntity;

/**
 * Active ingredient of a drug.
 */
public class DrugIngredient extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
