/*
 * Captures a user's request for a prescription. It records the Drug and DrugIngredient asked for,
 * four enum answers about usage interval, effect, expiry and request reason, and free text for the
 * problem, side effects and dosage. It also keeps a disclaimer flag, a status, a prescription
 * number and a decline reason. The four enum answers are the only @NotNull members, and every
 * other constraint is a @MaxLength bound on a text field. Unlike the payment models, it declares
 * no id field and no getId/setId override, so its id handling comes from BaseEntity.
 */
package com.elbefen.common.model.business.prescription;

import com.elbefen.common.enums.prescription.PrescriptionRequestEffectOption;
import com.elbefen.common.enums.prescription.PrescriptionRequestExpiryOption;
import com.elbefen.common.enums.prescription.PrescriptionRequestIntervalOption;
import com.elbefen.common.enums.prescription.PrescriptionRequestReasonOption;
import com.elbefen.common.enums.prescription.PrescriptionRequestStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

/**
 * Prescription request model.
 */
public class PrescriptionRequest extends BaseEntity {

    /**
     * This class has its own serialization version literal, different from the payment models';
     * changing it breaks deserializing instances written under the current value.
     */
    private static final long serialVersionUID = 2_019_0522L;

    private User user;
    private PrescriptionRequestIntervalOption prescriptionUsage;
    private PrescriptionRequestEffectOption prescriptionEffect;
    private PrescriptionRequestExpiryOption prescriptionExpiry;
    private PrescriptionRequestReasonOption prescriptionRequestReason;

    private String sideEffects; // side effects known to the customer

    // RX number
    private String prescriptionNumber;

    // Decline reason
    private String declineReason;

    private Boolean disclaimerAccepted;

    private PrescriptionRequestStatus status;
    private String problemDescription;
    /**
     * drug and drugIngredient are separate references with no constraint linking them here, so
     * either, both or neither may be set.
     */
    private Drug drug;
    private DrugIngredient drugIngredient;
    private String dosageFrequency;
    private String dosageInstructions;

    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    public DrugIngredient getDrugIngredient() {
        return drugIngredient;
    }

    public void setDrugIngredient(DrugIngredient drugIngredient) {
        this.drugIngredient = drugIngredient;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @NotNull
    public PrescriptionRequestIntervalOption getPrescriptionUsage() {
        return prescriptionUsage;
    }

    public void setPrescriptionUsage(PrescriptionRequestIntervalOption prescriptionUsage) {
        this.prescriptionUsage = prescriptionUsage;
    }

    @NotNull
    public PrescriptionRequestEffectOption getPrescriptionEffect() {
        return prescriptionEffect;
    }

    public void setPrescriptionEffect(PrescriptionRequestEffectOption prescriptionEffect) {
        this.prescriptionEffect = prescriptionEffect;
    }

    @NotNull
    public PrescriptionRequestExpiryOption getPrescriptionExpiry() {
        return prescriptionExpiry;
    }

    public void setPrescriptionExpiry(PrescriptionRequestExpiryOption prescriptionExpiry) {
        this.prescriptionExpiry = prescriptionExpiry;
    }

    @NotNull
    public PrescriptionRequestReasonOption getPrescriptionRequestReason() {
        return prescriptionRequestReason;
    }

    public void setPrescriptionRequestReason(PrescriptionRequestReasonOption prescriptionRequestReason) {
        this.prescriptionRequestReason = prescriptionRequestReason;
    }

    /**
     * sideEffects and declineReason share a 300-character cap, while problemDescription allows
     * 1024 and dosageInstructions 1000. A 301-character side-effects text exceeds its bound, yet
     * the same text fits in problemDescription.
     */
    @MaxLength(size = 300)
    public String getSideEffects() {
        return sideEffects;
    }

    public void setSideEffects(String sideEffects) {
        this.sideEffects = sideEffects;
    }

    @MaxLength(size = 32)
    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    @MaxLength(size = 300)
    public String getDeclineReason() {
        return declineReason;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public PrescriptionRequestStatus getStatus() {
        return status;
    }

    public void setStatus(PrescriptionRequestStatus status) {
        this.status = status;
    }

    @MaxLength(size = 1024)
    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    /**
     * dosageFrequency is free text capped at 100 characters rather than an enum like the usage
     * interval, so it is not tied to PrescriptionRequestIntervalOption values.
     */
    @MaxLength(size = 100)
    public String getDosageFrequency() {
        return dosageFrequency;
    }

    public void setDosageFrequency(String dosageFrequency) {
        this.dosageFrequency = dosageFrequency;
    }

    @MaxLength(size = 1000)
    public String getDosageInstructions() {
        return dosageInstructions;
    }

    public void setDosageInstructions(String dosageInstructions) {
        this.dosageInstructions = dosageInstructions;
    }

    public Boolean getDisclaimerAccepted() {
        return disclaimerAccepted;
    }

    public void setDisclaimerAccepted(Boolean disclaimerAccepted) {
        this.disclaimerAccepted = disclaimerAccepted;
    }
}
