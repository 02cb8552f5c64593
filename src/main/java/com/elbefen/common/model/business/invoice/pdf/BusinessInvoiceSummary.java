/*
 * Accumulates running net, VAT and gross totals and a currency for an invoice summary. Each total
 * stays null until addItemToTotal receives a non-null amount for it. The JsonInclude ALWAYS
 * getters make Jackson write those nulls instead of dropping the keys.
 */
package com.elbefen.common.model.business.invoice.pdf;

import com.fasterxml.jackson.annotation.JsonInclude;

public class BusinessInvoiceSummary {

    private Double totalWithoutVat;

    private Double totalVat;

    private Double totalWithVat;

    private String currency;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getTotalWithoutVat() {
        return totalWithoutVat;
    }

    public void setTotalWithoutVat(Double totalWithoutVat) {
        this.totalWithoutVat = totalWithoutVat;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Double totalVat) {
        this.totalVat = totalVat;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getTotalWithVat() {
        return totalWithVat;
    }

    public void setTotalWithVat(Double totalWithVat) {
        this.totalWithVat = totalWithVat;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Each argument is handled on its own. For example, (10.0, 2.0, 12.0, "EUR") followed by (5.0,
     * null, 5.0, null) gives totals 15.0, 2.0 and 17.0 with currency "EUR". The last non-null
     * currency wins, and currencies are not compared.
     */
    public void addItemToTotal(Double withoutVat, Double vat, Double withVat, String currency) {
        if (currency != null) {
            this.currency = currency;
        }
        if (withoutVat != null) {
            // A total must be turned from null into zero before adding, because += on a null
            // Double unboxes it and throws NullPointerException.
            if (totalWithoutVat == null) {
                totalWithoutVat = 0D;
            }
            totalWithoutVat += withoutVat;
        }
        if (vat != null) {
            if (totalVat == null) {
                totalVat = 0D;
            }
            totalVat += vat;
        }
        if (withVat != null) {
            if (totalWithVat == null) {
                totalWithVat = 0D;
            }
            totalWithVat += withVat;
        }
    }
}
