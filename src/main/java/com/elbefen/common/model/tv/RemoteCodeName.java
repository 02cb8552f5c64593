/*
 * Entity storing one remote code name as text, marked required by the annotation on its getter,
 * and a flag saying whether that code switches the TV source; the flag is false until set.
 */
package com.elbefen.common.model.tv;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class RemoteCodeName extends BaseEntity {

    private static final long serialVersionUID = 20151022;

    private String name;

    /**
     * If true, then this code is used to change TV source.
     */
    private boolean tvSourceCode;

    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTvSourceCode() {
        return tvSourceCode;
    }

    public void setTvSourceCode(boolean tvSourceCode) {
        this.tvSourceCode = tvSourceCode;
    }

}
