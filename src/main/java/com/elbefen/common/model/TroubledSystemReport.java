/*
 * Plain data holder extending the base entity for one report of troubled systems. It holds a
 * count, a flag for whether rid was included, the emails used as a single string and a report time
 * as a Long. The accessors read and write the fields directly, with no checks.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class TroubledSystemReport extends BaseEntity {

    private static final long serialVersionUID = 20150318;

    private Long troubledSystemCount;

    /**
     * This is a primitive, so it reads false when never set, while the other fields stay null.
     */
    private boolean ridIncluded;

    private String emailsUsed;

    private Long reportTime;

    public Long getTroubledSystemCount() {
        return troubledSystemCount;
    }

    public void setTroubledSystemCount(Long troubledSystemCount) {
        this.troubledSystemCount = troubledSystemCount;
    }

    public boolean isRidIncluded() {
        return ridIncluded;
    }

    public void setRidIncluded(boolean ridIncluded) {
        this.ridIncluded = ridIncluded;
    }

    public String getEmailsUsed() {
        return emailsUsed;
    }

    public void setEmailsUsed(String emailsUsed) {
        this.emailsUsed = emailsUsed;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }
}
