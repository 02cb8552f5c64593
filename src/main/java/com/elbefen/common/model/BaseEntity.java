package com.elbefen.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Root of the model hierarchy: id, creation and modification time. Entities stored in SQLite
 * declare their own annotated id, so this class maps no columns.
 */
public abstract class BaseEntity implements Serializable {

    /**
     * Changing this value breaks deserializing instances that were serialized with the old value.
     */
    private static final long serialVersionUID = 20140210L;

    /**
     * SQLite-mapped subclasses override getId and setId with their own annotated field, so this
     * field stays unset for them.
     */
    private Long id;
    private Date created;
    private Date modified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }
}
