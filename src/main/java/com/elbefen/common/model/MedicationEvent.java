/*
 * Holds one scheduled dose of a medication together with the user's answer to it. The response is
 * kept as a plain string, and setResponseEnum writes that string from a MedicationResponse value
 * in lower case, so the string and enum forms map onto each other. compareTo orders events by
 * their time of day in minutes, so a list of events can be sorted with Collections.sort or kept in
 * a sorted collection.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

@Secret
public class MedicationEvent extends BaseEntity implements Comparable<MedicationEvent> {

    private static final long serialVersionUID = 20130923L;

    private Medication medication;
    private Date scheduled;
    private Date responded;
    private String response;
    private Integer scheduledTimeInMinutes;

    /**
     * @return the medication
     */
    @HasNotNullProperty(propertyName = "id")
    @NotNull
    public Medication getMedication() {
        return medication;
    }

    /**
     * @param medication the medication to set
     */
    public void setMedication(Medication medication) {
        this.medication = medication;
    }

    /**
     * @return the scheduled
     */
    @NotNull
    public Date getScheduled() {
        return scheduled;
    }

    /**
     * @param scheduled the scheduled to set
     */
    public void setScheduled(Date scheduled) {
        this.scheduled = scheduled;
    }

    /**
     * @return the responded
     */
    @NotNull
    public Date getResponded() {
        return responded;
    }

    /**
     * @param responded the responded to set
     */
    public void setResponded(Date responded) {
        this.responded = responded;
    }

    /**
     * @return the response
     */
    @MaxLength(size = 255)
    @NotNull
    public String getResponse() {
        return response;
    }

    /**
     * @param response the response to set
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Stores the enum name in lower case: YES becomes "yes" and UNANSWERED becomes "unanswered". A
     * null argument throws NullPointerException. JsonIgnore keeps this setter out of JSON binding,
     * so JSON only ever sets the plain response string.
     */
    @JsonIgnore
    public void setResponseEnum(MedicationResponse response) {
        this.response = response.toString().toLowerCase();
    }

    public enum MedicationResponse {
        YES, NO, UNANSWERED;
    }

    public Integer getScheduledTimeInMinutes() {
        return scheduledTimeInMinutes;
    }

    public void setScheduledTimeInMinutes(Integer scheduledMinutes) {
        this.scheduledTimeInMinutes = scheduledMinutes;
    }

    /**
     * Orders by scheduledTimeInMinutes alone, so an event at 480 sorts before one at 540. Both
     * events must have that value set, because unboxing a null Integer throws
     * NullPointerException.
     */
    @Override
    public int compareTo(MedicationEvent me) {
        return this.getScheduledTimeInMinutes().compareTo(me.getScheduledTimeInMinutes());
    }

    @Override
    public String toString() {
        return "MedicationEvent [scheduledTimeInMinutes=" + scheduledTimeInMinutes + "]";
    }

}
