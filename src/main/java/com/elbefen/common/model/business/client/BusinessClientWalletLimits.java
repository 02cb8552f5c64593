/*
 * Serializable pair of business totals: credit used and credit available. They are set
 * independently, so nothing here keeps them consistent or derives one from the other.
 */
package com.elbefen.common.model.business.client;

import java.io.Serializable;

public class BusinessClientWalletLimits implements Serializable {

	private static final long serialVersionUID = 20171102;

	/**
	 * Boxed Doubles start null, so unboxing one before it is set throws NullPointerException.
	 */
	private Double businessTotalCreditUsed;
	private Double businessTotalCreditAvailable;

	public Double getBusinessTotalCreditUsed() {
		return businessTotalCreditUsed;
	}

	public void setBusinessTotalCreditUsed(Double businessTotalCreditUsed) {
		this.businessTotalCreditUsed = businessTotalCreditUsed;
	}

	public Double getBusinessTotalCreditAvailable() {
		return businessTotalCreditAvailable;
	}

	public void setBusinessTotalCreditAvailable(Double businessTotalCreditAvailable) {
		this.businessTotalCreditAvailable = businessTotalCreditAvailable;
	}

}
