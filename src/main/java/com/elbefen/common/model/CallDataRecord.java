/*
 * Plain serializable bean for one finished call; id, created and modified come from BaseEntity,
 * and every field here is set and read through unchecked getters and setters, so callers must
 * supply consistent values themselves.
 */
package com.elbefen.common.model;

import com.elbefen.common.enums.HangupCause;

import java.util.Date;

/**
 * Call detail record of a finished call: the two endpoints, start and end time, the billed
 * seconds and the hangup cause (null when not known).
 */
public class CallDataRecord extends BaseEntity {

    /**
     * Separate from BaseEntity's serialVersionUID, since each serializable class in the hierarchy
     * is version-checked on its own.
     */
    private static final long serialVersionUID = 20170824L;

    private String callerIdNumber;
    private String destinationNumber;
    private Date startTime;
    private Date endTime;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int billsec;
    private HangupCause hangupCause;

    public String getCallerIdNumber() {
        return callerIdNumber;
    }

    public void setCallerIdNumber(String callerIdNumber) {
        this.callerIdNumber = callerIdNumber;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }

    public void setDestinationNumber(String destinationNumber) {
        this.destinationNumber = destinationNumber;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getBillsec() {
        return billsec;
    }

    public void setBillsec(int billsec) {
        this.billsec = billsec;
    }

    public HangupCause getHangupCause() {
        return hangupCause;
    }

    public void setHangupCause(HangupCause hangupCause) {
        this.hangupCause = hangupCause;
    }
}
