/*
 * Stores one remote code as an entity: its code string, its name as free text, a source-switching
 * flag and the ids of a product series, TV model and set-top box; getName turns the stored name
 * text into the matching enum constant.
 */
package com.elbefen.common.model.tv;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;

@Secret
public class RemoteCode extends BaseEntity {

    private static final long serialVersionUID = 20140505;

    private String discreteCode;

    private Long productSeriesId;
    private Long tvModelId;
    
    private Long setTopBoxId;
    
    private String codeName;
    
    /**
     * If true, then this code is used to change TV source.
     */
    private boolean tvSourceCode;

    public String getDiscreteCode() {
        return discreteCode;
    }

    public void setDiscreteCode(String discreteCode) {
        this.discreteCode = discreteCode;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Uses the fully qualified enum type because this package has its own RemoteCodeName class,
     * which the simple name would resolve to.
     */
    public com.elbefen.common.enums.tv.RemoteCodeName getName() {
        try {
            final String codeName = getCodeName();
            if (codeName != null) {
                // valueOf needs an exact, case-sensitive match of a constant name; an unknown name
                // throws IllegalArgumentException, which is caught below so the getter returns
                // null instead.
                com.elbefen.common.enums.tv.RemoteCodeName remoteCodeName = com.elbefen.common.enums.tv.RemoteCodeName.valueOf(codeName);
                return remoteCodeName;
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public Long getProductSeriesId() {
        return productSeriesId;
    }

    public void setProductSeriesId(Long productSeriesId) {
        this.productSeriesId = productSeriesId;
    }

    public Long getTvModelId() {
        return tvModelId;
    }

    public void setTvModelId(Long tvModelId) {
        this.tvModelId = tvModelId;
    }

    public Long getSetTopBoxId() {
        return setTopBoxId;
    }

    public void setSetTopBoxId(Long setTopBoxId) {
        this.setTopBoxId = setTopBoxId;
    }

    public boolean isTvSourceCode() {
        return tvSourceCode;
    }

    public void setTvSourceCode(boolean tvSourceCode) {
        this.tvSourceCode = tvSourceCode;
    }

}
