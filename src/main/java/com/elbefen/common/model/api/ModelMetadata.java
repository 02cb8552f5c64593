package com.elbefen.common.model.api;

import java.io.Serializable;

/**
 * Fields of one model in the REST API report.
 */
public class ModelMetadata implements Serializable {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
