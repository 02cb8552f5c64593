/*
 * Mutable entry describing a business field through up to three category levels, together with a
 * language, translation, description translation, display order, three flags and an icon file
 * name. Nothing is computed here: setters store values as given, and length limits appear only as
 * MaxLength annotations on some getters. Its id accessors override BaseEntity's so the id is kept
 * in a local field.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;

public class BusinessField extends BaseEntity {
    private static final long serialVersionUID = 20170629L;
    /**
     * Calls to getId or setId through a BaseEntity reference reach this field because of the
     * overrides below.
     */
    private Long id;
    /**
     * The category, subcategory and furtherSubcategory getters each carry MaxLength 32, and none
     * is marked NotNull here.
     */
    private String category;
    private String subcategory;
    private String furtherSubcategory;
    /**
     * language and translation carry no annotations, so no length limit is declared for them,
     * unlike descriptionTranslation, whose getter allows 500.
     */
    private String language;
    private String translation;
    /**
     * Boxed Integer that stays null until set; unboxing it while null throws NullPointerException.
     */
    private Integer orderNumber;
    /**
     * active, health and groupByParent are boxed Booleans with three states: null, true and false.
     */
    private Boolean active;
    private Boolean health;
    private Boolean groupByParent;
    private String descriptionTranslation;
    /**
     * The getter carries MaxLength 32, the same limit used for the category names.
     */
    private String iconFileName;
    
    @Override
    public Long getId () {
        return id;
    }
    
    @Override
    public void setId (Long id) {
        this.id = id;
    }
    
    @MaxLength(size = 32)
    public String getCategory () {
        return category;
    }
    
    public void setCategory (String category) {
        this.category = category;
    }
    
    @MaxLength(size = 32)
    public String getSubcategory () {
        return subcategory;
    }
    
    public void setSubcategory (String subcategory) {
        this.subcategory = subcategory;
    }
    
    @MaxLength(size = 32)
    public String getFurtherSubcategory () {
        return furtherSubcategory;
    }
    
    public void setFurtherSubcategory (String furtherSubcategory) {
        this.furtherSubcategory = furtherSubcategory;
    }
    
    public String getLanguage () {
        return language;
    }
    
    public void setLanguage (String language) {
        this.language = language;
    }
    
    public String getTranslation () {
        return translation;
    }
    
    public void setTranslation (String translation) {
        this.translation = translation;
    }
    
    public Boolean getActive () {
        return active;
    }
    
    public void setActive (Boolean active) {
        this.active = active;
    }
    
    public Boolean getHealth () {
        return health;
    }
    
    public void setHealth (Boolean health) {
        this.health = health;
    }
    
    public Boolean getGroupByParent () {
        return groupByParent;
    }
    
    public void setGroupByParent (Boolean groupByParent) {
        this.groupByParent = groupByParent;
    }
    
    public Integer getOrderNumber () {
        return orderNumber;
    }
    
    public void setOrderNumber (Integer orderNumber) {
        this.orderNumber = orderNumber;
    }
    
    @MaxLength(size = 500)
    public String getDescriptionTranslation () {
        return descriptionTranslation;
    }
    
    public void setDescriptionTranslation (String descriptionTranslation) {
        this.descriptionTranslation = descriptionTranslation;
    }
    
    @MaxLength(size = 32)
    public String getIconFileName () {
        return iconFileName;
    }
    
    public void setIconFileName (String iconFileName) {
        this.iconFileName = iconFileName;
    }
    
    
}
