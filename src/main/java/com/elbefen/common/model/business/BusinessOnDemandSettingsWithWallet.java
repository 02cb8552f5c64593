/*
 * Pairs a list of on-demand settings with a Wallet so both travel as one object. Unlike the models
 * around it, it does not extend BaseEntity.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.model.business.payment.Wallet;

import java.util.List;

/**
 * Wrapper for business on demand settings together with a wallet
 */
public class BusinessOnDemandSettingsWithWallet {
    /**
     * The list reference is stored and returned as is, and stays null until set.
     */
    private List<BusinessOnDemandSettings> settings;
    private Wallet wallet;
    
    public List<BusinessOnDemandSettings> getSettings () {
        return settings;
    }
    
    public void setSettings (List<BusinessOnDemandSettings> settings) {
        this.settings = settings;
    }
    
    public Wallet getWallet () {
        return wallet;
    }
    
    public void setWallet (Wallet wallet) {
        this.wallet = wallet;
    }
}
