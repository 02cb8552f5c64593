/*
 * Mutable settings for a REST API report: a key, three boxed flags about hiding test endpoints,
 * deprecated endpoints and code metadata, an Apps enum value and a description. Setters store any
 * value as given. Limits are declared only as annotations on the getters for key and description.
 */
package com.elbefen.common.model.api;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Apps;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotBlank;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class RestApiReportConfiguration extends BaseEntity {
    
    private static final long serialVersionUID = 20160627L;
    
    /**
     * The getter carries MaxLength 25, NotBlank and NotNull, the strictest set in this class,
     * while setKey itself accepts any string, including null.
     */
    private String            key;
    /**
     * Like the other two hide flags, this is a boxed Boolean, so null is a third state distinct
     * from false, and unboxing it while null throws NullPointerException.
     */
    private Boolean           hideTestEndpoints;
    private Boolean           hideDeprecatedEndpoints;
    private Boolean           hideCodeMetadata;
    private Apps              app;
    /**
     * The getter carries only MaxLength 1024, without the NotNull and NotBlank used on the key.
     */
    private String            description;
    
    @MaxLength(size = 25)
    @NotBlank
    @NotNull
    public String getKey () {
        return key;
    }
    
    public void setKey (String key) {
        this.key = key;
    }
    
    public Boolean getHideTestEndpoints () {
        return hideTestEndpoints;
    }
    
    public void setHideTestEndpoints (Boolean hideTestEndpoints) {
        this.hideTestEndpoints = hideTestEndpoints;
    }
    
    public Boolean getHideDeprecatedEndpoints () {
        return hideDeprecatedEndpoints;
    }
    
    public void setHideDeprecatedEndpoints (Boolean hideDeprecatedEndpoints) {
        this.hideDeprecatedEndpoints = hideDeprecatedEndpoints;
    }
    
    public Apps getApp () {
        return app;
    }
    
    public void setApp (Apps app) {
        this.app = app;
    }
    
    public Boolean getHideCodeMetadata () {
        return hideCodeMetadata;
    }
    
    public void setHideCodeMetadata (Boolean hideCodeMetadata) {
        this.hideCodeMetadata = hideCodeMetadata;
    }
    
    @MaxLength(size = 1024)
    public String getDescription () {
        return description;
    }
    
    public void setDescription (String description) {
        this.description = description;
    }
    
}
