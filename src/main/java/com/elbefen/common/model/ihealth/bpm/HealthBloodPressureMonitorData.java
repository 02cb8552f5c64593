/*
 * Wraps a list of blood pressure measurements under one data property; the list stays null until
 * setData is called.
 */
package com.elbefen.common.model.ihealth.bpm;

import java.util.List;

public class HealthBloodPressureMonitorData {

    private List<HealthBloodPressureMeasurement> data;

    public List<HealthBloodPressureMeasurement> getData() {
        return data;
    }

    public void setData(List<HealthBloodPressureMeasurement> data) {
        this.data = data;
    }
}
