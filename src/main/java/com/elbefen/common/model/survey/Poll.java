package com.elbefen.common.model.survey;

import com.elbefen.common.model.BaseEntity;

/**
 * One poll of a survey.
 */
public class Poll extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
