/*
 * Plain mutable holder describing one field of a model: its type, a simpler type string, its name,
 * a list of validation entries and a secret flag, each read and written through a matching getter
 * and setter with no checks.
 */
package com.elbefen.common.model.api;

import com.elbefen.common.annotations.Secret;

import java.util.List;

@Secret
public class ModelField {
    
    private String type;
    private String name;
    /**
     * The setter stores the caller's list reference and the getter returns that same instance, so
     * changes made through either side show up in both; null until set.
     */
    private List<ModelFieldValidation> validations;
    private String simpleType;
    /**
     * Boxed Boolean, so it has three states: null when never set, true or false.
     */
    private Boolean secret;
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public List<ModelFieldValidation> getValidations() {
        return validations;
    }
    
    public void setValidations(List<ModelFieldValidation> validations) {
        this.validations = validations;
    }
    
    public String getSimpleType() {
        return simpleType;
    }
    
    public void setSimpleType(String simpleType) {
        this.simpleType = simpleType;
    }
    
    public Boolean getSecret() {
        return secret;
    }
    
    public void setSecret(Boolean secret) {
        this.secret = secret;
    }
}
