/*
 * Entity wrapping a RecurringEventSeries together with the date of its last event and a completed
 * flag. Validation annotations on the wrapped series getter state what it must hold.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.HasNotNullProperty;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

public class BaseRecurringEventSeries extends BaseEntity {

    private static final long serialVersionUID = 20140210L;

    private RecurringEventSeries recurringEventSeries;
    private Date lastEventDate;
    private Boolean completed;

    public BaseRecurringEventSeries() {
    }

    /**
     * Validation requires the series itself to be present and its type property to be non-null.
     */
    @HasNotNullProperty(propertyName = "type")
    @NotNull
    public RecurringEventSeries getRecurringEventSeries() {
        return recurringEventSeries;
    }

    public void setRecurringEventSeries(RecurringEventSeries recurringEventSeries) {
        this.recurringEventSeries = recurringEventSeries;
    }

    public Date getLastEventDate() {
        return lastEventDate;
    }

    public void setLastEventDate(Date lastEventDate) {
        this.lastEventDate = lastEventDate;
    }

    /**
     * Returns the boxed Boolean, so a caller that unboxes it gets a NullPointerException while
     * completed is unset.
     */
    public Boolean isCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }
}
