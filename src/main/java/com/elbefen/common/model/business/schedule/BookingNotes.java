package com.elbefen.common.model.business.schedule;

import com.elbefen.common.model.BaseEntity;

/**
 * Notes attached to a booking.
 */
public class BookingNotes extends BaseEntity {

    /**
     * Changing this value breaks deserializing instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;

}
