/*
 * Carries a business user's monthly dashboard figures: booking counts, a total sum, worker counts
 * and the client settings. It implements Serializable directly rather than extending BaseEntity,
 * so it has no id. Its values are filled through its setters.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.model.business.client.BusinessClientSettings;

import java.io.Serializable;

/**
 * Monthly overview dashboard for business client and service owner.
 */
@ApiComment(comment = "Business user monthly overview dashboard for business client and service owner.")
public class BusinessUserDashboard implements Serializable {

    /**
     * Fixed serialization version. Changing it makes previously serialized dashboards fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 20171101L;

    /**
     * Counts are boxed Longs, so null means a figure was not set, which differs from zero.
     * Unboxing a null count throws NullPointerException.
     */
    private Long bookingCount;
    /**
     * Double, so sums of many amounts can carry binary floating-point rounding.
     */
    private Double totalSum;
    /**
     * The worker counts are stored separately. Nothing here computes one from another or checks
     * that active or accepted stays within total.
     */
    private Long activeWorkerCount;
    private Long totalWorkerCount;
    private Long totalBookingCount;
    private Long acceptedWorkerCount;

    /**
     * Attached as is, so the dashboard shares the same settings instance the caller passes in.
     */
    private BusinessClientSettings settings;

    @ApiComment(comment = "Payed, confirmed and completed bookings count.")
    public Long getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(Long bookingCount) {
        this.bookingCount = bookingCount;
    }

    public Double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(Double totalSum) {
        this.totalSum = totalSum;
    }

    public Long getActiveWorkerCount() {
        return activeWorkerCount;
    }

    public void setActiveWorkerCount(Long activeWorkerCount) {
        this.activeWorkerCount = activeWorkerCount;
    }

    public BusinessClientSettings getSettings() {
        return settings;
    }

    public void setSettings(BusinessClientSettings settings) {
        this.settings = settings;
    }

    public Long getTotalWorkerCount() {
        return totalWorkerCount;
    }

    public void setTotalWorkerCount(Long totalWorkerCount) {
        this.totalWorkerCount = totalWorkerCount;
    }

    @ApiComment(comment = "All booking count (includes cancelled and declined bookings).")
    public Long getTotalBookingCount() {
        return totalBookingCount;
    }

    public void setTotalBookingCount(Long totalBookingCount) {
        this.totalBookingCount = totalBookingCount;
    }

    public Long getAcceptedWorkerCount() {
        return acceptedWorkerCount;
    }

    public void setAcceptedWorkerCount(Long acceptedWorkerCount) {
        this.acceptedWorkerCount = acceptedWorkerCount;
    }
}
