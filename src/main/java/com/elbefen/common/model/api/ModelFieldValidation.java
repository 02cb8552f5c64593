package com.elbefen.common.model.api;

import java.io.Serializable;

/**
 * Validation rule of a model field in the REST API report.
 */
public class ModelFieldValidation implements Serializable {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
