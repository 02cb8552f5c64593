/*
 * Carries two code strings, pronto and irToy, and an optional Integer frequency for one code; it
 * has no logic and, unlike RemoteCode, extends no entity base class.
 */
package com.elbefen.common.model.tv;

import com.elbefen.common.annotations.Secret;

@Secret
public class ConvertRemoteCode {

    private String pronto;
    private String irToy;
    private Integer frequency;

    public String getPronto() {
        return pronto;
    }

    public void setPronto(String pronto) {
        this.pronto = pronto;
    }

    public String getIrToy() {
        return irToy;
    }

    public void setIrToy(String irToy) {
        this.irToy = irToy;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

}
