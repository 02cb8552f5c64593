package com.elbefen.common.model;

import java.io.Serializable;

/**
 * Range of values of type T, such as hours of a day or an age range.
 */
public class Period<T> implements Serializable {

    /**
     * Changing this value breaks deserializing periods serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
