/*
 * Mutable container for a REST API report, holding a list of endpoint metadata, a map of model
 * metadata keyed by string, the configuration the report used and a build time string. The list
 * and map start empty rather than null, while configuration and buildTime start null. Setters
 * replace whole references, and getters return the live collections rather than copies.
 */
package com.elbefen.common.model.api;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Secret
public class RestApiReport extends BaseEntity {
    
    private static final long                 serialVersionUID = 20160627L;
    
    /**
     * Created empty so callers can add to getEndpoints() directly; after setEndpoints(null) the
     * getter returns null instead.
     */
    private List<RestEndpointMetadata>        endpoints        = new ArrayList<>();
    private RestApiReportConfiguration        configuration;
    private Map <String, ModelMetadata>       models           = new HashMap<>();
    /**
     * Kept as a plain string with no parsing or format applied here.
     */
    private String                            buildTime;
    
    public Map <String, ModelMetadata> getModels () {
        return models;
    }
    
    public void setModels (Map <String, ModelMetadata> models) {
        this.models = models;
    }
    
    public List<RestEndpointMetadata> getEndpoints () {
        return endpoints;
    }
    
    public void setEndpoints (List<RestEndpointMetadata> endpoints) {
        this.endpoints = endpoints;
    }
    
    public RestApiReportConfiguration getConfiguration () {
        return configuration;
    }
    
    public void setConfiguration (RestApiReportConfiguration configuration) {
        this.configuration = configuration;
    }

    public String getBuildTime () {
        return buildTime;
    }

    public void setBuildTime (String buildTime) {
        this.buildTime = buildTime;
    }

}
