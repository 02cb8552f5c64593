/*
 * Pairs a CreditCardInformation with an amount for funding a wallet; unlike the entity models, it
 * implements Serializable directly and has no id.
 */
package com.elbefen.common.model.business.payment;

import com.elbefen.common.validation.annotation.MaxSize;
import com.elbefen.common.validation.annotation.MinSize;
import com.elbefen.common.validation.annotation.NotNull;
import com.elbefen.common.validation.annotation.Positive;

import java.io.Serializable;

/**
 * Holds wallet funding information.
 */
public class WalletFunding implements Serializable {

    private static final long serialVersionUID = 2_0170629L;

	private CreditCardInformation creditCard;

	private Double amount;

    @NotNull
    public CreditCardInformation getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardInformation creditCard) {
        this.creditCard = creditCard;
    }

    @MaxSize(size = 10000)
    @MinSize(size = 5)
    @NotNull
    @Positive
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
