/*
 * Describes one line of an invoice table, whose kind is given by its row type. The three
 * constructors build a blank row, a total-cost summary row holding a BusinessInvoiceSummary with a
 * shortSummary flag, or a row with only a description and a type. Amount getters carry JsonInclude
 * ALWAYS, so Jackson writes null amounts rather than omitting them.
 */
package com.elbefen.common.model.business.invoice.pdf;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.elbefen.common.enums.business.invoice.BusinessServiceInvoiceRowType;

public class BusinessServiceInvoiceRow {

    /**
     * A single shared instance with no description and type EMPTY_ITEM. Because the class has
     * setters, a change made to this object is seen everywhere the constant is used.
     */
    public static final BusinessServiceInvoiceRow EMPTY_ROW = new BusinessServiceInvoiceRow(
            null, BusinessServiceInvoiceRowType.EMPTY_ITEM);

    private BusinessServiceInvoiceRowType type;

    private Integer orderNumber;

    private String description;

    /**
     * A string, unlike the numeric quantity, so any duration is stored already formatted.
     */
    private String duration;

    private Double quantity;

    private Double price;

    private Double cost;

    private Double vat;

    private Double totalCost;

    private String currency;

    private Double servicePrice;

    /**
     * Filled by the summary constructor; other rows leave it null unless setSummary is called.
     */
    private BusinessInvoiceSummary summary;

    /**
     * Primitive flag that defaults to false for every constructor except the summary one, which
     * sets it from its argument.
     */
    private boolean shortSummary = false;

    public BusinessServiceInvoiceRow() {
    }

    /**
     * Always fixes the type to TOTAL_COST_SUMMARY, so a summary row cannot be built with another
     * type through this constructor. The flag goes through setShortSummary, so any logic added to
     * that setter applies here too.
     */
    public BusinessServiceInvoiceRow(BusinessInvoiceSummary summary, boolean shortSummary) {
        this.summary = summary;
        this.type = BusinessServiceInvoiceRowType.TOTAL_COST_SUMMARY;
        setShortSummary(shortSummary);
    }

    /**
     * Leaves every amount, the currency and the summary null; EMPTY_ROW is built this way with a
     * null description.
     */
    public BusinessServiceInvoiceRow(String description, BusinessServiceInvoiceRowType type) {
        this.description = description;
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public BusinessServiceInvoiceRowType getType() {
        return type;
    }

    public void setType(BusinessServiceInvoiceRowType type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public BusinessInvoiceSummary getSummary() {
        return summary;
    }

    public void setSummary(BusinessInvoiceSummary summary) {
        this.summary = summary;
    }

    /**
     * Boolean-style accessor name, so bean tools such as Jackson see the property as shortSummary.
     */
    public boolean isShortSummary() {
        return shortSummary;
    }

    public void setShortSummary(boolean shortSummary) {
        this.shortSummary = shortSummary;
    }

    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double servicePrice) {
        this.servicePrice = servicePrice;
    }
}
