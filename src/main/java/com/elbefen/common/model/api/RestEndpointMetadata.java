package com.elbefen.common.model.api;

import java.io.Serializable;

/**
 * One REST endpoint in the REST API report.
 */
public class RestEndpointMetadata implements Serializable {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
