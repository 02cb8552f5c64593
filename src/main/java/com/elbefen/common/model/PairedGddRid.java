package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import java.io.Serializable;
import java.util.Date;

/**
 * Links one device code of each named kind to a patient. It also carries the creation time and the
 * patient's name.
 */
@Secret
public class PairedGddRid implements Serializable {

    private static final long serialVersionUID = 20140210L;

    private String gddDeviceCode;
    private Date created;
    private String ridDeviceCode;
    /**
     * The id and the name are stored separately and are not kept in sync by this class.
     */
    private Long patientId;
    private String patientName;

    /**
     * @return the gddDeviceCode
     */
    public String getGddDeviceCode() {
        return gddDeviceCode;
    }

    /**
     * @param gddDeviceCode the gddDeviceCode to set
     */
    public void setGddDeviceCode(String gddDeviceCode) {
        this.gddDeviceCode = gddDeviceCode;
    }

    /**
     * @return the created
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * @return the ridDeviceCode
     */
    public String getRidDeviceCode() {
        return ridDeviceCode;
    }

    /**
     * @param ridDeviceCode the ridDeviceCode to set
     */
    public void setRidDeviceCode(String ridDeviceCode) {
        this.ridDeviceCode = ridDeviceCode;
    }

    /**
     * @return the patientId
     */
    public Long getPatientId() {
        return patientId;
    }

    /**
     * @param patientId the patientId to set
     */
    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    /**
     * @return the patientName
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * @param patientName the patientName to set
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

}
