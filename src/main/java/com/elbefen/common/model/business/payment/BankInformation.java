/*
 * Carries one set of bank account details tied to a BusinessService, with a BusinessInfoStatus
 * alongside five text fields. All five text getters carry @NotNull plus a @MaxLength bound, and
 * they are the only constrained members; id, service and status have no constraint.
 */
package com.elbefen.common.model.business.payment;

import com.elbefen.common.enums.business.BusinessInfoStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

/**
 * Bank information.
 */
public class BankInformation extends BaseEntity {

    /**
     * The same literal appears in the other payment models; under Java serialization, changing it
     * makes instances written under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2_0170629L;

    private Long id;
    private BusinessService service;

    private String iban;
    private String bankName;
    private String bankAddress;
    private String bankSwiftCode;
    private BusinessInfoStatus status;
    private String accountHolderName;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public BusinessService getService() {
        return service;
    }

    public void setService(BusinessService service) {
        this.service = service;
    }

    /**
     * Constraints sit on the getters rather than the fields, so a new constraint for any property
     * here belongs on its getter too.
     */
    @MaxLength(size = 36)
    @NotNull
    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    @MaxLength(size = 128)
    @NotNull
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @MaxLength(size = 1024)
    @NotNull
    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    @MaxLength(size = 32)
    @NotNull
    public String getBankSwiftCode() {
        return bankSwiftCode;
    }

    public void setBankSwiftCode(String bankSwiftCode) {
        this.bankSwiftCode = bankSwiftCode;
    }

    public BusinessInfoStatus getStatus() {
        return status;
    }

    public void setStatus(BusinessInfoStatus status) {
        this.status = status;
    }

    @MaxLength(size = 1024)
    @NotNull
    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }
}
