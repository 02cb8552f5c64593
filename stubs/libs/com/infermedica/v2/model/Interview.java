/*
 * Stand-in for the Infermedica API v2 client's Interview model (the symptom-check interview
 * attached to a booking). No registry serves that library; the app only carries it as a field
 * type of Booking and BookingInstantRequest, so this is an empty Serializable bean.
 */
package com.infermedica.v2.model;

import java.io.Serializable;

public class Interview implements Serializable {

    private static final long serialVersionUID = 1L;

}
