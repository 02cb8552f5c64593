package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;
import java.util.List;

@Secret
public class Medication extends BaseRecurringEventSeries {

    private static final long serialVersionUID = 20140210L;

    private User user;
    private String prescription;
    private String unit;
    private String quantity;
    private String prescribedBy;
    private Date prescribedOn;
    private boolean enabled;

    private List<MedicationTime> times;

    public Medication() {
    }

    /**
     * @return the user
     */
    @HasNotNullProperty(propertyName = "id")
    @NotNull
    public User getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * @return the prescription
     */
    @MaxLength(size = 255)
    @NotNull
    public String getPrescription() {
        return prescription;
    }

    /**
     * @param prescription the prescription to set
     */
    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    /**
     * @return the quantity
     */
    @MaxLength(size = 10)
    public String getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the unit
     */
    @MaxLength(size = 255)
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return the times
     */
    @NotNull
    public List<MedicationTime> getTimes() {
        return times;
    }

    /**
     * @param times the times to set
     */
    public void setTimes(List<MedicationTime> times) {
        this.times = times;
    }

    /**
     * @return the prescribedBy
     */
    @MaxLength(size = 255)
    public String getPrescribedBy() {
        return prescribedBy;
    }

    /**
     * @param prescribedBy the prescribedBy to set
     */
    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    /**
     * @return the prescribedOn
     */
    public Date getPrescribedOn() {
        return prescribedOn;
    }

    /**
     * @param prescribedOn the prescribedOn to set
     */
    public void setPrescribedOn(Date prescribedOn) {
        this.prescribedOn = prescribedOn;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This is derived from other fields, so it is kept out of JSON output.
     */
    @JsonIgnore
    public String getDescription() {
        // Builds "prescription, quantity unit", e.g. prescription "Aspirin", quantity "2", unit
        // "tablets" gives "Aspirin, 2 tablets". Null parts are dropped and never print as "null".
        String description = quantity != null ? quantity : "";
        // With a null quantity but a unit, this leaves a leading space: unit "mg" alone gives "
        // mg", so the result is "Aspirin,  mg".
        description += unit != null ? " " + unit : "";

        // The comma is added only when a quantity or unit is present, so a bare prescription gives
        // "Aspirin" with no trailing ", ".
        if (description.length() > 0) {
            description = ", " + description;
        }

        // A null prescription with quantity "2" gives ", 2". When all three are null the result is
        // "", never null.
        description = (prescription == null ? "" : prescription) + description;

        return description;
    }

}
