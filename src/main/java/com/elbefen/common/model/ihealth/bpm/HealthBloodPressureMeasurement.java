package com.elbefen.common.model.ihealth.bpm;

/**
 * One measurement of a blood pressure monitor.
 */
public class HealthBloodPressureMeasurement {

}
